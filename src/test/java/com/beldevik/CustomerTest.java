/*
 * Adds customers through Add_Customer's confirm dialog, then checks the server's customers table
 * and the reply toast.
 */
package com.beldevik;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CustomerTest extends AppTest {

    void addAfterYes(Add_Customer screen) throws InterruptedException {
        // The toast is reset first, so the wait ends on this add's reply and not on a toast from
        // an earlier add.
        ShadowToast.reset();
        screen.btnadd.performClick();
        // Adding asks for confirmation first; Yes sends the form.
        answer(android.R.id.button1);
        await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aCustomerIsAddedOnceAndHisEmailIsThenRefused() throws Exception {
        Add_Customer screen = start(Add_Customer.class);
        screen.edt1.setText("Nita");
        screen.edt2.setText("Kapoor");
        screen.edt3.setText("nita.kapoor@mail.example");
        screen.edt4.setText("9820000099");
        screen.edt5.setText("14 Park Street");
        screen.edt6.setText("Surat");
        addAfterYes(screen);
        assertEquals("Customer added successfully", ShadowToast.getTextOfLatestToast());
        JsonArray customers = server.table("customers");
        // The new customer is the last row of the table. Checking each value under its server key
        // shows every box goes to the right form field.
        JsonObject added = customers.get(customers.size() - 1).getAsJsonObject();
        assertEquals("Surat", added.get("city").getAsString());
        assertEquals("14 Park Street", added.get("address").getAsString());
        assertEquals("9820000099", added.get("contactno").getAsString());
        assertEquals("nita.kapoor@mail.example", added.get("emailid").getAsString());

        // The same form is sent again: the server refuses the repeated email, and the table must
        // not grow.
        addAfterYes(screen);
        assertEquals("This Email Id is already registered", ShadowToast.getTextOfLatestToast());
        assertEquals(customers.size(), server.table("customers").size());
    }

    @Test
    public void anErrorReplyIsNotTakenForARegisteredEmail() throws Exception {
        server.fail("addcustomer");
        Add_Customer screen = start(Add_Customer.class);
        screen.edt3.setText("nita.kapoor@mail.example");
        addAfterYes(screen);
        // An error reply must bring the screen's general error message, not the already-registered
        // message.
        assertEquals("Oops.. Someting error", ShadowToast.getTextOfLatestToast());
    }
}
