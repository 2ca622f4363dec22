/*
 * Static helpers add, find, change and remove rows in yundan_source through an SQLiteDatabase
 * supplied by the caller. Each method closes that database in its finally block once it gets past
 * its null checks, so every call needs a newly opened handle. New rows are deduplicated by url,
 * while updates and deletes find their row by the source's id. channelId links each source to its
 * channel row.
 */
package com.veldatia.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldatia.bean.StreamSource;

public final class SourceDao {
    
	
	/**
	 * 插入信号源；相同url已存在时不插入并返回true
	 */
	public static boolean insertSource(SQLiteDatabase db,StreamSource source){
		if(db==null||source==null)
			return false;
		Cursor cr = null;
		
		try {
			// The url lookup makes inserts idempotent: a second insert with the same url writes
			// nothing and still reports success.
			cr = db.query("yundan_source", null, "url=?", new String[]{source.getUrl()}, null, null, null);
			if(cr.getCount()>0)
				return true;
			ContentValues cv = new ContentValues();
			
			// channelId holds the owning channelId and id holds the table row id, as ChannelDao
			// fills them.
			cv.put("channelId", source.getChannelId());
			cv.put("sourceId", source.getSid());
			cv.put("url", source.getUrl());
			cv.put("name", source.getName());
			
			long row = db.insert("yundan_source", null, cv);
			
			// insert returns -1 on failure; an exception also returns false.
			if(row<0){
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			if(cr!=null)
				cr.close();
			if(db!=null)
				if(db.isOpen())
					db.close();
		}
		
		return true;
	}
	
	public static boolean hasSourceWithUrl(SQLiteDatabase db, String url){
		
		if(db==null||url==null)
			return false;
		
		Cursor cr = null;
		
		try {
			cr = db.query("yundan_source", null, "url=?", new String[]{url}, null, null, null);
			if(cr.getCount()>0)
				return true;
			else
				return false;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cr!=null&&!cr.isClosed())
				cr.close();
			if(db!=null)
				if(db.isOpen())
					db.close();
		}
		
		return false;
	}
	
	public static boolean deleteSource(SQLiteDatabase db, StreamSource source){
		
		if(db==null)
    		return false;
    	try {
    		// The row is matched by its id.
    		int affected_rows = db.delete("yundan_source", "id=?", new String[]{String.valueOf(source.getId())});
    		// A missing id, so zero rows deleted, or an exception both give false.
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
	
	public static boolean updateSource(SQLiteDatabase db, StreamSource source){
		if(db==null||source==null)
    		return false;
    	
    	try {
    		ContentValues cv = new ContentValues();
    		
    		cv.put("channelId", source.getChannelId());
			cv.put("sourceId", source.getSid());
			cv.put("url", source.getUrl());
			cv.put("name", source.getName());
    		
    		// The row is matched by its id.
    		int rows = db.update("yundan_source", cv, "id=?", new String[]{String.valueOf(source.getId())});
    		// All four columns are overwritten, so fields left unset on the source replace the
    		// stored values.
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
}
