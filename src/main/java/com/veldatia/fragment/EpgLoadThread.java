/*
 * Loads the programme schedule for one channel and one day on a worker thread and leaves it in the
 * fragment's programs list. It first fills channels and dates if either is empty. It then tries a
 * replay source keyed by the channel's replay id, and falls back to an XML schedule keyed by the
 * channel code. Each source is read from a local cache file when one exists; otherwise it is
 * fetched, and it is cached only when parsing yields programmes. Message 6 is posted at the start
 * and 7 at the end, and mode picks the messages in between.
 */
package com.veldatia.fragment;

import com.veldatia.loader.ApiClient;
import com.veldatia.loader.AppConstants;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.playback.DateUtils;
import com.veldatia.playback.JsonParser;
import com.veldatia.playback.StorageUtils;

import java.io.File;

final class EpgLoadThread extends Thread {
    final MHuiboFragment fragment;
    private int channelIndex;
    private int dateIndex;
    /**
     * Selects the result messages: 0 posts 3, 1 posts 1, and 2 posts 2 then 1; other values post
     * none of them.
     */
    private int mode;

    public EpgLoadThread(MHuiboFragment mHuiboFragment, int channelIndex, int dateIndex, int mode) {
        this.fragment = mHuiboFragment;
        this.channelIndex = channelIndex;
        this.dateIndex = dateIndex;
        this.mode = mode;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        String response;
        MHuiboFragment.postMessage(this.fragment, 6);
        if (this.fragment.channels == null || this.fragment.channels.size() == 0) {
            this.fragment.channels = ChannelLoader.loadEpg(this.fragment.context);
        }
        if (this.fragment.dates == null || this.fragment.dates.size() == 0) {
            this.fragment.dates = DateUtils.getRecentDays(this.fragment.context);
        }
        try {
            // programs is reset first, so if both sources fail it is left null rather than holding
            // an earlier day's list.
            this.fragment.programs = null;
            // The first source is tried only for dateIndex below 5 and only for a channel whose
            // getReplayFlag() is positive.
            if (this.dateIndex < 5 && this.fragment.channels.get(this.channelIndex).getReplayFlag() > 0) {
                // The cache file name joins the channel's getReplayChannelId() and the date's
                // playDate with a hyphen.
                File huiboFile = StorageUtils.getHuiboFile(String.valueOf(this.fragment.channels.get(this.channelIndex).getReplayChannelId()) + "-" + this.fragment.dates.get(this.dateIndex).getPlayDate());
                // A null or missing cache file leads to a network fetch.
                if (huiboFile == null || !huiboFile.exists()) {
                    response = ApiClient.httpGet(AppConstants.replayServerUrl + "/playback/getepglist.action?channelid=" + this.fragment.channels.get(this.channelIndex).getReplayChannelId() + "&playdate=" + this.fragment.dates.get(this.dateIndex).getPlayDate());
                    if (response != null && !"".equals(response)) {
                        this.fragment.programs = JsonParser.parseEpgSamples(response);
                        // Only a reply that parses into at least one programme is cached, so an
                        // empty reply is fetched again next time.
                        if (this.fragment.programs != null && this.fragment.programs.size() > 0) {
                            StorageUtils.writeStringToFile(huiboFile, response);
                        }
                    }
                } else {
                    response = StorageUtils.readTextFile(huiboFile.getAbsolutePath());
                    this.fragment.programs = JsonParser.parseEpgSamples(response);
                }
            }
            // Reached when the replay source was skipped, failed or parsed to nothing; the second
            // source uses the time-based parser instead.
            if (this.fragment.programs == null || this.fragment.programs.size() == 0) {
                File huiboFile2 = StorageUtils.getHuiboFile(String.valueOf(this.fragment.channels.get(this.channelIndex).getCode()) + "-" + this.fragment.dates.get(this.dateIndex).getPlayDate());
                if (huiboFile2 == null || !huiboFile2.exists()) {
                    // The URL is built as prefix + date path + "/" + channel code + suffix.
                    response = ApiClient.httpGet(String.valueOf(AppConstants.epgBaseUrl) + this.fragment.dates.get(this.dateIndex).getDatePath() + "/" + this.fragment.channels.get(this.channelIndex).getCode() + AppConstants.xmlSuffix);
                    if (response != null && !"".equals(response)) {
                        this.fragment.programs = JsonParser.parseTimeSamples(response);
                        if (this.fragment.programs != null && this.fragment.programs.size() > 0) {
                            // A failed write is caught here, so the parsed programmes are kept
                            // even if caching fails.
                            try {
                                StorageUtils.writeStringToFile(huiboFile2, response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    response = StorageUtils.readTextFile(huiboFile2.getAbsolutePath());
                    this.fragment.programs = JsonParser.parseTimeSamples(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 7 is still posted after a caught error, such as channelIndex or dateIndex out of range,
        // and the messages for mode run with whatever programs holds, possibly null.
        if (this.mode == 0) {
            MHuiboFragment.postMessage(this.fragment, 3);
        } else if (this.mode == 2) {
            MHuiboFragment.postMessage(this.fragment, 2);
            MHuiboFragment.postMessage(this.fragment, 1);
        } else if (this.mode == 1) {
            MHuiboFragment.postMessage(this.fragment, 1);
        }
        MHuiboFragment.postMessage(this.fragment, 7);
        super.run();
    }
}
