/*
 * Checks the appointments screen opened from Details. Its list must show the signed-in user's two
 * entries and colour the one dated in the past. Going back must empty the list kept by Details.
 * The status chosen on the edit screen must be sent to the back end. DATA takes one past date and
 * one future date, so both cases exist on any day the tests run.
 */
package search.thome.budget.crustainfrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppointmentTest extends BackendTest {

    /**
     * The two %s slots take dates. A user_id of 7 matches the only user in StartTest.USERS, so the
     * back end's per-user filter keeps both records.
     */
    static final String DATA = "{" + StartTest.USERS + ", \"appointments\": ["
            + "{\"id\": \"1\", \"user_id\": \"7\", \"appointment_to\": \"R. Nair\", \"appointment_by\": \"asha\","
            + " \"location\": \"Kollam\", \"date\": \"%s\", \"time\": \"10:00\", \"name_of_officer\": \"R. Nair\","
            + " \"Mobile_Number\": \"900\", \"status\": \"Pending\"},"
            + "{\"id\": \"2\", \"user_id\": \"7\", \"appointment_to\": \"D. Gomes\", \"appointment_by\": \"asha\","
            + " \"location\": \"Panaji\", \"date\": \"%s\", \"time\": \"15:30\", \"name_of_officer\": \"D. Gomes\","
            + " \"Mobile_Number\": \"901\", \"status\": \"Pending\"}]}";

    Appointment appointments;

    @Before
    public void openAppointments() throws Exception {
        // Entry 1 is two days back and entry 2 is three days ahead, so card 0 is the past one and
        // card 1 the future one.
        load(String.format(DATA, day(-2), day(3)));
        Details details = signIn("asha", "pw7");
        click(details, R.id.btndetail);
        appointments = next(details, Appointment.class);
    }

    @Test
    public void listShowsTheUsersAppointmentsPastOnesRedAndBackClearsIt() {
        RecyclerView list = appointments.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View past = card(list, 0);
        View coming = card(list, 1);
        assertEquals("asha", text(past, R.id.txt_apoi_by));
        assertEquals("Kollam", text(past, R.id.txt_apoi_location));
        assertEquals("900", text(past, R.id.txt_apoi_contact_deatil));
        // The past card's layout carries a ColorDrawable in the colour the list uses for past
        // entries.
        assertEquals(0xffff0004, ((ColorDrawable) past.findViewById(R.id.appoiment_layout).getBackground()).getColor());
        assertEquals("D. Gomes", text(coming, R.id.txt_apoi_customer_detail));
        // A future entry gets no background at all, not a neutral colour.
        assertNull(coming.findViewById(R.id.appoiment_layout).getBackground());
        // Rebinding the past card's holder to the future entry must clear the colour; otherwise
        // reused rows would keep it.
        assertNull(rebind(list, 0, 1).findViewById(R.id.appoiment_layout).getBackground());

        appointments.onBackPressed();

        // Going back empties the static list in Details, so the next open does not add to the old
        // entries, and then returns to Details.
        assertEquals(0, Details.appointmentPOJOS.size());
        next(appointments, Details.class);
    }

    @Test
    public void updateSendsThePickedStatus() throws Exception {
        card(appointments.findViewById(R.id.recyclerView), 1).findViewById(R.id.card_appoiment).performClick();
        AppoimentEdit edit = next(appointments, AppoimentEdit.class);
        assertEquals("Panaji", ((TextView) edit.findViewById(R.id.txt_apoi_location_edit)).getText().toString());

        edit.findViewById(R.id.radio_appoiment_cancelled).performClick();
        click(edit, R.id.btn_appoiment_update);

        assertEquals("Update Success full", ShadowToast.getTextOfLatestToast());
        next(edit, Details.class);
        // Record 2 in the back end now holds the status from the chosen radio button.
        assertEquals("Cancelled", backend.find("appointments", "2").get("status").getAsString());

        // With the appointments gone, the update finds no record and the back end answers status
        // 0, which the screen reports as a problem.
        load("{" + StartTest.USERS + "}");
        click(edit, R.id.btn_appoiment_update);
        assertEquals("Some Problem there", ShadowToast.getTextOfLatestToast());
    }
}
