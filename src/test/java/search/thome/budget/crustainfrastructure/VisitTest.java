/*
 * Checks the visits screen. The back end returns the user's visits from a start date on, and the
 * list keeps those whose status is pending in any case, empty or missing. It must colour overdue
 * visits, clear on going back and drop a visit once it is updated. It must report a problem when
 * the access token no longer matches. A time zone with daylight-saving changes around today is
 * installed before each test and the original is restored after it.
 */
package search.thome.budget.crustainfrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VisitTest extends BackendTest {

    /**
     * The slots are the id, the assigning user, the date and an optional status member with its
     * leading comma; passing "" there leaves status out.
     */
    static final String VISIT = "{\"id\": \"%s\", \"user_id\": \"7\", \"visiting_assigned_to\": \"asha\","
            + " \"visit_assigned_by\": \"%s\", \"admin\": \"root\", \"date\": \"%s\", \"time\": \"09:00\"%s}";

    /**
     * Saved when the class loads, before any test changes the default zone, so restoreZone can put
     * it back.
     */
    static final TimeZone ZONE = TimeZone.getDefault();

    String data;
    Visit visits;

    @Before
    public void openVisits() throws Exception {
        // Clocks went forward three days ago, so the week back holds a 23-hour day.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -3);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 3);
        // A day-of-week of 0 makes the rule use exact dates. With zero raw offset, daylight time
        // runs from midnight three days back until midnight three days ahead.
        TimeZone.setDefault(new SimpleTimeZone(0, "Test", start.get(Calendar.MONTH), start.get(Calendar.DATE), 0, 0,
                end.get(Calendar.MONTH), end.get(Calendar.DATE), 0, 0));
        // Six visits: 8 pending in two days, 9 with an empty status seven days back, 10 completed
        // tomorrow, 11 pending eight days back, 12 pending three days ahead with slashes in its
        // date, and 13 in four days with no status.
        data = "{" + StartTest.USERS + ", \"visits\": ["
                + String.format(VISIT, "8", "ravi", day(2), ", \"status\": \"PENDING\"") + ","
                + String.format(VISIT, "9", "meena", day(-7), ", \"status\": \"\"") + ","
                + String.format(VISIT, "10", "joe", day(1), ", \"status\": \"Completed\"") + ","
                + String.format(VISIT, "11", "old", day(-8), ", \"status\": \"pending\"") + ","
                + String.format(VISIT, "12", "slash", day(3).replace('-', '/'), ", \"status\": \"pending\"") + ","
                + String.format(VISIT, "13", "new", day(4), "") + "]}";
        load(data);
        visits = openVisits(signIn("asha", "pw7"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    static Visit openVisits(Details details) {
        click(details, R.id.btnwebsitevisit);
        return next(details, Visit.class);
    }

    @Test
    public void listKeepsPendingEmptyAndMissingStatusesFromOneWeekBackAndBackClearsIt() {
        RecyclerView list = visits.findViewById(R.id.vist_list);
        // Four of the six remain. Visit 10 is dropped for its status and visit 11 for its date,
        // while visit 9 stays. So the start date is exactly seven calendar days back even with the
        // 23-hour day in between. The cards keep the order of the data.
        assertEquals(4, list.getAdapter().getItemCount());
        View coming = card(list, 0);
        View weekOld = card(list, 1);
        assertEquals("asha", text(coming, R.id.txt_vist_to_assigned));
        assertEquals("ravi", text(coming, R.id.txt_vist_to_assigned_by));
        assertNull(coming.findViewById(R.id.visit_layout).getBackground());
        assertEquals("meena", text(weekOld, R.id.txt_vist_to_assigned_by));
        // Visit 9 is seven days back, so its card is coloured as overdue.
        assertEquals(0xffff0004, ((ColorDrawable) weekOld.findViewById(R.id.visit_layout).getBackground()).getColor());
        // Rebinding the overdue card's holder to the coming visit must remove the colour.
        assertNull(rebind(list, 1, 0).findViewById(R.id.visit_layout).getBackground());
        // Visit 12 passes the back end's filter: at the fifth character '/' sorts after '-', so
        // its date text compares above the start date. The card shows the date text unchanged.
        assertEquals(day(3).replace('-', '/'), text(card(list, 2), R.id.txt_vist_date));
        // Visit 13 has no status key at all and is still listed.
        assertEquals("new", text(card(list, 3), R.id.txt_vist_to_assigned_by));

        visits.onBackPressed();

        assertEquals(0, Details.visitPOJOS.size());
        next(visits, Details.class);
    }

    @Test
    public void updatedVisitLeavesTheNextFetch() throws Exception {
        card(visits.findViewById(R.id.vist_list), 0).findViewById(R.id.card_visit).performClick();
        VisitEdit edit = next(visits, VisitEdit.class);
        assertEquals("ravi", ((TextView) edit.findViewById(R.id.txt_vist_to_assigned_by_edit)).getText().toString());

        // Nothing is chosen before the update, yet the back end records Completed for visit 8.
        click(edit, R.id.btn_visit_update);

        assertEquals("Update Success full", ShadowToast.getTextOfLatestToast());
        assertEquals("Completed", backend.find("visits", "8").get("status").getAsString());
        // A new fetch after the update lists three visits, without visit 8, so visit 9 comes
        // first.
        RecyclerView list = openVisits(next(edit, Details.class)).findViewById(R.id.vist_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("meena", text(card(list, 0), R.id.txt_vist_to_assigned_by));
    }

    @Test
    public void visitLeftWithoutUpdateIsListedOnceOnTheNextFetch() {
        card(visits.findViewById(R.id.vist_list), 0).findViewById(R.id.card_visit).performClick();
        next(visits, VisitEdit.class).onBackPressed();

        RecyclerView list = openVisits(signIn("asha", "pw7")).findViewById(R.id.vist_list);
        // Leaving the edit screen with back and fetching after a new sign-in still gives four, so
        // the opened visit is neither dropped nor listed twice.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void signInThatIsNoLongerValidShowsAProblem() throws Exception {
        visits.onBackPressed();
        Details details = next(visits, Details.class);
        // Reloading the data replaces the user record along with the accessToken that sign-in
        // stored on it. The next visit fetch is therefore refused as an invalid token.
        load(data);

        click(details, R.id.btnwebsitevisit);

        assertEquals("Some Problem there", ShadowToast.getTextOfLatestToast());
        // The progress dialog must be dismissed even when the back end refuses the request.
        assertFalse(details.progressdialog.isShowing());
    }
}
