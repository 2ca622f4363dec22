/*
 * Reads categories from the fragment's dataManager on a background thread, stores them on the
 * fragment, then posts message 0 so its handler redraws.
 */
package com.veldatia.fragment;

/**
 * 类别加载线程
 * */
final class CategoryLoadThread extends Thread {
    final SYundanCategoryFragment fragment;

    CategoryLoadThread(SYundanCategoryFragment fragment) {
        this.fragment = fragment;// 传递外部类实例
    }

    @Override
    public final void run() {
        fragment.categories = fragment.dataManager.getCategories();
        fragment.handler.sendEmptyMessage(0);
    }
}
