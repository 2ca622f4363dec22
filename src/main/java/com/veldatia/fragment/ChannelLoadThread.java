/*
 * Runs the fragment's channel load for one data source on a background thread and passes refresh
 * unchanged to MVeldaTiaFragment.loadChannels.
 */
package com.veldatia.fragment;

import com.veldatia.bean.DataSource;

final class ChannelLoadThread extends Thread {
    final MVeldaTiaFragment fragment;
    boolean refresh;
    DataSource typeBean;

    public ChannelLoadThread(MVeldaTiaFragment mVeldaTiaFragment, DataSource dataSource, boolean refresh) {
        // This false default is replaced by the constructor argument further down.
        this.refresh = false;
        this.fragment = mVeldaTiaFragment;
        this.typeBean = dataSource;
        this.refresh = refresh;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        MVeldaTiaFragment.loadChannels(this.fragment, this.typeBean, this.refresh);
        super.run();
    }
}
