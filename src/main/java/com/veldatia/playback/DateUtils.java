/*
 * Builds date and time strings for the playback screens from the device clock, in the default
 * locale and time zone. getRecentDays makes thirty ChannelEntry items, today first and then one
 * day further back each, with labels, year-qualified paths and weekday names. The other methods
 * each format the current moment in one fixed pattern. formatCurrentTime keeps its clock readings
 * in static fields that each call overwrites.
 */
package com.veldatia.playback;

import android.content.Context;

import com.veldatia.R;
import com.veldatia.bean.ChannelEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class DateUtils {
  /**
   * Shared by all callers and rewritten on each formatCurrentTime call; nothing else reads them.
   */
  private static int hours = 0;
  private static int minutes = 0;
  private static Date currentDate;

  public static List<ChannelEntry> getRecentDays(Context context) {
    List<ChannelEntry> channelList = new ArrayList<ChannelEntry>();
    int currentValue = 0;
    // i runs 0, -1, ... -29, giving exactly thirty entries, each offset i days from today.
    for (int i = currentValue; i > currentValue - 30; i--) {
      ChannelEntry channelEntry = new ChannelEntry();
      SimpleDateFormat format = new SimpleDateFormat("MM/dd");
      SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy/MM/dd");
      SimpleDateFormat dashedFormat = new SimpleDateFormat("MM-dd");
      Date now = new Date();
      Calendar calendar = Calendar.getInstance();
      // 设置当前日期对象
      calendar.setTime(now);
      // 日期加上天数
      calendar.add(Calendar.DAY_OF_MONTH, i);
      // The label uses the MM/dd pattern and may be replaced below; datePath adds the four-digit
      // year, with slashes as separators.
      channelEntry.setLabel(format.format(calendar.getTime()));
      channelEntry.setDatePath(fullFormat.format(calendar.getTime()));
      Date date = calendar.getTime();
      SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
      channelEntry.setWeekday(sdf.format(date));
      // Since i ranges from 0 down to -29, this test holds on every pass, so each entry receives
      // an MM-dd play date.
      if (i < 5) {
        channelEntry.setPlayDate(dashedFormat.format(calendar.getTime()));
      }
      // Only offsets 0 and -1 get localized words; every other day keeps its MM/dd label.
      switch (i) {
        case 0:
          channelEntry.setLabel(context.getString(R.string.date_today));
          break;
        case -1:
          channelEntry.setLabel(context.getString(R.string.date_yesterday));
          break;
      }
      channelList.add(channelEntry);
    }
    return channelList;
  }

  public static String formatCurrentTime() {
    currentDate = new Date();
    hours = currentDate.getHours();
    minutes = currentDate.getMinutes();
    // Minutes below ten are padded, e.g. 9 hours and 5 minutes gives "9 : 05"; hours come from
    // getHours on a 0 to 23 scale and are not padded.
    return (minutes < 10) ? (hours + " : 0" + minutes) : (hours + " : " + minutes);
  }

  public static int getDayOfMonth() {
    Date date = new Date();
    // getDate gives the day of the month, 1 to 31, in the default time zone.
    return date.getDate();
  }

  public static String formatDateTime() {
    Date date = new Date(System.currentTimeMillis());
    // The pattern puts two spaces between the MM/dd date and the 24-hour HH:mm time.
    SimpleDateFormat format = new SimpleDateFormat("MM/dd  HH:mm");
    return format.format(date);
  }

  public static String formatDashedDateTime() {
    Date date = new Date(System.currentTimeMillis());
    // Dashes separate month, day, hour and minute, with no spaces or colons.
    SimpleDateFormat format = new SimpleDateFormat("MM-dd-HH-mm");
    return format.format(date);
  }


  public static String formatShortDate() {
    Date date = new Date(System.currentTimeMillis());
    SimpleDateFormat format = new SimpleDateFormat("MM/dd");
    return format.format(date);
  }

  /**
   * 获得星期几的名字.
   *
   * @return String
   */
  public static String getWeekdayName() {
    Date date = new Date(System.currentTimeMillis());
    // EEEE gives the full weekday name in the default locale, the same pattern getRecentDays uses
    // for each entry.
    SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
    return sdf.format(date);
  }
}
