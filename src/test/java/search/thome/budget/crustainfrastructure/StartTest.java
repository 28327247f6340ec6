/*
 * Covers start-up and sign-in. The launcher must open the dashboard, whose customer list fills
 * from the back end or, when empty or unanswered, gives way to Details. Details and the other
 * secured screens must send to sign-in when there is no valid session. The sign-in form must check
 * its fields, store the login and show errors from the server. USERS is the one-user JSON fragment
 * that the other tests build their data on.
 */
package search.thome.budget.crustainfrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import search.POJO.DetailsPOJO;
import search.POJO.UserPOJO;
import search.comm.URIConstants;
import search.security.SecuredSession;
import search.security.SecuredSessionActivity;

public class StartTest extends BackendTest {

    /**
     * Id 7 is the user that the appointment, callback and visit records point at through user_id.
     */
    static final String USERS = "\"users\": [{\"id\": \"7\", \"user_name\": \"asha\", \"password\": \"pw7\"}]";

    @Test
    public void launcherOpensDashboardWithOneCardPerCustomer() throws Exception {
        // The second customer has only two keys and a null alternate number, to check how absent
        // values are shown.
        load("{" + USERS + ", \"customers\": ["
                + "{\"state\": \"Kerala\", \"district\": \"Kollam\", \"city\": \"Kollam\", \"department\": \"Roads\","
                + " \"area\": \"Beach Road\", \"name_of_officer\": \"R. Nair\", \"Office_Number\": \"0474-1\","
                + " \"Mobile_Number\": \"900\", \"email\": \"r@example.org\", \"Group_Name\": \"South\", \"address\": \"1 Main St\","
                + " \"office_address\": \"PWD Office\", \"alternate_mob_no\": \"901\"},"
                + "{\"state\": \"Goa\", \"name_of_officer\": \"D. Gomes\", \"alternate_mob_no\": null}]}");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Dashboard.class.getName(), launch.getComponent().getClassName());

        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, launch).setup().get();

        RecyclerView list = dashboard.findViewById(R.id.home);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = card(list, 0);
        assertEquals("Kerala", text(first, R.id.txt_state));
        assertEquals("R. Nair", text(first, R.id.txt_no_of_office));
        assertEquals("901", text(first, R.id.txt_alternative_number));
        View second = card(list, 1);
        assertEquals("Goa", text(second, R.id.txt_state));
        // A null alternate number shows as an empty text, not as the word null.
        assertEquals("", text(second, R.id.txt_alternative_number));
    }

    @Test
    public void emptyCustomerListOpensDetailsWhichSendsToSignIn() throws Exception {
        // Without a customers key, the back end's customer list is empty and it answers with an
        // empty body.
        load("{" + USERS + "}");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();

        // With nothing to list, the dashboard starts Details. Details has no session, so it starts
        // sign-in and finishes.
        Details details = next(dashboard, Details.class);

        assertEquals(MainActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());
    }

    @Test
    public void noReplyFromTheServerOpensDetailsToo() throws Exception {
        load("{" + USERS + "}");
        String home = URIConstants.HOME;
        // HOME is static and read by later tests, so it is saved first and restored in finally
        // even when an assertion fails.
        URIConstants.HOME = URIConstants.SERVER + "/missing";
        try {
            Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();

            // The progress dialog must be dismissed when the request gets no usable reply.
            assertFalse(dashboard.progressdialog.isShowing());
            next(dashboard, Details.class);
        } finally {
            URIConstants.HOME = home;
        }
    }

    @Test
    public void goodCredentialsStoreTheLoginAndOpenDetailsOnAWifiOnlyDevice() throws Exception {
        load("{" + USERS + "}");
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Mobile network info is removed and Wi-Fi is connected, leaving Wi-Fi as the only
        // connected network.
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        Details details = signIn("asha", "pw7");

        // No further screen was started, so Details accepted the new session instead of sending to
        // sign-in.
        assertNull(shadowOf(details).getNextStartedActivity());
        // The name is stored in the private login preferences under the name key that
        // SessionManager uses.
        assertEquals("asha", RuntimeEnvironment.getApplication()
                .getSharedPreferences("login", Context.MODE_PRIVATE).getString("name", null));
    }

    @Test
    public void emptyFieldShowsItsErrorAndSendsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText username = main.findViewById(R.id.username);
        EditText password = main.findViewById(R.id.password);

        password.setText("pw7");
        // Only the password is filled in, so the user-name check reports its error.
        click(main, R.id.login);
        assertEquals("Please enter your user name", username.getError().toString());

        username.setText("asha");
        password.setText("");
        click(main, R.id.login);
        assertEquals("Please enter your password", password.getError().toString());
        // A null progressdialog shows that no request was started for either empty field.
        assertNull(main.progressdialog);
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndStays() throws Exception {
        load("{" + USERS + "}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.username)).setText("asha");
        ((EditText) main.findViewById(R.id.password)).setText("wrong");

        click(main, R.id.login);

        // The toast shows the back end's own error text for a wrong password.
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void securedScreenWithoutOrAfterTheSessionSendsToSignIn() throws Exception {
        // There is no session at all, because resetApp cleared it.
        Details details = Robolectric.buildActivity(Details.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());
        Intent callback = new Intent().putExtra("property", new DetailsPOJO());
        // create() alone is enough here: the callback edit screen finishes during onCreate when
        // there is no session, even with its extra given.
        assertTrue(Robolectric.buildActivity(CallbackEdit.class, callback).create().get().isFinishing());

        SecuredSession session = new SecuredSession();
        session.setUserPOJO(new UserPOJO());
        session.milliseconds = 1000;
        Thread.sleep(2500);
        // milliseconds is set to 1000 and the test sleeps 2500 ms before installing the session.
        // Details must still send to sign-in, so such a session counts as no longer valid.
        SecuredSessionActivity.setSession(session);
        details = Robolectric.buildActivity(Details.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addCustomerDetailsOpensWithAllItsFields() {
        AddCustomerDetails screen = Robolectric.buildActivity(AddCustomerDetails.class).setup().get();

        for (int id : new int[] {R.id.name, R.id.designation, R.id.office_number, R.id.fax_number,
                R.id.residence_number, R.id.mobile_number, R.id.email, R.id.area, R.id.region, R.id.city}) {
            // Each listed id must be an EditText, not just any view.
            assertTrue(screen.findViewById(id) instanceof EditText);
        }
        assertNotNull(screen.findViewById(R.id.add_customer));
    }
}
