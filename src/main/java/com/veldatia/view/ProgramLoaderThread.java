/*
 * Background thread that switches the shared epgs to the other program source for one channel and
 * day: when isSingleSource is set it loads the time-based source and clears the flag, otherwise it
 * tries the program-list source and sets the flag. Like the refresh thread it reads a cache file
 * before fetching, deletes a cached file that parses to nothing and caches only responses that
 * yield rows. epgs is not cleared first, so when no file exists and the fetch returns nothing, the
 * previous list stays, and the flag changes only when rows are found.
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
 * 切换节目单数据源后重新加载：优先读本地缓存，没有缓存再从网络获取
 */
final class ProgramLoaderThread extends Thread
{
  final PlayHuiboListView listView;
  private int epgIndex;
  private int dayIndex;
  private int channelIndex;
  public ProgramLoaderThread(PlayHuiboListView view, int channelIndex, int dayIndex, int epgIndex)
  {
    this.listView = view;
    this.channelIndex = channelIndex;
    this.dayIndex = dayIndex;
    this.epgIndex = epgIndex;
  }

  public final void run()
  {
    // Message 6 is posted first, before channels, dates or programs are read.
    this.listView.sendMessage(6, 0);
    // This lazy load of channels and dates sits outside the try, so an exception here ends the
    // thread without posting 7 or 10.
    if ((this.listView.channels == null) || (this.listView.channels.size() == 0))
      this.listView.channels = ChannelLoader.loadEpg(this.listView.context);
    if ((this.listView.dates == null) || (this.listView.dates.size() == 0))
      this.listView.dates = DateUtils.getRecentDays(this.listView.context);
    try
    {
      // isSingleSource names the source now shown, so this branch moves to the time source and the
      // else branch to the program-list source.
      if (this.listView.isSingleSource)
      {
        // Cache files are named "code-playDate"; for example, code X and playDate Y give "X-Y".
        // The program-list source uses getReplayChannelId in place of getCode.
        String cacheKey = this.listView.channels.get(this.channelIndex).getCode() + "-" + this.listView.dates.get(this.dayIndex).getPlayDate();
        File cacheFile = StorageUtils.getHuiboFile(cacheKey);
        if ((cacheFile != null) && (cacheFile.exists()))
        {
          String sample = StorageUtils.readTextFile(cacheFile.getAbsolutePath());
          this.listView.epgs = JsonParser.parseTimeSamples(sample);
          if ((this.listView.epgs != null) && (this.listView.epgs.size() > 0))
          {
            // The flag is cleared only on success, so it keeps naming the program-list source when
            // the time source has no rows.
            this.listView.isSingleSource = false;
          }
          else
          {
            // Deleting an unusable cache file makes the next load fetch over the network instead.
            StorageUtils.deleteHuiboFile(cacheKey);
          }
        }
        else
        {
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
      else
      {
        // The program-list source is tried only for a day index below 5 and a channel whose
        // getReplayFlag is above 0; otherwise nothing is loaded and the flag stays.
        if ((this.dayIndex < 5) && (this.listView.channels.get(this.channelIndex).getReplayFlag() > 0))
        {
          String cacheKey = this.listView.channels.get(this.channelIndex).getReplayChannelId() + "-" + this.listView.dates.get(this.dayIndex).getPlayDate();
          File cacheFile = StorageUtils.getHuiboFile(cacheKey);
          if ((cacheFile != null) && (cacheFile.exists()))
          {
            String sample = StorageUtils.readTextFile(cacheFile.getAbsolutePath());
            this.listView.epgs = JsonParser.parseEpgSamples(sample);
            if ((this.listView.epgs != null) && (this.listView.epgs.size() > 0))
            {
              this.listView.isSingleSource = true;
            }
            else
            {
              StorageUtils.deleteHuiboFile(cacheKey);
            }
          }
          else
          {
            // The u_cid and u_p resources sit right before the replay channel id and the play date
            // in the query.
            String cid = this.listView.context.getString(R.string.u_cid);
            String p = this.listView.context.getString(R.string.u_p);
            String url = AppConstants.replayServerUrl + "/playback/getepglist.action?" + cid + this.listView.channels.get(this.channelIndex).getReplayChannelId() + "&" + p + this.listView.dates.get(this.dayIndex).getPlayDate();
            String sample = ApiClient.httpGet(url);
            if ((sample != null) && (!"".equals(sample)))
            {
              this.listView.epgs = JsonParser.parseEpgSamples(sample);
              if ((this.listView.epgs != null) && (this.listView.epgs.size() > 0))
              {
                StorageUtils.writeStringToFile(cacheFile, sample);
                this.listView.isSingleSource = true;
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // browsedEpgIndex is set before messages 7 and 10, so the handler sees the requested position.
    this.listView.browsedEpgIndex = this.epgIndex;
    this.listView.sendMessage(7, 0);
    this.listView.sendMessage(10, 0);
    // super.run() does nothing here, since the thread was created without a Runnable.
    super.run();
  }
}
