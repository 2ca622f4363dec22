/*
 * Loads one data source off the UI thread through ChannelLoader.loadSource; the result returns
 * through TypeDataCallback, which fills TypeActivity and posts to its handler.
 */
package com.veldatia;

import com.veldatia.bean.DataSource;
import com.veldatia.loader.ChannelLoader;

final class TypeLoader extends Thread {
	final TypeActivity activity;
	DataSource typeBean;

	public TypeLoader(TypeActivity activity, DataSource dataSource) {
		this.activity = activity;
		this.typeBean = dataSource;
	}

	@Override
	public final void run() {
		ChannelLoader.loadSource(activity.context, typeBean, new TypeDataCallback(activity, typeBean));
		super.run();
	}
}
