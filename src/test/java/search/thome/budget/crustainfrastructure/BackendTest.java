/*
 * Gives every screen test one shared HTTP back end, started by the first load and only refilled
 * with new JSON afterwards. It also offers helpers that drive Robolectric activities: clicking and
 * draining the main looper, following the next started activity, signing in, and laying out a
 * RecyclerView so that its cards exist. resetApp runs before each test and clears the static
 * session and the three lists held by Details. These statics outlive a single test, so without the
 * reset a test could pass or fail because of an earlier one.
 */
package search.thome.budget.crustainfrastructure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import search.security.SecuredSessionActivity;

/**
 * Runs the app's screens against the back-end replacement in stubs/, started once on a free port;
 * the app is pointed at it through the "server" system property, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    /**
     * Static, so all subclasses and tests in the JVM share it; it is never stopped, so its port
     * stays the same for the whole run.
     */
    static BackendServer backend;

    @Before
    public void resetApp() {
        // Requests run as soon as they are sent; their replies wait for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A session left over from an earlier test would let secured screens open without signing
        // in.
        SecuredSessionActivity.setSession(null);
        Details.appointmentPOJOS.clear();
        Details.detailsPOJOS.clear();
        Details.visitPOJOS.clear();
    }

    /**
     * The first call binds port 0 so the system picks a free port, then sets the server property
     * to that address. Later calls only replace the data, so the address stays the same.
     */
    static void load(String json) throws IOException {
        if (backend == null) {
            backend = new BackendServer(0, new StringReader(json));
            System.setProperty("server", "http://127.0.0.1:" + backend.getPort());
        } else {
            backend.load(new StringReader(json));
        }
    }

    /** Today plus some days, as the back end stores dates. */
    static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.DATE moves by calendar days in the default zone, so day(-2) is the date two
        // days before today even across a daylight-saving change.
        calendar.add(Calendar.DATE, days);
        // Zero-padded yyyy-MM-dd, so text order matches date order; the back end's visit filter
        // relies on this when it compares with compareTo.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    static void idle() {
        // Runs the tasks queued on the main looper, including the replies that requests post back
        // there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the looper after the click lets the reply, any toast and any started activity
        // happen before the test checks them.
        idle();
    }

    /** The screen that the given one started last, opened with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees the next one. If
        // nothing was started, the intent is null and the test fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so the requests it sends on
        // opening have already run.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Details signIn(String user, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.username)).setText(user);
        ((EditText) main.findViewById(R.id.password)).setText(password);
        // The back end must already hold the user and password, for example through
        // StartTest.USERS, or no Details screen is started.
        click(main, R.id.login);
        return next(main, Details.class);
    }

    /** The card at a position of a list, after the list has been laid out. */
    static View card(RecyclerView list, int position) {
        // A RecyclerView builds no view holders until it has been measured and laid out. At 480 by
        // 10000 pixels every card in these tests fits, so findViewHolderForAdapterPosition does
        // not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The card at one position bound again to show another, as a list does with a row it reuses. */
    @SuppressWarnings("unchecked")
    static View rebind(RecyclerView list, int from, int to) {
        RecyclerView.ViewHolder holder = list.getChildViewHolder(card(list, from));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, to);
        return holder.itemView;
    }

    /** The text of a view on a card or screen. */
    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
