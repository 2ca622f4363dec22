/*
 * Fetches search results off the main thread and reports through the fragment's handler. An empty
 * keyword clears results, a keyword already in resultsByKey reuses its cached list, and any other
 * keyword is posted to searchApiUrl and parsed by JsonParser.parseSearch. Every non-empty search
 * ends with message 1 to rebuild the list.
 */
package com.veldatia.fragment;

import android.content.Context;

import com.veldatia.loader.ApiClient;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.DateUtils;
import com.veldatia.playback.JsonParser;
import com.veldatia.playback.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SearchQueryThread extends Thread {
	private final String keyword;
	final CustomSearchFragment fragment;

	SearchQueryThread(CustomSearchFragment fragment, String keyword) {
		this.fragment = fragment;
		this.keyword = keyword;
	}

	@Override
	public final void run() {
		// query
		if (keyword == null || "".equals(keyword)) {
			fragment.results = null;
			CustomSearchFragment.sendMessage(fragment, 1, 0);
		} else {
			if(fragment.resultsByKey.containsKey(keyword)){
				fragment.results = fragment.resultsByKey.get(keyword);
			} else {
				// Messages 2 and 3 bracket the network call, showing and then hiding the loading
				// bar.
				CustomSearchFragment.sendMessage(fragment, 2, 0);
				Context context = fragment.context;
				List params = new ArrayList<>();
				BasicNameValuePair clientName = new BasicNameValuePair("clientName", "yuntvzhibo");
				BasicNameValuePair method = new BasicNameValuePair("method", "search");
				BasicNameValuePair searchStr = new BasicNameValuePair("searchStr", keyword);
				BasicNameValuePair version = new BasicNameValuePair("version", "" + PrefsHelper.getVersionCode(context, "com.veldatia"));
				// The sign is PrefsHelper.md5 of the day of the month followed by signSalt, so on
				// the 7th it hashes "7" plus the salt and changes each day.
				BasicNameValuePair sign = new BasicNameValuePair("sign",
						PrefsHelper.md5(String.valueOf(DateUtils.getDayOfMonth()) + AppConstants.signSalt));
				params.add(clientName);
				params.add(method);
				params.add(version);
				params.add(searchStr);
				params.add(sign);
				String report = ApiClient.post(AppConstants.searchApiUrl, params);
				fragment.results = JsonParser.parseSearch(report);
				// Only non-empty results are cached, so an empty or failed search is requested
				// again next time.
				if(fragment.results != null && fragment.results.size() > 0){
					fragment.resultsByKey.put(keyword, fragment.results);
				}
				CustomSearchFragment.sendMessage(fragment, 3, 0);
			}
			CustomSearchFragment.sendMessage(fragment, 1, 0);
		}
	}
}
