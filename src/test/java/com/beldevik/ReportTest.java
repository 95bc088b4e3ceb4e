/*
 * Drives the SearchReport screen from a signed-in state: it picks dates through the two date
 * dialogs or types them, clicks one of the two search buttons, and reads the report back from the
 * expandable list's adapter. The search replies arrive asynchronously, so each test polls until
 * the list has an adapter or, on failure, until a toast appears. The order of steps matters: sign
 * in, start the screen, fill the dates, then search.
 */
package com.beldevik;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class ReportTest extends AppTest {

    /**
     * Builds the group row with no recycled view and no parent, then reads the text of one
     * TextView in it; an id missing from the row ends in a NullPointerException, not an empty
     * string.
     */
    static String group(ExpandableListAdapter report, int i, int id) {
        return ((TextView) report.getGroupView(i, false, null, null).findViewById(id)).getText().toString();
    }

    /**
     * Reads child row j of group i the same way as group does.
     */
    static String child(ExpandableListAdapter report, int i, int j, int id) {
        return ((TextView) report.getChildView(i, j, false, null, null).findViewById(id)).getText().toString();
    }

    @Test
    public void datePickersFillTheFieldsAndSearchListsTheOrdersBetween() throws Exception {
        signedIn();
        SearchReport screen = start(SearchReport.class);
        screen.edt1.performClick();
        settle();
        DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 10 here is November; that is why the field then
        // reads 2026/11/1, with no zero padding on month or day.
        from.updateDate(2026, 10, 1);
        from.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
        screen.edt2.performClick();
        settle();
        DatePickerDialog to = (DatePickerDialog) ShadowDialog.getLatestDialog();
        to.updateDate(2026, 10, 30);
        to.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2026/11/1", screen.edt1.getText().toString());
        assertEquals("2026/11/30", screen.edt2.getText().toString());

        // btn searches between the two filled dates; the list gets its adapter only once the reply
        // has been handled, hence the await.
        screen.btn.performClick();
        await(() -> screen.ev.getExpandableListAdapter() != null);
        ExpandableListAdapter report = screen.ev.getExpandableListAdapter();
        assertEquals(1, report.getGroupCount());
        assertEquals("51", group(report, 0, R.id.order_id));
        // The list shows the order date day first, 20/11/2026, while the search fields hold
        // year/month/day.
        assertEquals("20/11/2026", group(report, 0, R.id.order_date));
        assertEquals("Sunil Mehta", group(report, 0, R.id.customer));
        assertEquals("Adajan", group(report, 0, R.id.area));
        assertEquals("Anil Desai", group(report, 0, R.id.delear));
        assertEquals(2, report.getChildrenCount(0));
        assertEquals("Glow 9W", child(report, 0, 1, R.id.pname));
        assertEquals("20", child(report, 0, 1, R.id.pqty));
    }

    @Test
    public void todayListsOnlyTodaysOrders() throws Exception {
        signedIn();
        // Adds an order to the server's orders table before the screen starts, so the today search
        // (btn1) can find it; its orderdetails array is empty, so it has no child rows.
        JsonObject order = new JsonObject();
        order.addProperty("id", "60");
        order.addProperty("userid", "3");
        order.addProperty("customer_id", "32");
        // LocalDate.toString gives the ISO form year-month-day, such as 2026-11-20.
        order.addProperty("date", LocalDate.now().toString());
        order.add("orderdetails", new JsonArray());
        server.table("orders").add(order);
        SearchReport screen = start(SearchReport.class);
        screen.btn1.performClick();
        await(() -> screen.ev.getExpandableListAdapter() != null);
        ExpandableListAdapter report = screen.ev.getExpandableListAdapter();
        // A single group means the today search returns this new order and none of the other
        // orders.
        assertEquals(1, report.getGroupCount());
        assertEquals("60", group(report, 0, R.id.order_id));
        assertEquals("Asha Rao", group(report, 0, R.id.customer));
    }

    @Test
    public void errorRepliesSayConnectionFailed() throws Exception {
        signedIn();
        // Both search calls are set to fail, so each button must toast Connection Failed and leave
        // the list without an adapter.
        server.fail("getdate", "datetoday");
        SearchReport screen = start(SearchReport.class);
        screen.edt1.setText("2026/11/1");
        screen.edt2.setText("2026/11/30");
        for (Button button : new Button[]{screen.btn, screen.btn1}) {
            // Clearing the toast first makes the wait see this button's toast rather than the one
            // left by the previous button.
            ShadowToast.reset();
            button.performClick();
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Connection Failed", ShadowToast.getTextOfLatestToast());
        }
        // Neither failed search may set an adapter on the list.
        assertEquals(null, screen.ev.getExpandableListAdapter());
    }
}
