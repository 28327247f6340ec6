/*
 * Edits the status of one callback record, which arrives as a DetailsPOJO under the intent extra
 * "property". super.onCreate may redirect when no one is logged in. In that case this screen stops
 * early; otherwise it shows the user's name and the record's phone, date and time. The update
 * button stores the checked radio label as the status and sends id and status as a GET query
 * through UdateCallbackReq. On reply status "1", it empties Details.detailsPOJOS and opens
 * Details.
 */
package search.thome.budget.crustainfrastructure;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import search.POJO.DetailsPOJO;
import search.comm.URIConstants;
import search.comm.message.MessageManager;
import search.comm.message.MessageType;
import search.security.SecuredSessionActivity;

public class CallbackEdit extends SecuredSessionActivity {
    DetailsPOJO detailsPOJO;
    TextView txt_call_name_edit,txt_call_phone_edit,txt_call_date_edit,txt_call_time_edit;
    Button btn_callback_update;
    RadioGroup radio_gp_callback;
    ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate finishes the activity when there is no session or user. Returning here
        // keeps the layout code and getUserPOJO() from running on a null session.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_callback_edit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Set click on Back button
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackEdit.super.onBackPressed();
            }
        });


        // The starting intent must carry a DetailsPOJO under "property"; without it, the setText
        // calls below fail on null.
        detailsPOJO = (DetailsPOJO) getIntent().getSerializableExtra("property");
        txt_call_name_edit = (TextView) findViewById(R.id.txt_call_name_edit);
        txt_call_phone_edit = (TextView) findViewById(R.id.txt_call_phone_edit);
        txt_call_date_edit = (TextView) findViewById(R.id.txt_call_date_edit);
        txt_call_time_edit = (TextView) findViewById(R.id.txt_call_time_edit);
        btn_callback_update = (Button) findViewById(R.id.btn_callback_update);
        radio_gp_callback = (RadioGroup) findViewById(R.id.radio_gp_callback);
        // The name shown is the session user's, not a field of the callback record.
        txt_call_name_edit.setText(getUserPOJO().getUser_name().toString());
        txt_call_phone_edit.setText(detailsPOJO.getPhone_no().toString());
        txt_call_date_edit.setText(detailsPOJO.getDate().toString());
        txt_call_time_edit.setText(detailsPOJO.getTime().toString());
        btn_callback_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is indeterminate, with a custom layout on a transparent background,
                // and stays up until the reply arrives.
                progressdialog = ProgressDialog.show(CallbackEdit.this, null, null,
                        true);
                progressdialog.setContentView(R.layout.elemento_progress_splash);
                progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressdialog.show();
                // A status must be checked. With none, the id is -1, findViewById returns null,
                // and getText fails.
                int selectedId = radio_gp_callback.getCheckedRadioButtonId();
                RadioButton radioStatusButton = (RadioButton) findViewById(selectedId);
                detailsPOJO.setStatus(radioStatusButton.getText().toString());
                UdateCallbackReq udateCallbackReq = new UdateCallbackReq();
                 // For example, id 7 with status Done gives a query ending in
                 // "action=updatecallback&&id=7&&status=Done". The values are appended without URL
                 // encoding.
                 udateCallbackReq.execute(MessageType.GET, URIConstants.UPDATECALLBACK + "&&id=" + detailsPOJO.getId()+"&&status="+detailsPOJO.getStatus());
            }
        });
    }
    class UdateCallbackReq extends MessageManager {

        @Override
        public void onPostExecute(String json_string) {
            // A null response closes the dialog and this screen without showing any message.
            if(json_string == null) {
                progressdialog.dismiss();
                finish();
            }  else {

                try {

                    // The dialog is dismissed before parsing, so it closes even when parsing
                    // throws, and the catch block needs no dismiss.
                    CallbackEdit.this.progressdialog.dismiss();
                    JSONObject jsonObject = new JSONObject(json_string);
                    // A reply without a "status" key shows no toast and leaves the screen open.
                    // Only "1", compared ignoring case, counts as success.
                    if(jsonObject.has("status")) {
                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                            Toast.makeText(CallbackEdit.this, "Update Success full", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(CallbackEdit.this, Details.class);
                            // The shared callback list is emptied before Details opens. This
                            // screen is not finished, so it stays on the back stack.
                            Details.detailsPOJOS.clear();
                            startActivity(intent);
                        }else{
                            Toast.makeText(CallbackEdit.this, "Some Problem there", Toast.LENGTH_LONG).show();
                        }
                    }

                }  catch (Exception e){
                    System.out.println(e);
                    Toast.makeText(CallbackEdit.this, "Some Problem there", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
