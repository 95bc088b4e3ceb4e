/*
 * Base for the Robolectric screen tests. Each test starts its own SalesServer before it runs and
 * stops it afterwards, and sets up Picasso's provider. Screens are built through Robolectric, and
 * the main looper is then idled so that work posted during creation has run. Replies arrive from
 * other threads and are queued on the main thread, so await polls its condition while letting the
 * looper run. row lays the list out first so that its view holders exist.
 */
package com.beldevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.SalesServer;

/** What every screen test shares: the stand-in server, the phone's looper, rows, dialogs and the stored user. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    SalesServer server;

    @Before
    public void startServer() throws Exception {
        server = SalesServer.start();
        // Creates Picasso's provider so that Picasso.get(), called when rows bind their images,
        // has an application context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs what the main looper has due, as the phone would between frames. */
    static void settle() {
        // idleFor moves the paused main looper's clock 50 ms ahead and runs everything that falls
        // due. Short delays posted by views and dialogs therefore run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits for the server's reply to reach the screen. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Makes up to 200 tries 25 ms apart, about five seconds of real time. The looper runs each
        // time, so a reply callback queued on the main thread gets delivered.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            settle();
        }
        // Checked once more after the loop, so a condition that never came true fails with this
        // message instead of passing unnoticed.
        assertTrue("the screen got no reply", done.getAsBoolean());
    }

    /** The list's rows, laid out as on a phone's screen. */
    static View row(RecyclerView rv, int position) {
        // Forcing a measure and layout at 480 by 4000 pixels binds every row that fits. The holder
        // for the position is then found even if no frame has been drawn since the data changed.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(RecyclerView rv) {
        // Returns -1 when there is no adapter yet, which keeps that apart from an empty list. A
        // wait on a row count therefore cannot match before the reply has set the adapter.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Answers the open dialog: android.R.id.button1 is Yes, button2 is No. */
    static void answer(int button) {
        // Answers only the most recently shown dialog. Tests that hold two confirmations open keep
        // their own reference to the earlier one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        settle();
    }

    static Intent next(Activity from) {
        // Takes the next intent started from this activity, or null if there is none. Each call
        // removes one, so a second call sees the intent after it.
        return shadowOf(from).getNextStartedActivity();
    }

    static SharedPreferences data() {
        // The preference file named data, where sign-in stores the user and order information
        // stores the chosen ids.
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /** The salesman of the seed (id 3) as sign-in stores him. */
    static void signedIn() {
        // commit rather than apply, so the values are written before the next screen starts and
        // reads them.
        data().edit().putString("userid", "3").putString("firstname", "Ravi").putString("gender", "male").commit();
    }
}
