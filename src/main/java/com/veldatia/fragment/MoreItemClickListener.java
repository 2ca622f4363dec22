/*
 * Handles a click on a row of SMoreFragment's option list by reshaping the right-hand panel and
 * filling its text. Row 1 shows the feedback input and submit button and gives the description
 * weight 3; other rows hide them and use weight 1. Rows 0, 2, 3 and 4 load text from raw
 * resources, and row 1 shows feedbackText or a no-reply message.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.veldatia.R;
import com.veldatia.playback.StorageUtils;

/**
 * Click counterpart of MoreSelectionListener, with the same layout switch and texts. It also
 * records the chosen row in selectedIndex and scrolls the text back to the top.
 */
final class MoreItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Its final Y is reset to 0 so the description text starts at the top after each click.
     */
    private final Scroller scroller;
    final SMoreFragment fragment;

    MoreItemClickListener(final SMoreFragment fragment,final Scroller scroller) {
        this.fragment = fragment;
        this.scroller = scroller;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Row 1 is the feedback row. The input becomes visible and focusable so that
        // MoreRightKeyListener can move focus into it.
        if (position == 1) {
            fragment.feedbackInput.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            lp.weight = 3;
            fragment.descView.setLayoutParams(lp);
            fragment.submitView.setText("提交反馈");
            fragment.feedbackInput.setFocusable(true);
            fragment.submitView.setFocusable(true);
        } else {
            // GONE frees the input's space in the layout. Turning focusable off keeps D-pad focus
            // from landing on the hidden input or on the empty submit label.
            fragment.feedbackInput.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            lp.weight = 1;
            fragment.descView.setLayoutParams(lp);
            fragment.submitView.setText("");
            fragment.feedbackInput.setFocusable(false);
            fragment.submitView.setFocusable(false);
        }

        // 设置当前选择的条目
        fragment.selectedIndex = position;
        // 滚动到顶部
        scroller.setFinalY(0);
        // selectedIndex is read by the right and left key listeners. Only selectedIndex 1 lets the right key
        // move into the input.
        switch (position) {
            case 0:// 关于
                fragment.descView.setText(StorageUtils.readRawResource(
                        fragment.context, R.raw.about_msg));
                break;
            case 1:// 意见反馈
                // feedbackText is filled from developer replies by the sync listeners. A null or
                // blank value shows a no-developer-reply message instead.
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
            // Positions beyond 4 keep the previous text but still get the layout change above.
            default:
                break;
        }
    }

}
