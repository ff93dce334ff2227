/*
 * Owns the properties table in renvatix.db through one shared DatabaseOpenHelper. It counts rows,
 * inserts a list of Property objects as a single SQL statement, deletes all rows, and reads the
 * rows for one device type. The singleton is built from the first Context passed to getInstance,
 * and later contexts are ignored.
 */
package com.cysavik.non_zhirui_android.core.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cysavik.non_zhirui_android.core.device.Property;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {

    private final DatabaseOpenHelper databaseOpenHelper;
    private static DatabaseManager databaseManager;

    private DatabaseManager(Context context){
        databaseOpenHelper=new DatabaseOpenHelper(context,"renvatix.db",null,1);

    }

    public static DatabaseManager getInstance(Context context){
        if(databaseManager==null){
            databaseManager=new DatabaseManager(context);
        }
        return databaseManager;
    }

    public int getPropertySize(){
        SQLiteDatabase db= databaseOpenHelper.getReadableDatabase();
        Cursor cursor= db.query("properties",new String[]{"id"},null,null,null,null,null);
        int size=cursor.getCount();
        cursor.close();
        return size;
    }

    /**
     * Builds one INSERT ... SELECT statement joined by UNION ALL; for example, two properties give
     * insert into properties (...) select <first> union all select <second>. It relies on
     * Property.toString() supplying the nine column values in the listed order. An empty list
     * produces a statement with no select part, so callers must pass at least one property.
     */
    public String properties2Sql(List<Property> propertyList){
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("insert into properties (id,type,pid,propType,dataType,prop,dataRange,format ,unit) ");
        for(int i=0;i<propertyList.size();i++){
            Property property=propertyList.get(i);
            stringBuilder.append("select ");
            stringBuilder.append(property.toString());
            if(i!=propertyList.size()-1){
                stringBuilder.append(" union all ");
            }
        }
        return stringBuilder.toString();
    }

    public int insertBySql(List<Property> propertyList){
        SQLiteDatabase db= databaseOpenHelper.getWritableDatabase();
        String sql=properties2Sql(propertyList);
        // The whole list is written by one execSQL call as a single statement; the method always
        // returns 0.
        db.execSQL(sql);
        // Closing here closes the helper's shared database, and the next get*Database call opens
        // it again.
        db.close();
        return 0;
    }

    public void clearProperties(){
        SQLiteDatabase database= databaseOpenHelper.getWritableDatabase();
        // The "1=1" clause matches every row, so the table is emptied.
        database.delete("properties","1=1",null);
        database.close();
    }

    public List<Property> getPropertyByDeviceType(String type){
        SQLiteDatabase db=databaseOpenHelper.getReadableDatabase();
        List<Property> properties=new ArrayList<>();
        // The type is bound as an argument instead of being joined into the SQL; the four columns
        // are passed by position to the Property constructor.
        Cursor cursor=db.query("properties",new String[]{"pid","propType","prop","dataRange"},"type=?",new String[]{type},null,null,null);
        while(cursor.moveToNext()){
            properties.add(new Property(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3)));

        }
        cursor.close();
        return properties;
    }



}
