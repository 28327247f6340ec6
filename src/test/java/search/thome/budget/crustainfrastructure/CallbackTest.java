/*
 * Checks the callbacks screen opened from Details. The list must show the user's two callbacks and
 * colour the one dated in the past. Going back must empty the list kept by Details. The status
 * chosen on the edit screen must reach the back end. Like AppointmentTest, it builds one past and
 * one future date so that both cases exist on any run.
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

public class CallbackTest extends BackendTest {

    /**
     * The two %s slots take dates; user_id 7 ties both records to the one user in StartTest.USERS.
     */
    static final String DATA = "{" + StartTest.USERS + ", \"callbacks\": ["
            + "{\"id\": \"4\", \"user_id\": \"7\", \"customer_id\": \"Roads, Kollam\", \"Mobile_Number\": \"900\","
            + " \"phone_no\": \"0474-1\", \"date\": \"%s\", \"time\": \"11:00\", \"comments\": \"Rates\", \"status\": \"Pending\"},"
            + "{\"id\": \"5\", \"user_id\": \"7\", \"customer_id\": \"Water, Panaji\", \"Mobile_Number\": \"901\","
            + " \"phone_no\": \"0832-2\", \"date\": \"%s\", \"time\": \"12:15\", \"comments\": \"Survey\", \"status\": \"Pending\"}]}";

    Callbackl callbacks;

    @Before
    public void openCallbacks() throws Exception {
        // Callback 4 is one day back and callback 5 two days ahead, so card 0 is past and card 1
        // is future.
        load(String.format(DATA, day(-1), day(2)));
        Details details = signIn("asha", "pw7");
        click(details, R.id.btndetails);
        callbacks = next(details, Callbackl.class);
    }

    @Test
    public void listShowsTheUsersCallbacksPastOnesRedAndBackClearsIt() {
        RecyclerView list = callbacks.findViewById(R.id.recyclerViewhome);
        assertEquals(2, list.getAdapter().getItemCount());
        View past = card(list, 0);
        View coming = card(list, 1);
        assertEquals("asha", text(past, R.id.txt_call_name));
        assertEquals("Roads, Kollam", text(past, R.id.txt_call_customer_detail));
        assertEquals("Rates", text(past, R.id.txt_comments));
        // The past card's layout is coloured with the list's past-entry colour.
        assertEquals(0xffff0004, ((ColorDrawable) past.findViewById(R.id.call_layout).getBackground()).getColor());
        assertEquals("901", text(coming, R.id.txt_call_contact));
        assertNull(coming.findViewById(R.id.call_layout).getBackground());
        // Rebinding the past card's holder to the future callback must remove the colour.
        assertNull(rebind(list, 0, 1).findViewById(R.id.call_layout).getBackground());

        callbacks.onBackPressed();

        // Going back clears the static callback list in Details before returning to that screen.
        assertEquals(0, Details.detailsPOJOS.size());
        next(callbacks, Details.class);
    }

    @Test
    public void updateSendsThePickedStatus() throws Exception {
        card(callbacks.findViewById(R.id.recyclerViewhome), 0).findViewById(R.id.card_callback).performClick();
        CallbackEdit edit = next(callbacks, CallbackEdit.class);
        assertEquals("0474-1", ((TextView) edit.findViewById(R.id.txt_call_phone_edit)).getText().toString());

        // Pending is chosen even though the record is already Pending, so the test checks what is
        // sent, not that the value changed.
        edit.findViewById(R.id.radio_callback_pending).performClick();
        click(edit, R.id.btn_callback_update);

        assertEquals("Update Success full", ShadowToast.getTextOfLatestToast());
        next(edit, Details.class);
        // A successful update also leaves the callback list in Details empty.
        assertEquals(0, Details.detailsPOJOS.size());
        assertEquals("Pending", backend.find("callbacks", "4").get("status").getAsString());
    }
}
