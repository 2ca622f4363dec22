package com.veldatia.fragment;

import android.view.View;

import com.veldatia.bean.Channel;
import com.veldatia.bean.StreamSource;

final class SearchAddClickListener implements View.OnClickListener {

	final CustomSearchFragment fragment;

	SearchAddClickListener(CustomSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// The channel is named after the current result title (resultTitle) and gets one source named
		// "搜索源" at sourceUrl. Both are handed to addEntryAsync.
		Channel channel = new Channel();
		channel.setName(fragment.resultTitle);
		StreamSource source = new StreamSource();
		source.setUrl(fragment.sourceUrl);
		source.setName("搜索源");
		fragment.addEntryAsync(channel, source);
	}

}
