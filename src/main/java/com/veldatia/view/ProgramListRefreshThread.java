/*
 * Background thread that fills the list view's shared epgs for one channel and day from one of two
 * sources, recording in isSingleSource which one supplied the rows. Each source reads a cached
 * file when one exists and deletes it if it parses to nothing; otherwise it fetches over HTTP and
 * caches only a response that parses to at least one row. epgs is cleared before loading, so a
 * failure leaves it null rather than holding the previous day. The final message, 10 when
 * refreshAfter is set and 1 otherwise, is posted after the try block, so a caught failure still
 * posts it.
 */
package com.veldatia.view;

import com.veldatia.R;
import com.veldatia.loader.ApiClient;
import com.veldatia.loader.AppConstants;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.playback.DateUtils;
import com.veldatia.playback.JsonParser;
import com.veldatia.playback.StorageUtils;

import java.io.File;

/**
 * 刷新节目单：先尝试节目列表数据源，没有数据时再用按时间的数据源，均优先读本地缓存
 */
final class ProgramListRefreshThread extends Thread
{
  final PlayHuiboListView listView;
  private int dayIndex;
  private int channelIndex;
  private boolean refreshAfter = false;

  public ProgramListRefreshThread(PlayHuiboListView view, int channelIndex, int dayIndex, boolean refreshAfter)
  {
    this.listView = view;
    this.channelIndex = channelIndex;
    this.dayIndex = dayIndex;
    this.refreshAfter = refreshAfter;
  }

  public final void run()
  {
    // Channels and dates load only when null or empty, and outside the try, so an exception here
    // ends the thread before any message is posted.
    if ((this.listView.channels == null) || (this.listView.channels.size() == 0))
      this.listView.channels = ChannelLoader.loadEpg(this.listView.context);
    if ((this.listView.dates == null) || (this.listView.dates.size() == 0))
      this.listView.dates = DateUtils.getRecentDays(this.listView.context);
    this.listView.epgs = null;
    try
    {
      // The program-list source is tried only for a day index below 5 and a channel whose
      // getReplayFlag is above 0.
      if ((this.dayIndex < 5) && (this.listView.channels.get(this.channelIndex).getReplayFlag() > 0))
      {
        // The cache key is "replayChannelId-playDate", for example "X-Y", while the code-based
        // source uses "code-playDate".
        String cacheKey = this.listView.channels.get(this.channelIndex).getReplayChannelId() + "-" + this.listView.dates.get(this.dayIndex).getPlayDate();
        File cacheFile = StorageUtils.getHuiboFile(cacheKey);
        // A cached file that parses to no rows is deleted, so the next refresh fetches again
        // instead of reusing it.
        if ((cacheFile != null) && (cacheFile.exists()))
        {
          String sample = StorageUtils.readTextFile(cacheFile.getAbsolutePath());
          this.listView.epgs = JsonParser.parseEpgSamples(sample);
          if ((this.listView.epgs != null) && (this.listView.epgs.size() > 0))
            this.listView.isSingleSource = true;
          else
            StorageUtils.deleteHuiboFile(cacheKey);
        }
        else
        {
          // The u_cid and u_p resources sit right before the channel id and the play date in the
          // query, acting as their parameter prefixes.
          String cid = this.listView.context.getString(R.string.u_cid);
          String p = this.listView.context.getString(R.string.u_p);
          String url = AppConstants.replayServerUrl + "/playback/getepglist.action?" + cid + this.listView.channels.get(this.channelIndex).getReplayChannelId() + "&" + p + this.listView.dates.get(this.dayIndex).getPlayDate();
          String sample = ApiClient.httpGet(url);
          // A null or empty response leaves epgs null, which sends the code-based source below
          // into action.
          if ((sample != null) && (!"".equals(sample)))
          {
            this.listView.epgs = JsonParser.parseEpgSamples(sample);
            if ((this.listView.epgs != null) && (this.listView.epgs.size() > 0))
            {
              // Only a response that yields rows is cached, so failed or empty replies are fetched
              // again next time.
              StorageUtils.writeStringToFile(cacheFile, sample);
              this.listView.isSingleSource = true;
            }
          }
        }
      }
      // The code-based source runs when epgs is still null, whatever getCode holds; an empty list
      // falls through only when the channel's getCode is not null.
      if ((this.listView.epgs == null) || ((this.listView.epgs.size() == 0) && (this.listView.channels.get(this.channelIndex).getCode() != null)))
      {
        String cacheKey = this.listView.channels.get(this.channelIndex).getCode() + "-" + this.listView.dates.get(this.dayIndex).getPlayDate();
        File cacheFile = StorageUtils.getHuiboFile(cacheKey);
        if ((cacheFile != null) && (cacheFile.exists()))
        {
          String sample = StorageUtils.readTextFile(cacheFile.getAbsolutePath());
          this.listView.epgs = JsonParser.parseTimeSamples(sample);
          if ((this.listView.epgs != null) && (this.listView.epgs.size() > 0))
            this.listView.isSingleSource = false;
          else
            StorageUtils.deleteHuiboFile(cacheKey);
        }
        else
        {
          // For date path D and code C the URL is the EPG base, then D, a slash, C and the XML
          // suffix.
          String url = AppConstants.epgBaseUrl + this.listView.dates.get(this.dayIndex).getDatePath() + "/" + this.listView.channels.get(this.channelIndex).getCode() + AppConstants.xmlSuffix;
          String sample = ApiClient.httpGet(url);
          if ((sample != null) && (!"".equals(sample)))
          {
            this.listView.epgs = JsonParser.parseTimeSamples(sample);
            if ((this.listView.epgs != null) && (this.listView.epgs.size() > 0))
            {
              StorageUtils.writeStringToFile(cacheFile, sample);
              this.listView.isSingleSource = false;
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (this.refreshAfter)
      this.listView.sendMessage(10, 0);
    else
      this.listView.sendMessage(1, 0);
    // super.run() does nothing here, since the thread was created without a Runnable.
    super.run();
  }
}
