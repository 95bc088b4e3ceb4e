package com.beldevik.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBMainArea extends SQLiteOpenHelper {
    Context context;

    public DBMainArea(Context context) {
        // This helper has its own "db002" file, apart from DBMain's "db001" at version 9, so
        // onUpgrade runs here only on a file of its own whose stored version is below 10.
        super(context, "db002", null, 10);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists addarea (id integer primary key, area text)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table addarea");
        onCreate(db);

    }

    /**
     * data[0] is the area name. The id is assigned by SQLite.
     */
    public void addrecord(String tablename, String[] data) {
        ContentValues cv = new ContentValues();
        SQLiteDatabase db = getWritableDatabase();
        if (tablename.equalsIgnoreCase("addarea")) {
            cv.put("area", data[0]);
        }

        db.insert(tablename, null, cv);

    }
}
