/*
 * Defines the SQLite schema for the app's local database and creates it on first open. Every DAO
 * in this package builds a new DBHelp for each call, so all of them share the same belmetix.db
 * file and schema.
 */
package com.belmetix.mainshiti.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmetix.mainshiti.utils.DefaultData;

/**
 * Opens belmetix.db at version 1. onCreate runs only when the database does not exist yet.
 */
public class DBHelp extends SQLiteOpenHelper {

    /**
     * Kept so onCreate can pass it to DefaultData.data.
     */
    private Context context;
    /**
     * Question records; userId is the only nullable column besides the key.
     */
    private String subject = "create TABLE subject(" +
            "[id] integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "[title] nvarchar(20) NOT NULL," +
            "[type] nvarchar(20) NOT NULL," +
            "[publishTime] date NOT NULL," +
            "[comeFrom] nvarchar(20) NOT NULL," +
            "[content] nvarchar(100) NOT NULL," +
            "[userId] nvarchar(100))";

    /**
     * Same layout as subject plus a required tag column; ProblemDao filters this table by type.
     */
    private String code = "create TABLE code(" +
            "[id] integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "[title] nvarchar(100) NOT NULL," +
            "[type] nvarchar(20) NOT NULL," +
            "[publishTime] nvarchar(20) NOT NULL," +
            "[comeFrom] nvarchar(20) NOT NULL," +
            "[content] nvarchar(255) NOT NULL," +
            "[tag] nvarchar(30) NOT NULL)";

    private String collect ="Create  TABLE collect ("+
            "[id] integer PRIMARY KEY AUTOINCREMENT NOT NULL,"+
            "[collectName] nvarchar(20) NOT NULL,"+
            "[collectCreate] nvarchar(60))";

    /**
     * Every column is NOT NULL, so CollectDetailDao must supply all seven values on insert.
     */
    private String collectDetail ="Create  TABLE collectDetail("+
            "[id] integer PRIMARY KEY AUTOINCREMENT NOT NULL,"+
            "[collectName] nvarchar NOT NULL,"+
            "[type] nvarchar NOT NULL,"+
            "[time] nvarchar NOT NULL,"+
            "[resources] nvarchar NOT NULL,"+
            "[title] nvarchar NOT NULL,"+
            "[answer] nvarchar NOT NULL,"+
            "[createDate] nvarchar NOT NULL)";

    /**
     * SerachRecordDao reads columns by position, so id must stay first and content second.
     */
    private String searchRecord = "Create Table searchRecord(" +
            "[id] integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "[content] nvarchar)";

    public DBHelp(Context context){
        // onUpgrade is empty, so raising this version number would not alter existing tables.
        super(context,"belmetix.db",null,1);
        this.context =context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(subject);
        db.execSQL(code);
        // DefaultData.data runs on the same db after subject and code are created and before
        // collect, searchRecord and collectDetail exist.
        DefaultData.data(context,db);
        db.execSQL(collect);
        db.execSQL(searchRecord);


        db.execSQL(collectDetail);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
