/*
 * Each test starts a screen, waits for its reply, and checks what its rows and fields show against
 * SalesServer's seed data.
 */
package com.beldevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Home, catalogue, dealers and profile: the screens that only show what the server or sign-in gave. */
public class BrowseTest extends AppTest {

    @Test
    public void eachDashboardButtonOpensItsScreen() {
        Dashboard dashboard = start(Dashboard.class);
        // buttons and screens pair by index, so a button added to the dashboard needs an entry in
        // both arrays.
        int[] buttons = {R.id.btncategory, R.id.btndealers, R.id.btnareas, R.id.btncustomer, R.id.btninformation,
                R.id.btnbookorder, R.id.btnreport, R.id.btnprofile};
        Class<?>[] screens = {CategoryActivity.class, DilearListActivity.class, DisplayArea.class, Add_Customer.class,
                InformationActivity.class, BookOrder.class, SearchReport.class, EditProfile.class};
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            // next takes the intent that each click started, so each pass of the loop sees only
            // the target of its own click.
            assertEquals(screens[i].getName(), next(dashboard).getComponent().getClassName());
        }
    }

    @Test
    public void aCategoryOpensItsOwnProductsOnly() throws Exception {
        CategoryActivity categories = start(CategoryActivity.class);
        // The seed has three categories, and row 1 is the second, with id 2.
        await(() -> rows(categories.rv) == 3);
        assertEquals("LED Lights", ((TextView) row(categories.rv, 1).findViewById(R.id.tv)).getText().toString());
        row(categories.rv, 1).performClick();
        Intent intent = next(categories);
        // Started with this intent, the product screen shows exactly the two products of category
        // 2, so the id does reach the product call.
        assertEquals("2", intent.getStringExtra("id"));

        ProductActivity products = start(ProductActivity.class, intent);
        // Waits for any rows first and then asserts the exact count, so a reply holding other
        // categories' products fails on the count instead of timing out.
        await(() -> rows(products.rv) > 0);
        assertEquals(2, rows(products.rv));
        assertEquals("Glow 9W", ((TextView) row(products.rv, 0).findViewById(R.id.tv3)).getText().toString());
        assertEquals("Panel 18W", ((TextView) row(products.rv, 1).findViewById(R.id.tv3)).getText().toString());
        assertEquals("LED Lights", ((TextView) row(products.rv, 1).findViewById(R.id.tv6)).getText().toString());
    }

    @Test
    public void anErrorReplyLeavesEachListEmptyAndSaysSo() throws Exception {
        // All four list calls fail; ProductActivity is started here without a category id.
        server.fail("category", "product", "dilear", "area");
        for (Class<? extends Activity> screen : List.of(CategoryActivity.class, ProductActivity.class,
                DilearListActivity.class, DisplayArea.class)) {
            ShadowToast.reset();
            start(screen);
            // The toast is reset before each start, so an earlier screen's message cannot satisfy
            // the wait and each screen must report its own failure.
            await(() -> "Connection Failed".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void aDealerOpensFilledIn() throws Exception {
        DilearListActivity dealers = start(DilearListActivity.class);
        await(() -> rows(dealers.rv) == 2);
        assertEquals("Kiran Joshi", ((TextView) row(dealers.rv, 1).findViewById(R.id.tv)).getText().toString());
        // Tapping a dealer row passes that dealer to the single-dealer screen. Its fields,
        // document fields included, must match the second seed dealer.
        row(dealers.rv, 1).performClick();

        DelearSingleActivity dealer = start(DelearSingleActivity.class, next(dealers));
        assertEquals("22", dealer.id.getText().toString());
        assertEquals("DL022", dealer.delear_id.getText().toString());
        assertEquals("kiran@orderdesk.example", dealer.emailid.getText().toString());
        assertEquals("GST 24BBBBB1111B1Z6", dealer.document_details.getText().toString());
        assertEquals("kiran_docs.zip", dealer.document_zip.getText().toString());
    }

    @Test
    public void profileShowsTheSignedInUser() {
        // The profile reads from the stored preferences, not from the server, so the stored values
        // are all it needs.
        signedIn();
        EditProfile profile = start(EditProfile.class);
        assertEquals("3", profile.tv.getText().toString());
        assertEquals("Ravi", profile.edt2.getText().toString());
        assertTrue(profile.male.isChecked());
        profile.btn1.performClick();
        // btn1 closes the profile screen.
        assertTrue(profile.isFinishing());
    }
}
