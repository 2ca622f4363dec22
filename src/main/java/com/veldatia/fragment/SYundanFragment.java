/*
 * Shows the settings menu for this section: a left-aligned list of the strings in
 * R.array.settings_yundan, a scrollable description and a submit button. Item clicks go to
 * SourceTypeItemClickListener and key presses on the description go to SourceKeyListener. Both
 * listeners are given this fragment so they can use its package fields. onResume and onPause
 * bracket the screen as a named page for MobclickAgent analytics.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.veldatia.R;
import com.veldatia.adapter.StringArrayAdapter;
import com.veldatia.loader.AppConstants;

public class SYundanFragment extends Fragment {
    private TextView descView;
    private TextView submitButton;
    String[] settingItems;
    Context context;
    ListView listView;

    /**
     * Starts at 0 and is not changed in this class; any update comes from the listener classes.
     */
    int selectedIndex = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken in onCreate so that onCreateView, which runs later, can use it for resources and
        // the adapter.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.s_mf, null);
        settingItems = context.getResources().getStringArray(R.array.settings_yundan);
        StringArrayAdapter adapter = new StringArrayAdapter(context, settingItems);
        adapter.alignLeft();
        listView = (ListView) view.findViewById(R.id.smf_lv);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new SourceTypeItemClickListener(this));
        descView = (TextView) view.findViewById(R.id.smf_desc);
        descView.setTextSize(AppConstants.textSizeSmall);
        descView.setTextColor(Color.DKGRAY);
        // Scrolling movement lets long descriptions scroll with keys, and making the view
        // focusable lets it receive those keys and its key listener.
        descView.setMovementMethod(ScrollingMovementMethod.getInstance());
        descView.setFocusable(true);
        descView.setOnKeyListener(new SourceKeyListener(this));

        submitButton = (TextView) view.findViewById(R.id.smf_submit_tv);
        submitButton.setTextSize(AppConstants.textSizeMiddle);
        submitButton.setTextColor(getResources().getColorStateList(
                R.color.text_select_submit));
        submitButton.setBackgroundResource(R.drawable.selector_submit_bg);
        // Starts unfocusable, so remote navigation skips it.
        submitButton.setFocusable(false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end here pairs with the page start in onResume under the same name, so each
        // visible period is counted once.
        MobclickAgent.onPageEnd("SYundanFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SYundanFragment"); //统计页面
    }

}
