/*
 * Static helpers read and write the yundan_channel and yundan_source tables through an
 * SQLiteDatabase that the caller passes in. Every method that gets past its null checks closes
 * that database in its finally block, so the caller must open a fresh handle for each call. A
 * channel's channelId is the key that ties it to its source rows. cid is the channel's position in
 * cid-ordered lists, and deleteChannel and moveChannel shift other rows' cid values to keep those
 * positions contiguous.
 */
package com.veldatia.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldatia.bean.Channel;
import com.veldatia.bean.StreamSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道表(yundan_channel)的数据库操作，每次操作后关闭数据库
 */

public final class ChannelDao {
     
    /**
     * 插入一个频道，成功返回-1，失败返回-100
     */
    public static int insertChannel(SQLiteDatabase db, Channel channel){
    	
    	if(db==null|| channel==null){
    		return -100;
    	}
		
    	try {
    		ContentValues cv = new ContentValues();
    		
    		cv.put("cid",  channel.getCid());
    		cv.put("categoryId", channel.getCategoryId());
    		// iconURL is only written when it is non-null and not made up of spaces alone; for
    		// example "  " becomes "" after replace and is skipped, so the column keeps the
    		// table's default.
    		if(!(channel.getIconUrl()== null||"".equals(channel.getIconUrl().replace(" ", ""))))
    			cv.put("iconURL", channel.getIconUrl());
    		cv.put("name", channel.getName());
    		cv.put("channelId", channel.getChannelId());
    		long row = db.insert("yundan_channel",null, cv);
    		
    		// SQLiteDatabase.insert returns -1 on failure, so any row id of 0 or more counts as
    		// success.
    		if(row>=0){
    			return -1;
    		}
    		
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// This closes the database on every path past the null check; the early return above
			// leaves it open.
			if(db!=null){
				if(db.isOpen())
					db.close();
			}
		}
    	return -100;
    }
    
    public static int maxChannelId(SQLiteDatabase db){
    	int result = 0;
    	Cursor cr = null;
    	try {
    		// MAX without GROUP BY yields one row even on an empty table, with a NULL value. An
    		// exception leaves result at 0.
    		cr = db.rawQuery("select max(id) as id from yundan_channel", null);
    		if(cr==null)
    			return 0;
    		if(cr.getCount()==0)
    			return 0;
    		else{
    			cr.moveToFirst();
    			return cr.getInt(cr.getColumnIndex("id"));
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cr!=null&&!cr.isClosed())
				cr.close();
			if(db!=null)
				if(db.isOpen())
					db.close();
		}
    	
    	return result;
    }
    
    public static int countChannels(SQLiteDatabase db){
    	
    	Cursor cr = null;
    	try {
    		
    		// All columns are fetched only to count the rows; an exception gives 0.
    		cr = db.query("yundan_channel", null, null, null, null, null, null);
    		if(cr==null)
    			return 0;
    		else
    			return cr.getCount();
    	} catch (Exception e) {
    		e.printStackTrace();
    		
    	}finally{
    		if(cr!=null&&!cr.isClosed())
    			cr.close();
    		if(db!=null)
				if(db.isOpen())
					db.close();
    	}
    	
    	return 0;
    }
    
    public static List<Channel> loadChannels(SQLiteDatabase db){
    	List<Channel> channels = new ArrayList<Channel>();
    	Cursor cr = null;
		try {
			// Rows come back ordered by cid ascending. If an exception occurs partway through, the
			// channels read so far are still returned.
			cr =db.query("yundan_channel", null, null,null, null, null, "cid asc");
			if(cr!=null){
				if(cr != null && cr.getCount() > 0) {
					cr.moveToFirst();
					do{
						Channel channel = new Channel();
						channel.setCid(cr.getInt(cr.getColumnIndex("cid")));
						channel.setCategoryId(cr.getInt(cr.getColumnIndex("categoryId")));
						channel.setChannelId(cr.getInt(cr.getColumnIndex("channelId")));
						channel.setName(cr.getString(cr.getColumnIndex("name")));
						channel.setIconUrl(cr.getString(cr.getColumnIndex("iconURL")));
						channels.add(channel);
					}
					while(cr.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cr!=null&&!cr.isClosed())
				cr.close();
			if(db!=null)
				if(db.isOpen())
					db.close();
		}
		return channels;
    }
    
    /**
     * 读取频道及其信号源，只返回至少有一个信号源的频道
     */
    public static List<Channel> loadChannelsWithSources(SQLiteDatabase db){
    	List<Channel> channels = new ArrayList<Channel>();
    	Cursor cr = null;
		try {
			cr =db.query("yundan_channel", null, null,null, null, null, "cid asc");
			if(cr!=null&&cr.getCount()>0){
				cr.moveToFirst();
				do{
					Channel channel = new Channel();
					channel.setCid(cr.getInt(cr.getColumnIndex("cid")));
					channel.setCategoryId(cr.getInt(cr.getColumnIndex("categoryId")));
					channel.setChannelId(cr.getInt(cr.getColumnIndex("channelId")));
					channel.setName(cr.getString(cr.getColumnIndex("name")));
					channel.setIconUrl(cr.getString(cr.getColumnIndex("iconURL")));
					// The source query runs on the same open handle for each channel, before the
					// finally block closes it.
					Cursor sourceCursor = db.query("yundan_source", null, "channelId=?", new String[]{String.valueOf(channel.getChannelId())}, null, null, null);
					if(sourceCursor!=null&&sourceCursor.getCount()>0){
						sourceCursor.moveToFirst();
						do{
							StreamSource source = new StreamSource();
							// The channel's channelId goes into channelId and the source row id into
							// id; SourceDao reads them back the same way.
							source.setChannelId(channel.getChannelId());
							source.setId(sourceCursor.getInt(sourceCursor.getColumnIndex("id")));
							source.setName(sourceCursor.getString(sourceCursor.getColumnIndex("name")));
							source.setUrl(sourceCursor.getString(sourceCursor.getColumnIndex("url")));
							source.setSid(sourceCursor.getInt(sourceCursor.getColumnIndex("sourceId")));
							channel.addSource(source);
						}
						while(sourceCursor.moveToNext());
						// The channel is added only after its sources are read, so a channel with
						// no source rows is left out.
						channels.add(channel);
					}
					if(sourceCursor!=null)
						sourceCursor.close();
				}
				while(cr.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cr!=null&&!cr.isClosed())
				cr.close();
			if(db!=null)
				if(db.isOpen())
					db.close();
		}
		return channels;
    }
    
    /**
     * 删除一个单一的频道及其下的所有信号源
     */
    public static boolean deleteChannel(SQLiteDatabase db, Channel channel){
    	
    	if(db==null)
    		return false;
    	try {
    		// The count returned by this first delete alone decides the result; the source delete
    		// and the cid shift run either way.
    		int affected_rows = db.delete("yundan_channel", "channelId=?", new String[]{String.valueOf(channel.getChannelId())});
    		db.delete("yundan_source","channelId=?", new String[]{String.valueOf(channel.getChannelId())});
    		// This closes the gap left in the positions: deleting cid 3 turns cids 4 and 5 into 3
    		// and 4.
    		db.execSQL("update yundan_channel set cid=cid-1 where cid>"+channel.getCid());
    		if(affected_rows>0){
    			return true;
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db!=null)
			if(db.isOpen())
				db.close();
		}
    	return false;
    }
    
    public static boolean updateChannel(SQLiteDatabase db, Channel channel){
    	
    	if(db==null||channel==null)
    		return false;
    	
    	try {
    		
    		ContentValues cv = new ContentValues();
    		cv.put("cid", channel.getCid());
    		cv.put("categoryId", channel.getCategoryId());
    		cv.put("channelId", channel.getChannelId());
    		// Unlike insertChannel, iconURL is always written here, even when it is null or blank.
    		cv.put("iconURL", channel.getIconUrl());
    		cv.put("name", channel.getName());
    		int rows = db.update("yundan_channel", cv, "channelId=?", new String[]{String.valueOf(channel.getChannelId())});
    		if(rows>0)
    			return true;
    		else
    			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db!=null)
			if(db.isOpen())
				db.close();
		}
    	
    	
    	return false;
    }
    /**
     * 把频道从oldCid移到它当前的cid，并移动其间其他频道的cid；
     * 只有出现异常时才返回false
     */
    public static boolean moveChannel(SQLiteDatabase db, Channel channel, int oldCid){
    	
    	if(db==null)
    		return false;
    	
    	try {
    		
    		int newPos = channel.getCid();
    		int oldPos = oldCid; 
    		
    		ContentValues cv = new ContentValues();
    		cv.put("cid", channel.getCid());
    		cv.put("channelId", channel.getChannelId());
    		// Moving down, for example from oldCid 2 to cid 5, shifts cids 3 to 5 to 2 to 4, which
    		// frees slot 5.
    		if(newPos>oldPos){
    			db.execSQL("update yundan_channel set cid=cid-1 where cid>"+oldPos+" and cid<="+newPos);
    		}else if(newPos<oldPos){
    			// Moving up, for example from oldCid 5 to cid 2, shifts cids 2 to 4 to 3 to 5,
    			// which frees slot 2. When the two are equal, only the update below runs.
    			db.execSQL("update yundan_channel set cid=cid+1 where cid>="+ newPos+" and cid<"+oldPos);
    		}
    		// The moved channel is written last, so the shifts above never touch it once it holds
    		// its new cid.
    		db.update("yundan_channel", cv, "channelId=?", new String[]{String.valueOf(channel.getChannelId())});   
    		return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			if(db!=null)
			if(db.isOpen())
				db.close();
		}
    }
    
    public static Channel findChannelByName(SQLiteDatabase db, String name){
    	
    	if(db==null || name==null)
    		return null;
    	Cursor cr = null;
    	try {
			Channel channel = new Channel();
			// No order is given, so when several rows share the name, whichever row the cursor
			// returns first is used. No match or an exception returns null.
			cr = db.query("yundan_channel", null, "name=?", new String[] {name},null,null, null);
			if(cr.getCount()>0){
				cr.moveToFirst();
				channel.setCid(cr.getInt(cr.getColumnIndex("cid")));
				channel.setCategoryId(cr.getInt(cr.getColumnIndex("categoryId")));
				channel.setChannelId(cr.getInt(cr.getColumnIndex("channelId")));
				channel.setName(cr.getString(cr.getColumnIndex("name")));
				channel.setIconUrl(cr.getString(cr.getColumnIndex("iconURL")));
			}else
				return null;
			return channel;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cr!=null&&!cr.isClosed())
				cr.close();
			if(db!=null)
				if(db.isOpen())
					db.close();
		}
        
    	return null;
    }
    
}
