package com.veldatia;

import com.veldatia.bean.DataSource;
import com.veldatia.loader.ChannelListener;
import com.veldatia.loader.ChannelLoader;

/**
 * Worker thread that loads typeBean's channels and delivers them through TypeDataCallback.
 */
final class TypeLoader extends Thread {
	final TypeActivity activity;
	DataSource typeBean;

	public TypeLoader(TypeActivity activity, DataSource dataSource) {
		this.activity = activity;
		this.typeBean = dataSource;
	}

	@Override
	public final void run() {
		ChannelListener listioner = new TypeDataCallback(activity, typeBean);
		ChannelLoader.loadSource(activity.context, typeBean, listioner);
		// This thread has no Runnable target, so super.run() does nothing.
		super.run();
	}
}
