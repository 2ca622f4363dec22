/*
 * Loads channels and categories from dbHelper on a background thread, then posts message 0 so the
 * handler rebuilds the list after both are stored.
 */
package com.veldatia.fragment;

/**
 * 频道加载线程
 * */
final class YundanChannelLoadThread extends Thread {
    final SYundanChannelFragment fragment;

    YundanChannelLoadThread(SYundanChannelFragment fragment) {
        this.fragment = fragment;// 传递外部类实例
    }

    @Override
    public final void run() {
        // 频道
        fragment.channels = fragment.dbHelper.getChannels();
        // 频道分类
        fragment.categories = fragment.dbHelper.getCategories();
        fragment.handler.sendEmptyMessage(0);
    }
}
