/*
 * SQLiteOpenHelper for the app database. onCreate runs once, when the file is first created, and
 * makes the nine-column properties table. onUpgrade only logs, so raising the version passed in
 * does not change the schema.
 */
package com.cysavik.non_zhirui_android.core.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Every column is a text type, and the if NOT EXISTS guard makes running the statement again
     * harmless.
     */
    private static final String PROPERTIES_LIST ="CREATE TABLE  if NOT EXISTS properties ( id varchar(50),type varchar(80),pid varchar(10), " +
            "propType varchar(10),dataType varchar(10),prop varchar(10),dataRange varchar(20),format varchar(10),unit varchar(10))";


    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(PROPERTIES_LIST);
        Log.i("xiaozhu", "database oncreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.i("xiaozhu", "database onUpgrade");
    }
}
