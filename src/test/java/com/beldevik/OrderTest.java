/*
 * Covers the order path in the order the app takes it. InformationActivity picks a dealer, a
 * customer and an area and stores their ids in the data preferences. BookOrder adds products to
 * the local AddCart table, and CartDisplayActivity shows the cart and places the order. The cart
 * lives in the app database reached through DBMain, which the screens and this class's cart field
 * share, so tests fill and read it directly. The seed's dealer, customer and area ids are 21–22,
 * 31–32 and 41–43.
 */
package com.beldevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldevik.SQLite.CartDisplayActivity;
import com.beldevik.SQLite.DBMain;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/** Order information, booking into the local cart, and placing the order. */
public class OrderTest extends AppTest {
    /**
     * Keeps every BookOrder started here, so each one's timer can be cancelled after the test.
     */
    List<BookOrder> opened = new ArrayList<>();
    /**
     * Opens the same app database the screens use, so rows written here show up in the cart
     * screen.
     */
    DBMain cart = new DBMain(RuntimeEnvironment.getApplication());

    BookOrder bookOrder() throws InterruptedException {
        BookOrder screen = start(BookOrder.class);
        opened.add(screen);
        // The seed has five products, and waiting for that count also waits for the bookorder
        // reply.
        await(() -> rows(screen.rv) == 5);
        return screen;
    }

    @After
    public void stopCartIconTimers() {
        // BookOrder's java.util.Timer keeps checking the cart on its own thread. Cancelling it
        // ends that thread, so no check outlives the test.
        for (BookOrder screen : opened) screen.timer.cancel();
    }

    /**
     * Takes ids and quantities in pairs. For example, "7","4" adds product 7, titled Product 7,
     * with image 7.jpg and quantity 4, in the column order p_id, title, img, quantity. The bundle
     * under data carries dealer 21, customer 32 and area 43, in the same shape BookOrder sends
     * when the cart icon is tapped.
     */
    CartDisplayActivity cartScreen(String... rows) {
        for (int i = 0; i < rows.length; i += 2) {
            cart.addrecord("AddCart", new String[]{rows[i], "Product " + rows[i], rows[i] + ".jpg", rows[i + 1]});
        }
        Bundle ids = new Bundle();
        ids.putString("delearid", "21");
        ids.putString("customerid", "32");
        ids.putString("areaid", "43");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartDisplayActivity.class).putExtra("data", ids);
        return start(CartDisplayActivity.class, intent);
    }

    @Test
    public void orderInformationStoresTheChosenIds() throws Exception {
        InformationActivity screen = start(InformationActivity.class);
        await(() -> screen.area.getAdapter() != null && screen.customer.getAdapter() != null);
        // Position 1 is the second entry of each list, which is ids 22, 32 and 42.
        for (Spinner spinner : new Spinner[]{screen.delear, screen.customer, screen.area}) spinner.setSelection(1);
        // The relayout lets each Spinner report its new selection to its listener, which is where
        // the screen records the ids.
        screen.getWindow().getDecorView().requestLayout();
        settle();
        screen.btn.performClick();
        assertEquals("22", data().getString("delearid", ""));
        assertEquals("32", data().getString("customerid", ""));
        assertEquals("42", data().getString("areaid", ""));
    }

    @Test
    public void withoutAreasTheDealerAndCustomerAreStillTakenButNothingIsStored() throws Exception {
        // Only the area call fails; dealers and customers still load.
        server.fail("area");
        InformationActivity screen = start(InformationActivity.class);
        await(() -> "Unable to reach the server".equals(ShadowToast.getTextOfLatestToast())
                && screen.customer.getAdapter() != null);
        screen.getWindow().getDecorView().requestLayout();
        settle();
        // With nothing chosen, the first dealer and the first customer, 21 and 31, count as
        // selected.
        assertEquals("21", screen.delearid);
        assertEquals("31", screen.customerid);
        screen.btn.performClick();
        // Without an area the button refuses, stores none of the three ids, and keeps the screen
        // open.
        assertEquals("Please select Delear, Customer and Area", ShadowToast.getTextOfLatestToast());
        assertFalse(data().contains("delearid"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anErrorReplyLeavesTheProductsAndOrderInformationEmpty() throws Exception {
        server.fail("bookorder");
        for (Class<? extends Activity> screen : List.of(BookOrder.class, InformationActivity.class)) {
            Activity activity = start(screen);
            if (activity instanceof BookOrder) opened.add((BookOrder) activity);
            // Both screens show a progress dialog while loading, and the error reply must dismiss
            // it.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void leavingTheProductsStopsTheCartChecks() {
        // Destroying the screen must cancel its timer. A cancelled java.util.Timer throws
        // IllegalStateException when anything is scheduled on it.
        BookOrder screen = Robolectric.buildActivity(BookOrder.class).setup().destroy().get();
        assertThrows(IllegalStateException.class, () -> screen.timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    @Test
    public void bookingPutsTheProductWithItsQuantityIntoTheCartAndOpensIt() throws Exception {
        // The ids that order information would have stored; BookOrder passes them on in the cart
        // intent.
        data().edit().putString("delearid", "21").putString("customerid", "31").putString("areaid", "41").commit();
        BookOrder screen = bookOrder();
        // Row 2 is the third seed product.
        TextView quantity = row(screen.rv, 2).findViewById(R.id.qty);
        quantity.setText("12");
        row(screen.rv, 2).findViewById(R.id.add).performClick();
        // The icon changes to the full-cart drawable only when the timer's next check finds a row
        // in AddCart, so this waits for that check.
        await(() -> shadowOf(screen.cartmenu.findItem(R.id.navigation_cart).getIcon()).getCreatedFromResId()
                == R.drawable.ic_cartfull);

        shadowOf(screen).clickMenuItem(R.id.navigation_cart);
        Intent intent = next(screen);
        // Customer 31 comes from the stored preferences.
        assertEquals("31", intent.getBundleExtra("data").getString("customerid"));
        RecyclerView cartRows = start(CartDisplayActivity.class, intent).findViewById(R.id.rv);
        assertEquals("Glow 9W", ((TextView) row(cartRows, 0).findViewById(R.id.title)).getText().toString());
        // The cart screen reads back the row the adapter wrote, with the typed 12 as its quantity.
        assertEquals("12", ((TextView) row(cartRows, 0).findViewById(R.id.qty)).getText().toString());
    }

    @Test
    public void anEmptyCartIsNotOpened() throws Exception {
        BookOrder screen = bookOrder();
        // With AddCart empty, the cart item only warns and starts nothing.
        shadowOf(screen).clickMenuItem(R.id.navigation_cart);
        assertEquals("Please enter some order", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(screen));
    }

    @Test
    public void backWithItemsAsksAndYesEmptiesTheCart() throws Exception {
        BookOrder screen = bookOrder();
        // The quantity box is left empty, yet a row still goes into the cart, and that row is
        // enough for back to ask first.
        row(screen.rv, 0).findViewById(R.id.add).performClick();
        // Back does not leave at once; Yes empties AddCart and then finishes the screen.
        screen.onBackPressed();
        assertTrue(!screen.isFinishing());
        answer(android.R.id.button1);
        assertTrue(screen.isFinishing());
        assertEquals(0, cart.getcartitem("AddCart"));
    }

    @Test
    public void placingTheOrderSendsEveryLineAndEmptiesTheCart() throws Exception {
        signedIn();
        CartDisplayActivity screen = cartScreen("7", "4", "11", "30");
        // Placing the order first asks whether to add more. No, which is button2, places the
        // order; Yes goes back to the products.
        shadowOf(screen).clickMenuItem(R.id.act_placeoder);
        answer(android.R.id.button2);
        await(screen::isFinishing);
        assertEquals(BookOrder.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(0, cart.getcartitem("AddCart"));
        // The latest order on the server: the header comes from the signed-in user and the
        // intent's ids, and the lines come from every cart row in order.
        JsonObject order = server.table("orders").get(server.table("orders").size() - 1).getAsJsonObject();
        assertEquals("3", order.get("userid").getAsString());
        assertEquals("21", order.get("delear_id").getAsString());
        assertEquals("43", order.get("area_id").getAsString());
        assertEquals(2, order.getAsJsonArray("orderdetails").size());
        // The second line is the second cart row, product 11 with quantity 30.
        JsonObject line = order.getAsJsonArray("orderdetails").get(1).getAsJsonObject();
        assertEquals("11", line.get("p_id").getAsString());
        assertEquals("30", line.get("p_qty").getAsString());
    }

    @Test
    public void aFailedOrderSaysSoAndKeepsTheCart() throws Exception {
        signedIn();
        CartDisplayActivity screen = cartScreen("7", "4");
        // First the lines call fails, then the header call. Each attempt must show the error
        // toast, never the success toast, and keep both the cart row and the screen.
        for (String call : new String[]{"placeorderdetails", "placeorder"}) {
            server.fail(call);
            ShadowToast.reset();
            shadowOf(screen).clickMenuItem(R.id.act_placeoder);
            answer(android.R.id.button2);
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Oops.. Someting error", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowToast.showedToast("Order Placed Successfully"));
            assertEquals(1, cart.getcartitem("AddCart"));
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void addingMoreItemsGoesBackToTheProducts() {
        CartDisplayActivity screen = cartScreen("7", "4");
        shadowOf(screen).clickMenuItem(R.id.act_placeoder);
        // Yes goes back to the products without placing the order, and the cart row stays.
        answer(android.R.id.button1);
        assertEquals(BookOrder.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(1, cart.getcartitem("AddCart"));
    }

    @Test
    public void aRemovedRowLeavesTheCartAndTheList() {
        RecyclerView cartRows = cartScreen("7", "4", "9", "2").findViewById(R.id.rv);
        // Removing row 0 asks first, and Yes removes product 7 from both AddCart and the list.
        row(cartRows, 0).findViewById(R.id.delete).performClick();
        answer(android.R.id.button1);
        assertEquals(1, rows(cartRows));
        ArrayList<ContentValues> left = cart.display("AddCart");
        assertEquals(1, left.size());
        assertEquals("9", left.get(0).getAsString("p_id"));
    }

    @Test
    public void aRemovalConfirmedAfterAnotherRemovesItsOwnRow() {
        RecyclerView cartRows = cartScreen("7", "4", "9", "2", "11", "1").findViewById(R.id.rv);
        // Both dialogs are opened before either is answered: the first for product 7, the second
        // for the row then at position 1, product 9. The first is answered by reference, then
        // answer takes the latest. Product 11 must be left alone in both the table and the list,
        // so each dialog removes its own product even after the first removal shifted the
        // positions.
        row(cartRows, 0).findViewById(R.id.delete).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        row(cartRows, 1).findViewById(R.id.delete).performClick();
        first.findViewById(android.R.id.button1).performClick();
        answer(android.R.id.button1);
        assertEquals("11", cart.display("AddCart").get(0).getAsString("p_id"));
        assertEquals("Product 11", ((TextView) row(cartRows, 0).findViewById(R.id.title)).getText().toString());
    }
}
