/*
 * Keeps the shopping cart in the SQLite table AddCart in the file db001, one row per product with
 * an auto-assigned id, p_id, title, image name and quantity text. addrecord inserts a product or
 * overwrites the row that already has the same p_id. display, delete, deleteall and getcartitem
 * read, remove or count rows.
 */
package com.beldevik.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBMain extends SQLiteOpenHelper{
    Context context;
    public DBMain(Context context) {
        // Raising this version runs onUpgrade, which empties the cart. DBMainArea keeps its own
        // file, so the two versions never meet in one.
        super(context, "db001", null, 9);
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters, because display reads columns by index 0 to 4.
        db.execSQL("create table if not exists AddCart (id integer primary key,p_id text, title text,img text,cart text)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table AddCart");
        onCreate(db);

    }

    /**
     * data must hold p_id, title, img and cart at indexes 0 to 3. An existing product's quantity
     * is replaced, not added to: p_id "5" saved with cart "2" and then "3" leaves one row holding
     * "3".
     */
    public void addrecord(String tablename, String[] data)
    {
        ContentValues cv=new ContentValues();
        SQLiteDatabase db=getWritableDatabase();
        // LIKE is used, so the match ignores ASCII case, and % or _ inside p_id act as wildcards.
        Cursor c = checkduplicate(tablename,data[0]);
        if (c.getCount()>0){
            c.moveToFirst();
            int id = c.getInt(0);
            ContentValues cv2 = new ContentValues();
            cv2.put("p_id", data[0]);
            cv2.put("title", data[1]);
            cv2.put("img", data[2]);
            cv2.put("cart", data[3]);
            db.update(tablename,cv2,"id=" + id,null);
        } else {
            if (tablename.equalsIgnoreCase("AddCart")) {
                cv.put("p_id",data[0]);
                cv.put("title", data[1]);
                cv.put("img", data[2]);
                cv.put("cart", data[3]);

            }

            db.insert(tablename, null, cv);

        }
        c.close();
    }
    /**
     * Returns an open cursor that the caller must close, as addrecord does.
     */
    Cursor checkduplicate(String tablename,String p_id){
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery("select * from " + tablename + " where p_id like ?", new String[]{p_id});
    }


    public ArrayList<ContentValues> display(String tablename)
    {
        ArrayList<ContentValues> data=new ArrayList<>();
        SQLiteDatabase db=getReadableDatabase();
        Cursor c=db.rawQuery("select * from "+tablename,null);
        // For any other table name the cursor is still opened and closed, and an empty list is
        // returned.
        if (tablename.equalsIgnoreCase("AddCart"))
        {
            while (c.moveToNext())
            {
                ContentValues cv=new ContentValues();
                cv.put("id", c.getString(0));
                cv.put("p_id", c.getString(1));
                cv.put("title", c.getString(2));
                cv.put("img", c.getString(3));
                cv.put("cart", c.getString(4));
                data.add(cv);
            }
        }
        c.close();
        return data;
    }
    /**
     * Deletes by row id, not by p_id.
     */
    public void delete(String tablename,int id)
    {
        SQLiteDatabase db=getWritableDatabase();
        if (tablename.equalsIgnoreCase("AddCart")) {
            db.delete(tablename, "id=" + id, null);
        }
    }
    public void deleteall(String tablename)
    {
        SQLiteDatabase db=getWritableDatabase();
        if (tablename.equalsIgnoreCase("AddCart")) {
            db.delete(tablename, null, null);
        }

    }

    /**
     * Unlike the other methods, this counts the rows of any table name.
     */
    public int getcartitem(String tablename){
        SQLiteDatabase db=getReadableDatabase();
        Cursor c=db.rawQuery("select * from " + tablename, null);
        int num = c.getCount();
        c.close();
        return num;

    }
}
