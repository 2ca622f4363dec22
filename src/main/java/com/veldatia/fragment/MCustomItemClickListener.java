/*
 * Opens FragmentsActivity for a tapped settings menu entry. It passes that entry's menuItems text
 * as title and a type code chosen by position, then applies the go-enter and go-exit transition.
 */
package com.veldatia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldatia.FragmentsActivity;
import com.veldatia.R;

/**
 * MCustomItemClickListener
 * 
 * 列表单击事件监听类
 */
final class MCustomItemClickListener implements AdapterView.OnItemClickListener {
	final MCustomFragment fragment;

	MCustomItemClickListener(MCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// 按位置打开对应页面
		switch (position) {
		// Position maps to type as follows: 0 gives 11, 1 gives 13, 2 gives 12 and 4 gives 15.
		// Position 3 and any other position start nothing.
		case 0:
			intent.setClass(fragment.context, FragmentsActivity.class);
			// menuItems is indexed with the same position, so every handled position must lie
			// inside the array.
			intent.putExtra("title", fragment.menuItems[position]);
			intent.putExtra("type", 11);
			fragment.startActivity(intent);
			// The transition override comes right after startActivity so that it applies to this
			// launch.
			fragment.getActivity().overridePendingTransition(R.anim.activity_go_enter,
					R.anim.activity_go_exit);
			break;

		case 1:
			intent.setClass(fragment.context, FragmentsActivity.class);
			intent.putExtra("title", fragment.menuItems[position]);
			intent.putExtra("type", 13);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.activity_go_enter,
					R.anim.activity_go_exit);
			break;

		case 2:
			intent.setClass(fragment.context, FragmentsActivity.class);
			intent.putExtra("title", fragment.menuItems[position]);
			intent.putExtra("type", 12);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.activity_go_enter,
					R.anim.activity_go_exit);
			break;
		case 4:
			intent.setClass(fragment.context, FragmentsActivity.class);
			intent.putExtra("title", fragment.menuItems[position]);
			intent.putExtra("type", 15);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.activity_go_enter,
					R.anim.activity_go_exit);
			break;
		}
	}
}
