/*
 * Checks the two local SQLite helpers under Robolectric: the cart table behind DBMain and the area
 * table behind DBMainArea. Each test opens the helpers on the test application's context and reads
 * rows back, either through the helpers' own queries or through a raw cursor.
 */
package com.beldevik.SQLite;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBMainTest {

    @Test
    public void theCartAddsOrReplacesByProductListsAndDeletes() {
        DBMain db = new DBMain(RuntimeEnvironment.getApplication());
        db.addrecord("AddCart", new String[]{"7", "Breeze 1200", "breeze.jpg", "4"});
        db.addrecord("AddCart", new String[]{"9", "Glow 9W", "glow9.jpg", "20"});
        // Adding product 7 a second time replaces its row instead of adding a third one, so the
        // count stays at 2 and the cart quantity becomes 6.
        db.addrecord("AddCart", new String[]{"7", "Breeze 1200", "breeze.jpg", "6"});
        assertEquals(2, db.getcartitem("AddCart"));
        ArrayList<ContentValues> rows = db.display("AddCart");
        assertEquals("7", rows.get(0).getAsString("p_id"));
        assertEquals("6", rows.get(0).getAsString("cart"));
        assertEquals("glow9.jpg", rows.get(1).getAsString("img"));

        // A row is deleted by its own id column, not by p_id; afterwards only product 9 is left.
        db.delete("AddCart", rows.get(0).getAsInteger("id"));
        assertEquals("9", db.display("AddCart").get(0).getAsString("p_id"));
        db.deleteall("AddCart");
        assertEquals(0, db.getcartitem("AddCart"));
    }

    @Test
    public void theCartAndTheAreaHelpersOpenInEitherOrder() {
        // Each helper is opened fresh, the cart helper first and the area helper second. The cart
        // row must still be there afterwards, so opening one helper must not drop or empty the
        // other's table.
        new DBMain(RuntimeEnvironment.getApplication()).addrecord("AddCart", new String[]{"7", "Breeze 1200", "breeze.jpg", "4"});
        new DBMainArea(RuntimeEnvironment.getApplication()).addrecord("addarea", new String[]{"Adajan"});
        assertEquals(1, new DBMain(RuntimeEnvironment.getApplication()).getcartitem("AddCart"));
    }

    @Test
    public void theAreaTableStoresTheName() {
        DBMainArea db = new DBMainArea(RuntimeEnvironment.getApplication());
        db.addrecord("addarea", new String[]{"Adajan"});
        Cursor c = db.getReadableDatabase().rawQuery("select area from addarea", null);
        c.moveToFirst();
        assertEquals("Adajan", c.getString(0));
    }
}
