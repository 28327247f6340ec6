package search.thome.budget.crustainfrastructure;

import static org.junit.Assert.assertEquals;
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

    static final String VISIT = "{\"id\": \"%s\", \"user_id\": \"7\", \"visiting_assigned_to\": \"asha\","
            + " \"visit_assigned_by\": \"%s\", \"admin\": \"root\", \"date\": \"%s\", \"time\": \"09:00\", \"status\": \"%s\"}";

    static final TimeZone ZONE = TimeZone.getDefault();

    Visit visits;

    @Before
    public void openVisits() throws Exception {
        // Clocks went forward three days ago, so the week back holds a 23-hour day.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -3);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 3);
        TimeZone.setDefault(new SimpleTimeZone(0, "Test", start.get(Calendar.MONTH), start.get(Calendar.DATE), 0, 0,
                end.get(Calendar.MONTH), end.get(Calendar.DATE), 0, 0));
        load("{" + StartTest.USERS + ", \"visits\": ["
                + String.format(VISIT, "8", "ravi", day(2), "PENDING") + ","
                + String.format(VISIT, "9", "meena", day(-7), "") + ","
                + String.format(VISIT, "10", "joe", day(1), "Completed") + ","
                + String.format(VISIT, "11", "old", day(-8), "pending") + "]}");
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
    public void listKeepsPendingAndEmptyStatusesFromOneWeekBackAndBackClearsIt() {
        RecyclerView list = visits.findViewById(R.id.vist_list);
        assertEquals(2, list.getAdapter().getItemCount());
        View coming = card(list, 0);
        View weekOld = card(list, 1);
        assertEquals("asha", text(coming, R.id.txt_vist_to_assigned));
        assertEquals("ravi", text(coming, R.id.txt_vist_to_assigned_by));
        assertNull(coming.findViewById(R.id.visit_layout).getBackground());
        assertEquals("meena", text(weekOld, R.id.txt_vist_to_assigned_by));
        assertEquals(0xffff0004, ((ColorDrawable) weekOld.findViewById(R.id.visit_layout).getBackground()).getColor());

        visits.onBackPressed();

        assertEquals(0, Details.visitPOJOS.size());
        next(visits, Details.class);
    }

    @Test
    public void updatedVisitLeavesTheNextFetch() throws Exception {
        card(visits.findViewById(R.id.vist_list), 0).findViewById(R.id.card_visit).performClick();
        VisitEdit edit = next(visits, VisitEdit.class);
        assertEquals("ravi", ((TextView) edit.findViewById(R.id.txt_vist_to_assigned_by_edit)).getText().toString());

        click(edit, R.id.btn_visit_update);

        assertEquals("Update Success full", ShadowToast.getTextOfLatestToast());
        assertEquals("Completed", backend.find("visits", "8").get("status").getAsString());
        RecyclerView list = openVisits(next(edit, Details.class)).findViewById(R.id.vist_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("meena", text(card(list, 0), R.id.txt_vist_to_assigned_by));
    }
}
