/*
 * Exercises MainActivity, the sign-in screen. Each test starts it, fills the name and password
 * fields, clicks sign-in and waits for the toast that ends the attempt. It then checks what was
 * stored in data() and whether the screen moved on to Dashboard. Other tests cover the direct jump
 * to Dashboard when a user is already stored, the location permission request, and the eye icon
 * that shows or hides the password.
 */
package com.beldevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SignInTest extends AppTest {

    /**
     * Waits for a toast because every outcome tested here shows one, whether success, refusal or
     * error.
     */
    MainActivity signIn(String name, String password) throws InterruptedException {
        MainActivity activity = start(MainActivity.class);
        activity.edt1.setText(name);
        activity.edt2.setText(password);
        activity.btn.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensDashboard() throws Exception {
        MainActivity activity = signIn("ravi", "ravi@123");
        assertEquals("User id = 3", ShadowToast.getTextOfLatestToast());
        // The user's details are kept in the stored preferences, but the password must never be
        // stored.
        assertEquals("3", data().getString("userid", ""));
        assertEquals("Patel", data().getString("lastname", ""));
        assertEquals("ravi_docs.zip", data().getString("documentZip", ""));
        assertFalse(data().contains("password"));
        // The next started activity must be Dashboard and the sign-in screen must finish, so that
        // Back does not return to it.
        assertEquals(Dashboard.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        MainActivity activity = signIn("ravi", "ravi@124");
        assertEquals("Username/Password Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(data().contains("userid"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anErrorReplyOrNoServerSaysSo() throws Exception {
        // The server first answers checklogin with an error and is then stopped altogether; both
        // cases must give the same toast and store nothing.
        server.fail("checklogin");
        signIn("ravi", "ravi@123");
        assertEquals("Oops.. Someting error", ShadowToast.getTextOfLatestToast());
        assertFalse(data().contains("userid"));
        // Clears the earlier toast so that the second wait sees only the toast from the second
        // attempt.
        ShadowToast.reset();
        server.stop();
        signIn("ravi", "ravi@123");
        assertEquals("Oops.. Someting error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedUserGoesStraightToDashboard() {
        signedIn();
        MainActivity activity = start(MainActivity.class);
        assertEquals(Dashboard.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksForLocationAndTheEyeShowsAndHidesThePassword() {
        MainActivity activity = start(MainActivity.class);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)));
        EditText password = activity.edt2;
        // The eye icon stays hidden while the password is empty and appears as soon as there is
        // text.
        assertEquals(View.GONE, activity.img.getVisibility());
        password.setText("secret");
        assertEquals(View.VISIBLE, activity.img.getVisibility());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each click switches between masked and plain text and swaps the icon: plain text gets
        // ic_visibility and masked text gets ic_visibility_off.
        activity.img.performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_visibility, shadowOf(activity.img.getDrawable()).getCreatedFromResId());
        activity.img.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_visibility_off, shadowOf(activity.img.getDrawable()).getCreatedFromResId());
        password.setText("");
        assertEquals(View.GONE, activity.img.getVisibility());
    }
}
