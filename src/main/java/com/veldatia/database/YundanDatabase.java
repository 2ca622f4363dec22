/*
 * Thin wrapper over the app's SQLite database: every public method opens its own writable handle
 * through open() and either passes it to a static DAO or runs the category SQL itself. The only
 * shared state is the Context, so calls do not depend on each other's order. The category methods
 * keep the yundan_category table, where cid is the list position and categoryId is the lasting
 * key. Failures there are caught and printed, then reported as false, 0 or an empty list.
 */
package com.veldatia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.bean.DataSource;
import com.veldatia.bean.StreamSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作入口。每个DAO方法都会关闭传入的数据库，所以每次调用都打开一个新的数据库。
 */
public final class YundanDatabase {

	private final Context context;

	public YundanDatabase(Context context) {
		this.context = context;
	}

	/**
	 * A new DatabaseHelper and a new writable handle are made on every call and nothing is cached,
	 * so each public method works on a handle of its own.
	 */
	private SQLiteDatabase open() {
		return new DatabaseHelper(context).getWritableDatabase();
	}

	// ---------- 直播平台(type) ----------

	public List<DataSource> loadPlaylists() {
		return TypeDao.queryAll(open());
	}

	/** 用户添加的直播平台 */
	public List<DataSource> loadUserPlaylists() {
		return TypeDao.queryUserAdded(open());
	}

	/** 删除服务器下发的直播平台 */
	public boolean clearServerPlaylists() {
		return TypeDao.deleteFromService(open());
	}

	public boolean insertPlaylist(DataSource dataSource) {
		return TypeDao.insert(open(), dataSource);
	}

	public boolean contains(DataSource dataSource) {
		return TypeDao.exists(open(), dataSource);
	}

	public boolean updateSource(DataSource dataSource) {
		return TypeDao.update(open(), dataSource);
	}

	public boolean deleteSource(DataSource dataSource) {
		return TypeDao.delete(open(), dataSource);
	}

	// ---------- 我的TV(mytv) ----------

	public boolean hasHistory() {
		return MyTvDao.hasMyTv(open());
	}

	public List<Channel> loadHistory() {
		return MyTvDao.loadMyTv(open());
	}

	public boolean clearHistory() {
		return MyTvDao.clearMyTv(open());
	}

	// ---------- 云单频道(yundan_channel / yundan_source) ----------

	public boolean addChannel(Channel channel) {
		return ChannelDao.insertChannel(open(), channel) == -1;
	}

	public boolean addSource(StreamSource source) {
		return SourceDao.insertSource(open(), source);
	}

	public boolean hasSubscription(String url) {
		return SourceDao.hasSourceWithUrl(open(), url);
	}

	public boolean updateSource(StreamSource source) {
		return SourceDao.updateSource(open(), source);
	}

	public boolean deleteSource(StreamSource source) {
		return SourceDao.deleteSource(open(), source);
	}

	/** 有信号源的频道，带信号源 */
	public List<Channel> queryChannels() {
		return ChannelDao.loadChannelsWithSources(open());
	}

	/** 所有频道，不带信号源 */
	public List<Channel> getChannels() {
		return ChannelDao.loadChannels(open());
	}

	public Channel findChannelByName(String name) {
		return ChannelDao.findChannelByName(open(), name);
	}

	public int getMaxChannelId() {
		return ChannelDao.maxChannelId(open());
	}

	public int getMaxCid() {
		return ChannelDao.countChannels(open());
	}

	public boolean updateChannel(Channel channel) {
		return ChannelDao.updateChannel(open(), channel);
	}

	public boolean deleteChannel(Channel channel) {
		return ChannelDao.deleteChannel(open(), channel);
	}

	public boolean updateChannelNumber(Channel channel, int oldCid) {
		return ChannelDao.moveChannel(open(), channel, oldCid);
	}

	// ---------- 收藏(store) ----------

	public List<Channel> loadFavorites(Context ctx) {
		return StoreDao.loadStores(ctx, open());
	}

	public boolean isFavorite(Channel channel) {
		return StoreDao.hasStore(open(), channel);
	}

	public boolean addFavorite(Channel channel) {
		return StoreDao.insertStore(open(), channel);
	}

	public boolean deleteFavorite(Channel channel) {
		return StoreDao.deleteStore(open(), channel);
	}

	public boolean addFavorites(List<Channel> channels) {
		return StoreDao.insertStores(open(), channels);
	}

	// ---------- 云单分类(yundan_category)，index对应cid ----------

	public int countCategories() {
		// queryInt falls back to 0 when the query fails, so a result of 0 can mean an empty table
		// or an error.
		return queryInt("select count(*) from yundan_category");
	}

	/** 按列表顺序写入，列表位置即cid */
	public boolean insertCategories(List<ChannelCategory> categories) {
		SQLiteDatabase db = open();
		try {
			db.beginTransaction();
			// The loop index becomes cid, so the list [All, News, Sports] is stored as cid 0, 1
			// and 2. SQLiteDatabase.insert returns -1 on a constraint failure instead of throwing,
			// so such a row does not stop the loop.
			for (int i = 0; i < categories.size(); i++) {
				db.insert("yundan_category", null, values(categories.get(i), i));
			}
			// The rows are committed together only when this line is reached. An exception jumps
			// to the catch, skips it and makes the method return false.
			db.setTransactionSuccessful();
			db.endTransaction();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return false;
	}

	/** 按cid排序，第0项为"全部" */
	public List<ChannelCategory> getCategories() {
		List<ChannelCategory> categories = new ArrayList<ChannelCategory>();
		SQLiteDatabase db = open();
		Cursor cr = null;
		try {
			// Rows are ordered by cid and then by id, so rows that share a cid keep a stable
			// order.
			cr = db.query("yundan_category", null, null, null, null, null, "cid asc, id asc");
			while (cr.moveToNext()) {
				ChannelCategory category = new ChannelCategory();
				// cid is read back into index, so the list returned here can be passed to
				// insertCategories and keeps each position.
				category.setIndex(cr.getInt(cr.getColumnIndex("cid")));
				category.setCategoryId(cr.getInt(cr.getColumnIndex("categoryId")));
				category.setName(cr.getString(cr.getColumnIndex("name")));
				categories.add(category);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cr != null)
				cr.close();
			db.close();
		}
		return categories;
	}

	/** 已有相同categoryId的分类时不再添加(恢复备份时) */
	public boolean addCategory(ChannelCategory category) {
		SQLiteDatabase db = open();
		Cursor cr = null;
		try {
			cr = db.query("yundan_category", null, "categoryId=?",
					new String[] { String.valueOf(category.getCategoryId()) }, null, null, null);
			// Returning here still runs the finally block, which closes both the cursor and the
			// database.
			if (cr.getCount() > 0)
				return false;
			// Here cid comes from the category's own index, not from a list position. A failed
			// insert returns -1, which gives false.
			return db.insert("yundan_category", null, values(category, category.getIndex())) >= 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cr != null)
				cr.close();
			db.close();
		}
		return false;
	}

	public int newCategoryId() {
		// A highest categoryId of 7 gives 8. If queryInt fails and returns 0, the result is 1.
		return queryInt("select max(categoryId) from yundan_category") + 1;
	}

	public int nextCategoryIndex() {
		// With categories at cid 0 to 4, the result is 5, the next free position.
		return queryInt("select max(cid) from yundan_category") + 1;
	}

	/** 按categoryId修改名称 */
	public boolean updateCategory(ChannelCategory category) {
		SQLiteDatabase db = open();
		try {
			ContentValues cv = new ContentValues();
			cv.put("name", category.getName());
			// The row is matched by categoryId, so its cid and its place in the list stay the
			// same. The result is true only if at least one row changed.
			return db.update("yundan_category", cv, "categoryId=?",
					new String[] { String.valueOf(category.getCategoryId()) }) > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return false;
	}

	/** 删除分类，其下的频道归入默认分类(categoryId 0) */
	public boolean deleteCategory(ChannelCategory category) {
		SQLiteDatabase db = open();
		try {
			String[] args = new String[] { String.valueOf(category.getCategoryId()) };
			// The category row is deleted first, and then its channels are moved to categoryId 0.
			// These are two separate statements, and the result reports only the delete.
			int rows = db.delete("yundan_category", "categoryId=?", args);
			ContentValues cv = new ContentValues();
			cv.put("categoryId", 0);
			db.update("yundan_channel", cv, "categoryId=?", args);
			return rows > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return false;
	}

	/**
	 * insertCategories and addCategory both use this. cid is passed in separately because
	 * insertCategories uses the list position rather than the category's index.
	 */
	private static ContentValues values(ChannelCategory category, int cid) {
		ContentValues cv = new ContentValues();
		cv.put("cid", cid);
		cv.put("categoryId", category.getCategoryId());
		cv.put("name", category.getName());
		return cv;
	}

	/**
	 * The result is the first column of the first row, or 0 when there is no row or the query
	 * throws.
	 */
	private int queryInt(String sql) {
		SQLiteDatabase db = open();
		Cursor cr = null;
		try {
			cr = db.rawQuery(sql, null);
			if (cr.moveToFirst())
				return cr.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cr != null)
				cr.close();
			db.close();
		}
		return 0;
	}
}
