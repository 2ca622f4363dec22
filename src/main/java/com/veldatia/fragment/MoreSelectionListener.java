/*
 * Reacts to D-pad selection moves in SMoreFragment's option list and updates the right-hand panel
 * the same way a click does. It changes neither selectedIndex nor the scroller; selectedIndex is
 * set on click and when the list loses focus.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.veldatia.R;
import com.veldatia.playback.StorageUtils;

final class MoreSelectionListener implements AdapterView.OnItemSelectedListener {
    final SMoreFragment fragment;

    MoreSelectionListener(final SMoreFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Row 1 makes room for feedback: the description gets weight 3 beside the visible input,
        // and the input and submit button become focusable so the D-pad can reach them.
        if (position == 1) {
            fragment.feedbackInput.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            lp.weight = 3;
            fragment.descView.setLayoutParams(lp);
            fragment.submitView.setText("提交反馈");
            fragment.submitView.setFocusable(true);
            fragment.feedbackInput.setFocusable(true);
        } else {
            // Other rows hide the input, give the description weight 1 and clear the submit label,
            // so only the text remains.
            fragment.feedbackInput.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            lp.weight = 1;
            fragment.descView.setLayoutParams(lp);
            fragment.submitView.setText("");
            fragment.feedbackInput.setFocusable(false);
            fragment.submitView.setFocusable(false);
        }
        switch (position) {
            case 0:// 关于
                fragment.descView.setText(StorageUtils.readRawResource(
                        fragment.context, R.raw.about_msg));
                break;
            case 1:// 意见反馈
                // Because of trim, a feedbackText made only of whitespace also falls back to the
                // no-reply message.
                if (fragment.feedbackText == null
                        || "".equals(fragment.feedbackText.trim())) {
                    fragment.descView.setText("无开发者回复信息");
                } else {
                    fragment.descView.setText(fragment.feedbackText);
                }
                break;
            case 2:// 免责声明
                fragment.descView.setText(StorageUtils.readRawResource(
                        fragment.context, R.raw.disclaimer_msg));
                break;
            case 3:// 帮助
                fragment.descView.setText(StorageUtils.readRawResource(
                        fragment.context, R.raw.help_msg));
                break;
            case 4:// 反馈
                fragment.descView.setText(StorageUtils.readRawResource(
                        fragment.context, R.raw.feedback_msg));
                break;
            default:
                break;
        }
    }

    /**
     * Nothing changes when the selection clears; the panel keeps its last layout and text.
     */
    public final void onNothingSelected(AdapterView<?> parent) {
    }

}
