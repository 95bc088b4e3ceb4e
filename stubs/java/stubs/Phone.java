/*
 * Stand-in for the phone: the app's start under Robolectric. It starts the stand-in server
 * (SalesServer), launches the launcher activity, MainActivity, as Android would, and prints what its
 * screen shows: each view's text, or its hint where it has no text.
 */
package stubs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldevik.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        SalesServer server = SalesServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getTitle() + " ==");
        print(activity.findViewById(android.R.id.content));
        server.stop();
    }

    static void print(View v) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            TextView t = (TextView) v;
            boolean empty = t.getText().length() == 0;
            System.out.println(v.getClass().getSimpleName() + ": " + (empty ? "[" + t.getHint() + "]" : t.getText()));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
