/*
 * Creates and upgrades the app's SQLite database at version 10. onCreate issues six "create table
 * if not exists" statements, and onUpgrade only reruns onCreate. On an upgrade, tables already on
 * the device keep their columns and rows, and only tables missing from it are added.
 */
package com.veldatia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper
{

    /**
     * Opens "veldatia.db" at schema version 10. Raising this number makes the framework call
     * onUpgrade on existing installs.
     */
    public DatabaseHelper(Context context)
    {
        super(context, "veldatia.db", null, 10);
    }

    /**
     * Each table has an autoincrement integer id; the store and mytv tables keep a channel's
     * sources as one sourceList text column, which the DAO classes join and split.
     */
    @Override
    public final void onCreate(SQLiteDatabase sqlitedatabase)
    {
    	// 备选频道源
        sqlitedatabase.execSQL("create table if not exists type"
                + "(id integer primary key autoincrement,tid varchar,name varchar,encode varchar,type varchar,"
                + "url varchar,method varchar,fileName varchar,isFromService integer,password varchar,modifyTime long)");
        
        // 收藏直播频道表
        sqlitedatabase.execSQL("create table if not exists store"
                + "(id integer primary key autoincrement,name varchar,iconURL varchar,url varchar,sourceList varchar)");
        
        // 我的直播频道表
        sqlitedatabase.execSQL("create table if not exists mytv"
                + "(id integer primary key autoincrement,categoryId integer,name varchar,iconURL varchar,sourceList varchar)");
        
        // 云账号频道分类表
        sqlitedatabase.execSQL("create table if not exists yundan_category"
                + "(id integer primary key autoincrement,cid integer,categoryId integer,name varchar)");
        
     // 云账号直播频道表
        sqlitedatabase.execSQL("create table if not exists yundan_channel"
                + "(id integer primary key autoincrement,cid integer,channelId integer,categoryId integer,name varchar,iconURL varchar)");
        
        // 云账号直播频道源表
        sqlitedatabase.execSQL("create table if not exists yundan_source"
                + "(id integer primary key autoincrement,channelId integer,sourceId integer,name varchar,url varchar)");
        
        
    }//onCreate

    /**
     * oldVersion and newVersion are ignored; because every create statement is guarded by "if not
     * exists", rerunning onCreate drops nothing and needs no per-version steps.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion)
    {
        // CHECKSTYLE:OFF
        this.onCreate(sqlitedatabase);
        // CHECKSTYLE:ON
    }

}//class
