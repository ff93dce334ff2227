/*
 * Creates the local SQLite cache schema on first creation of the database file. The lamp, property
 * and lamp_property tables hold product descriptions, property definitions and the links between
 * them. The other tables hold home devices and their groups, the last known property values per
 * device, icon entries and keyed raw device data. Every statement uses "if not exists", so running
 * onCreate against existing tables leaves them untouched. Table names come from the package-level
 * constants, except the first three, which are written as literals with the same values.
 */
package com.renvatix.api.cache

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper(
        context: Context,
        name: String,
        factory: SQLiteDatabase.CursorFactory?,
        version: Int
) : SQLiteOpenHelper(context, name, factory, version) {
    override fun onCreate(db: SQLiteDatabase?) {
        // If db is null, no table is created.
        db?.let {
            // productId is the primary key, so a second row with the same productId is rejected.
            it.execSQL("CREATE TABLE if not exists lamp (productId varchar(20) NOT NULL PRIMARY KEY "
                    + ",productName varchar(20) NOT NULL"
                    + ",pid varchar(20)"
                    + ", buyUrl varchar(200)"
                    + ",model varchar(20) NOT NULL, title varchar(200) NOT NULL, productDesc varchar(200) NOT NULL, iconPath varchar(200) NOT NULL, "
                    + "resetPath varchar(200) NOT NULL, type varchar(200) NOT NULL, connType varchar(200) NOT NULL, describe varchar(200) NOT NULL, "
                    + "platform varchar(200) NOT NULL )")

            it.execSQL("CREATE TABLE if not exists property (id INTEGER primary key AUTOINCREMENT "
                    + ",property varchar(20) NOT NULL, range varchar(20) , datatype varchar(20) "
                    + ",description varchar(200) ,unit varchar(20) )")

            // SQLite checks these foreign keys only on connections that turn foreign key support
            // on.
            it.execSQL("CREATE TABLE if not exists lamp_property (id_lamp varchar(20) NOT NULL "
                    + ",id_p INTEGER NOT NULL , FOREIGN KEY(id_lamp) REFERENCES lamp(productId)"
                    + " ,FOREIGN KEY(id_p) REFERENCES property(id))")

            // There is no primary key, so the same nodeId can be stored in more than one row.
            it.execSQL("CREATE TABLE if not exists " + TAB_HOME_DEVICE + " (nodeId varchar(20) NOT NULL "
                    + ",realDid varchar(20) NOT NULL , "
                    + "name varchar(20) not null ,apartmentId varchar(20) "
                    + ",apartmentName varchar(20)  "
                    + ",nodeType varchar(20)  "
                    + ",model varchar(20) "
                    + ",online varchar(20)  "
                    + ",power varchar(20) "
                    + ",iconPath varchar(200)   "
                    + ",firepower varchar(200) "
                    + ",createTime varchar(200), "
                    + "tag varchar(20) ,"
                    + "defaultIcon int,platform varchar(20) )")

            it.execSQL("CREATE TABLE if not exists " + TAB_HOME_DEVICE_GROUP +
                    " (id_g varchar(20) NOT NULL " +
                    ",id_c INTEGER NOT NULL )")

            // Rows are keyed by device id. bright, cct and sceneId default to -1, and power and
            // color default to 0.
            it.execSQL("create table if not exists $TAB_DEVICE_PROPERTY (" +
                    "id varchar(20) not null primary key " +
                    ",model varchar(20) not null " +
                    ",productId varchar(20) not null" +
                    ", power integer default 0" +
                    " ,bright integer default -1" +
                    ",cct integer default -1" +
                    ",color integer default 0" +
                    ",sceneId integer default -1" +
                    " )")
            it.execSQL("create table if not exists $TAB_ICON_INFO (" +
                    "id varchar(20) not null " +
                    ",name varchar(20)" +
                    ",path varchar(200))"
                    )

            // SQLite does not enforce varchar lengths, so device_data can hold more than 2048
            // characters.
            it.execSQL("create table if not exists $TAB_DEVICE_CACHE (" +
                    "did varchar(20) not null " +
                    ",device_key varchar(20)" +
                    ",device_data varchar(2048))"
                    )
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    companion object
}
