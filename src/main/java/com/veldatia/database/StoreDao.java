/*
 * Keeps favourite live channels in the store table, one row per channel, with the channel's source
 * URLs joined by "|" into the sourceList column. insertStore, insertStores and updateStore build
 * that joined text, and loadStores splits it back into StreamSource objects. hasStore, deleteStore
 * and updateStore find rows by name, which the table does not declare unique. Once its argument
 * checks pass, each method closes the given database in a finally block, so a database handle
 * serves only one call.
 */
package com.veldatia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldatia.R;
import com.veldatia.bean.Channel;
import com.veldatia.bean.StreamSource;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <p>
 * Title: StoreDao
 * </p>
 * <p>
 * Description: 收藏直播频道的存取类、收藏频道的源在数据库用"|"分割开
 * </p>
 */
public final class StoreDao {
	
	// 收藏直播频道的源list的分割符号
	private static String SEPARATOR = "|";

	/**
	 * 
	 * <p>
	 * Title: loadStores
	 * </p>
	 * <p>
	 * Description: 获取所有收藏的直播频道
	 * </p>
	 * @param db
	 * @return 收藏的直播频道List，统一categoryId为0,如果没有，返回empty list
	 */
	public static List<Channel> loadStores(Context ctx, SQLiteDatabase db) {

		List<Channel> channels = new ArrayList<Channel>();
		Cursor cursor = null;
		try {
			cursor = db.query("store", null, null, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// index is the row's 1-based position in cursor order, not its stored id, so
					// the cid and channelId a favourite gets can shift when an earlier row is
					// deleted.
					int index = 1;
					do {
						// 设置channel信息
						Channel channel = new Channel();
						//收藏频道的categoryId为0,cid和channelId为读取的序号
						channel.setCategoryId(0);
						channel.setCid(index);
						channel.setChannelId(index);
						channel.setName(cursor.getString(cursor
								.getColumnIndex("name")));
						channel.setIconUrl(cursor.getString(cursor
								.getColumnIndex("iconURL")));

						// 设置SourceList
						String sourceListStr = cursor.getString(cursor
								.getColumnIndex("sourceList"));
						StreamSource source = new StreamSource();
						List<StreamSource> sourceList = null;
						// A null or empty sourceList leaves the channel's sources null rather than
						// an empty list.
						if (sourceListStr != null && !sourceListStr.equals("")) {
							sourceList = new ArrayList<StreamSource>();
							if (sourceListStr.contains(SEPARATOR)) {
								// Pattern.quote is needed because "|" means alternation in a
								// regex; unquoted, split would break between every character. For
								// "a|b" this yields two sources with sid 0 and 1 and names ending
								// in 1 and 2; split drops trailing empty pieces.
								String[] urls = sourceListStr
										.split(Pattern.quote(SEPARATOR));
								for (int i = 0; i < urls.length; i++) {
									source = new StreamSource();
									source.setChannelId(index);
									source.setSid(i);
									source.setName(ctx.getString(R.string.source) + (i + 1));
									source.setUrl(urls[i]);
									sourceList.add(source);
								}
							} else {
								// A lone URL gets the same values the split branch would give its
								// first piece: sid 0 and a name ending in 1.
								source = new StreamSource();
								source.setChannelId(index);
								source.setSid(0);
								source.setName(ctx.getString(R.string.source) + 1);
								source.setUrl(sourceListStr);
								sourceList.add(source);
							}
						}
						channel.setSources(sourceList);
						channels.add(channel);
						index++;
					} while (cursor.moveToNext());
				}// if
			}// if
		} catch (Exception e) {
			// Errors are only printed; whatever channels were read before the failure are still
			// returned.
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return channels;
	}

	/**
	 * 
	 * <p>
	 * Title: insertStore
	 * </p>
	 * <p>
	 * Description: 插入一条新的收藏频道
	 * </p>
	 * @param db
	 * @param channel
	 * @return ture 成功
	 */
	public static boolean insertStore(SQLiteDatabase db, Channel channel) {
		boolean result = false;
		if (db != null && channel != null) {
			try {
				ContentValues values = new ContentValues();
				String sourceListStr = null;
				// Sources [x, y, z] become "x|y|z", and with no sources the column is stored as
				// null. A URL must not itself contain "|", or loadStores will return it as several
				// sources.
				if (channel.getSources() != null
						&& channel.getSources().size() != 0) {
					int size = channel.getSources().size();
					for (int i = 0; i < size; i++) {
						String sourceUrl = channel.getSources().get(i)
								.getUrl();
						if (i == 0) {
							sourceListStr = sourceUrl;
						} else {
							sourceListStr += SEPARATOR
									+ sourceUrl;
						}
					}//for
				}//if
				// id不插完全，让其自增长
				values.put("name", channel.getName());
				values.put("iconURL", channel.getIconUrl());
				values.put("sourceList", sourceListStr);
				long id = db.insert("store", null, values);
				// SQLiteDatabase.insert returns -1 on error, so any non-negative row id counts as
				// success.
				if (id >= 0) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}//if
		return result;
	}

	/**
	 * 
	 * <p>
	 * Title: insertStores
	 * </p>
	 * <p>
	 * Description: 将多个收藏频道存入数据库
	 * </p>
	 * @param db
	 * @param channels
	 * @return true为成功
	 */
	public static boolean insertStores(SQLiteDatabase db,
			List<Channel> channels) {
		boolean result = false;
		if (db != null && channels!= null && channels.size() != 0) {
			try {
				// All rows go in one transaction and are committed together; the result of each
				// insert is not checked, so a row that insert rejects by returning -1 does not
				// stop the commit.
				db.beginTransaction();
				for (int i = 0; i < channels.size(); i++) {
					Channel channel = channels.get(i);
					ContentValues values = new ContentValues();
					String sourceListStr = null;
					if (channel.getSources() != null
							&& channel.getSources().size() != 0) {
						int size = channel.getSources().size();
						for (int j = 0; j < size; j++) {
							String sourceUrl = channel.getSources().get(j)
									.getUrl();
							if (j == 0) {
								sourceListStr = sourceUrl;
							} else {
								sourceListStr += SEPARATOR
										+ sourceUrl;
							}
						}
					}
					// id不插完全，让其自增长
					values.put("name", channel.getName());
					values.put("iconURL", channel.getIconUrl());
					values.put("sourceList", sourceListStr);
					db.insert("store", null, values);
				}//for
				// Marking success before endTransaction is what makes endTransaction commit rather
				// than roll back.
				db.setTransactionSuccessful();
				db.endTransaction();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// a batch that threw is rolled back before the database is closed
				if (db.inTransaction()) {
					db.endTransaction();
				}
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}//if
		return result;
	}

	/**
	 * 
	 * <p>
	 * Title: deleteStore
	 * </p>
	 * <p>
	 * Description: 删除一条收藏频道
	 * </p>
	 * @param db
	 * @param channel
	 * @return true为删除成功
	 */
	public static boolean deleteStore(SQLiteDatabase db, Channel channel) {
		boolean result = false;
		if (db != null) {
			try {
				// Every row with this name is removed, so duplicates go together; appending ""
				// turns a null name into the text "null" as the argument.
				int rows = db.delete("store", "name=?",
						new String[] { channel.getName() + "" });
				if (rows > 0) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}
		return result;
	}

	/**
	 * 
	 * <p>
	 * Title: hasStore
	 * </p>
	 * <p>
	 * Description: 判断时候有该收藏频道
	 * </p>
	 * @param db
	 * @param channel
	 * @return 有该收藏频道 否则为false
	 */
	public static boolean hasStore(SQLiteDatabase db, Channel channel) {
		if (db != null && channel != null) {
			Cursor cursor = null;
			try {
				// Only an exact name match counts; the return inside try still runs the finally
				// block, so the cursor and database are closed either way.
				cursor = db.query("store", null, "name=?",
						new String[] { channel.getName() }, null, null, null);
				if (cursor != null) {
					int count = cursor.getCount();
					if (count > 0) {
						return true;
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
		}
		return false;
	}

	/**
	 * 
	 * <p>
	 * Title: updateStore
	 * </p>
	 * <p>
	 * Description: 更新一条收藏频道
	 * </p>
	 * @param db
	 * @param channel
	 * @return true为成功
	 */
	public static boolean updateStore(SQLiteDatabase db, Channel channel) {
		boolean result = false;
		if (db != null && channel != null) {
			try {
				ContentValues values = new ContentValues();
				String sourceListStr = null;
				if (channel.getSources() != null
						&& channel.getSources().size() != 0) {
					int size = channel.getSources().size();
					for (int i = 0; i < size; i++) {
						String sourceUrl = channel.getSources().get(i)
								.getUrl();
						if (i == 0) {
							sourceListStr = sourceUrl;
						} else {
							sourceListStr += SEPARATOR
									+ sourceUrl;
						}
					}
				}
				values.put("name", channel.getName());
				values.put("iconURL", channel.getIconUrl());
				values.put("sourceList", sourceListStr);
				// Rows are matched by the channel's own name, so the name is rewritten unchanged
				// and only iconURL and sourceList really change. Every row with that name is
				// overwritten, and when none match nothing is inserted and false is returned.
				int rows = db.update("store", values, "name=?",
						new String[] { channel.getName() });
				if(rows > 0) {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}//if
		return result;
	}
}
