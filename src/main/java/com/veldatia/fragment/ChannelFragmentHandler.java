/*
 * Applies the results of the channel fragment's background threads to its views, keyed by message
 * number. Threads write channels or selectedPosition and then post a number here; handleMessage
 * runs on the thread of the Looper the handler was built on, so the view work happens there
 * instead of in the thread that sent it. Cases 0 and 1 rebuild the channel list, 2 to 8 mostly
 * show toasts, and 6 and 9 redraw the current adapter without rebuilding it.
 */
package com.veldatia.fragment;

import android.os.Handler;
import android.os.Message;

import com.veldatia.R;
import com.veldatia.adapter.ChannelAdapter;
import com.veldatia.playback.ToastHelper;

/**
 * 处理界面事件
 * */
final class ChannelFragmentHandler extends Handler {
    final SYundanChannelFragment fragment;

    ChannelFragmentHandler(SYundanChannelFragment fragment) {
        this.fragment = fragment;// 传递外部类实例
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Rebuilds the adapter from channels. A non-empty list keeps the highlight and
            // selection on selectedPosition, clamped to the last row: with selectedPosition 5 and
            // 3 channels it becomes 2. An empty or null list gets an unhighlighted adapter and the
            // action buttons are disabled.
            case 0:
                // 刷新listview
                if (fragment.channels != null
                        && fragment.channels.size() != 0) {
                    fragment.channelAdapter = new ChannelAdapter(
                            fragment.context, fragment.channels);
                    if (fragment.selectedPosition >= fragment.channels.size()) {
                        fragment.selectedPosition = fragment.channels.size() - 1;
                    }
                    if (fragment.channelAdapter != null) {
                        fragment.channelAdapter.resetTextColor();
                        fragment.channelAdapter.setHighlightColor(fragment.context.getResources()
                                .getColor(R.color.green_dark));
                        fragment.channelAdapter.enableWeightLayout();
                        fragment.channelAdapter
                                .setHighlightPosition(fragment.selectedPosition);
                    }
                    fragment.channelList.setAdapter(fragment.channelAdapter);
                    fragment.channelList.setSelection(fragment.selectedPosition);
                    // Focus returns to the list after the adapter swap.
                    fragment.channelList.requestFocus();
                } else {
                    fragment.channelAdapter = new ChannelAdapter(
                            fragment.context, fragment.channels);
                    fragment.channelList.setAdapter(fragment.channelAdapter);
                    fragment.disableActions();
                }
                break;
            // Follows a successful delete, after ChannelDeleteThread has reloaded channels; the
            // rebuild matches case 0, with the clamp moving the selection up when the last row was
            // removed.
            case 1:
                // 删除成功
                ToastHelper.showToast(fragment.context, "删除成功");
                if (fragment.channels != null
                        && fragment.channels.size() != 0) {
                    fragment.channelAdapter = new ChannelAdapter(
                            fragment.context, fragment.channels);
                    if (fragment.selectedPosition >= fragment.channels.size()) {
                        fragment.selectedPosition = fragment.channels.size() - 1;
                    }
                    if (fragment.channelAdapter != null) {
                        fragment.channelAdapter.resetTextColor();
                        fragment.channelAdapter.setHighlightColor(fragment.context.getResources()
                                .getColor(R.color.green_dark));
                        fragment.channelAdapter.enableWeightLayout();
                        fragment.channelAdapter
                                .setHighlightPosition(fragment.selectedPosition);
                    }
                    fragment.channelList.setAdapter(fragment.channelAdapter);
                    fragment.channelList.requestFocus();
                    fragment.deleteButton.setFocusable(false);
                    fragment.channelList.setSelection(fragment.selectedPosition);
                    fragment.channelList.requestFocus();
                } else {
                    fragment.channelAdapter = new ChannelAdapter(
                            fragment.context, fragment.channels);
                    fragment.channelList.setAdapter(fragment.channelAdapter);
                    fragment.disableActions();
                }
                break;
            // Cases 2 to 5 only show a toast; 3 and 4 come from ChannelNameRenameThread's
            // duplicate and empty-name checks.
            case 2:
                // 删除失败
                ToastHelper.showToast(fragment.context, "删除失败");
                break;
            case 3:
                ToastHelper.showToast(fragment.context, "修改失败，已经含有同名的频道名称");
                break;
            case 4:
                ToastHelper.showToast(fragment.context, "频道名称不能为空");
                break;
            case 5:
                ToastHelper.showToast(fragment.context, "修改频道名称失败");
                break;
            // Redraws the current adapter so an edited field shows, without rebuilding the list or
            // moving the selection; CategoryChangeThread also sends this case.
            case 6:
                if (fragment.channelAdapter != null) {
                    fragment.channelAdapter.notifyDataSetChanged();
                }
                ToastHelper.showToast(fragment.context, "修改频道名称成功");
                break;
            case 7:
                ToastHelper.showToast(fragment.context, "修改频道号失败");
                break;
            case 8:
                ToastHelper.showToast(fragment.context, "修改频道号成功");
                break;
            // Same redraw as case 6, without any toast.
            case 9:
                if (fragment.channelAdapter != null) {
                    fragment.channelAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
