package com.veldatia.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldatia.bean.Channel;
import com.veldatia.bean.StreamSource;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: MyTvDao
 * </p>
 * <p>
 * Description: 我的TV的存取类
 * </p>
 */
public final class MyTvDao {

	/**
	 * 
	 * <p>
	 * Title: loadMyTv
	 * </p>
	 * <p>
	 * Description: 读取我的TV频道单
	 * </p>
	 * @param db
	 * @return 我的TV频道List 如果表为空，返回一个empty list
	 */
	public static List<Channel> loadMyTv(SQLiteDatabase db) {
		// Closes db before returning, so each call needs a freshly opened database. Any exception
		// is printed, and the rows read so far are returned.
		List<Channel> mytvList = new ArrayList<Channel>();
		Cursor cursor = null;
		try {
			cursor = db.query("mytv", null, null, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// channelId is the 1-based read position, not the stored id. Rows come in
					// whatever order the query returns, since no ordering is given.
					int index = 1;
					do {
						// 设置channel信息
						Channel channel = new Channel();
						channel.setCategoryId(cursor.getInt(cursor
								.getColumnIndex("categoryId")));
						channel.setChannelId(index);
						channel.setName(cursor.getString(cursor.getColumnIndex("name")));
						channel.setIconUrl(cursor.getString(cursor.getColumnIndex("iconURL")));
						// 设置SourceList
						String sourceListStr = cursor.getString(cursor
								.getColumnIndex("sourceList"));
						StreamSource source = new StreamSource();
						List<StreamSource> sourceList = null;
						// A null or empty column leaves sources null rather than an empty list.
						if (sourceListStr != null && !sourceListStr.equals("")) {
							sourceList = new ArrayList<StreamSource>();
							// Sources in this table are separated by ",", unlike "|" in the store
							// table. "a,b" gives two sources named "源1" and "源2".
							if (sourceListStr
									.contains(",")) {
								String[] urls = sourceListStr
										.split(",");
								for (int i = 0; i < urls.length; i++) {
									source = new StreamSource();
									// Every source of a row gets the row position as both
									// channelId and sid.
									source.setChannelId(index);
									source.setSid(index);
									source.setName("源" + (i + 1));
									source.setUrl(urls[i]);
									sourceList.add(source);
								}// for
							} else {
								source = new StreamSource();
								source.setChannelId(index);
								source.setSid(index);
								source.setName("源1");
								source.setUrl(sourceListStr);
								sourceList.add(source);
							}
						}//if

						channel.setSources(sourceList);
						mytvList.add(channel);
						index++;
					} while (cursor.moveToNext());
				}//if
			}//if
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return mytvList;
	}// loadMyTv

	/**
	 * 
	 * <p>
	 * Title: clearMyTv
	 * </p>
	 * <p>
	 * Description: 清空我的TV表
	 * </p>
	 * @param db
	 * @return true为清空成功，false为清空出现异常
	 */
	public static boolean clearMyTv(SQLiteDatabase db) {
		// Returns true even when the table was already empty. It returns false only for a null db
		// or an exception.
		boolean isOk = false;
		try {
			if(db != null) {
				db.delete("mytv", null, null);
				isOk = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return isOk;
	}

	/**
	 * 
	 * <p>
	 * Title: hasMyTv
	 * </p>
	 * <p>
	 * Description: 判断我的TV表中是否有数据，返回true有，否则没有
	 * </p>
	 * @param db
	 * @return true 我的TV表中有数据 否则为false
	 */
	public static boolean hasMyTv(SQLiteDatabase db) {
		boolean result = false;
		Cursor cursor = null;
		try {
			cursor = db.query("mytv", null, null, null, null, null, null);
			if (cursor != null) {
				int count = cursor.getCount();
				if (count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return result;
	}// hasMyTv
}
