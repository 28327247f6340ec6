/*
 * Shows one appointment and lets the user choose a new status from a radio group. On click, the
 * chosen label is stored on the AppointmentPOJO and sent as a GET query through UdateAppoimentReq.
 * Its onPostExecute parses the JSON reply. On status "1" it empties the shared
 * Details.appointmentPOJOS list and opens Details. The progressdialog field is shared between the
 * click handler, which creates it, and the callback, which dismisses it.
 */
package search.thome.budget.crustainfrastructure;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import search.POJO.AppointmentPOJO;
import search.comm.URIConstants;
import search.comm.message.MessageManager;
import search.comm.message.MessageType;

public class AppoimentEdit extends AppCompatActivity {
    AppointmentPOJO appointmentPOJO;
    TextView txt_apoi_to_edit,txt_apoi_by_edit,txt_apoi_location_edit,txt_apoi_time_edit,txt_apoi_date_edit;
    Button btn_appoiment_update;
    RadioGroup radio_gp_appoiment;
    ProgressDialog progressdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoiment_edit);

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
                // Makes the toolbar back arrow behave like the system back button.
                AppoimentEdit.super.onBackPressed();
            }
        });


        // The starting intent must carry an AppointmentPOJO under "property", which Appointment's
        // card click supplies. Without it, the setText calls below fail on null.
        appointmentPOJO = (AppointmentPOJO) getIntent().getSerializableExtra("property");
        txt_apoi_date_edit = (TextView) findViewById(R.id.txt_apoi_date_edit);
        txt_apoi_time_edit = (TextView) findViewById(R.id.txt_apoi_time_edit);
        txt_apoi_location_edit = (TextView) findViewById(R.id.txt_apoi_location_edit);
        txt_apoi_by_edit = (TextView) findViewById(R.id.txt_apoi_by_edit);
        txt_apoi_to_edit = (TextView) findViewById(R.id.txt_apoi_to_edit);
        btn_appoiment_update = (Button) findViewById(R.id.btn_appoiment_update);
        radio_gp_appoiment  = (RadioGroup) findViewById(R.id.radio_gp_appoiment);
        txt_apoi_to_edit.setText(appointmentPOJO.getAppointment_to());
        txt_apoi_by_edit.setText(appointmentPOJO.getAppointment_by());
        txt_apoi_date_edit.setText(appointmentPOJO.getDate());
        txt_apoi_time_edit.setText(appointmentPOJO.getTime());
        txt_apoi_location_edit.setText(appointmentPOJO.getLocation());
        btn_appoiment_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is indeterminate, with no title or message. The custom layout
                // replaces its content, and the transparent background leaves only that layout
                // visible.
                progressdialog = ProgressDialog.show(AppoimentEdit.this, null, null,
                        true);
                progressdialog.setContentView(R.layout.elemento_progress_splash);
                progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressdialog.show();
                // A status must be checked. With none, the id is -1, findViewById returns null,
                // and getText fails.
                int selectedId = radio_gp_appoiment.getCheckedRadioButtonId();
                RadioButton radioStatusButton = (RadioButton) findViewById(selectedId);
                // The radio button's label text itself becomes the status value sent to the
                // server.
                appointmentPOJO.setStatus(radioStatusButton.getText().toString());
                UdateAppoimentReq udateAppoimentReq = new UdateAppoimentReq();
                // For example, id 42 with status Done gives a query ending in
                // "action=updateappoiment&&id=42&&status=Done". Both values are appended as they
                // are, without URL encoding.
                udateAppoimentReq.execute(MessageType.GET, URIConstants.UPDATEAPPOIMENT + "&&id=" + appointmentPOJO.getId()+"&&status="+appointmentPOJO.getStatus());
            }
        });

    }
    class UdateAppoimentReq extends MessageManager {

        @Override
        public void onPostExecute(String json_string) {
           // A null response closes the dialog and this screen without showing any message.
           if(json_string == null) {
               progressdialog.dismiss();
               finish();
           }  else {

               try {
                   JSONObject jsonObject = new JSONObject(json_string);

                       // A reply without a "status" key shows no toast and leaves the screen open.
                       // Only "1", compared ignoring case, counts as success.
                       if(jsonObject.has("status")) {
                           if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                               Toast.makeText(AppoimentEdit.this, "Update Success full", Toast.LENGTH_LONG).show();
                               Intent intent = new Intent(AppoimentEdit.this, Details.class);
                               // The shared list is emptied before Details opens. This activity is
                               // not finished, so it stays on the back stack.
                               Details.appointmentPOJOS.clear();
                               startActivity(intent);
                           } else {
                               Toast.makeText(AppoimentEdit.this, "Some Problem there", Toast.LENGTH_LONG).show();
                           }
                       }
                       // The dialog is dismissed for both success and failure once the reply has
                       // been parsed.
                       progressdialog.dismiss();

               }  catch (Exception e){
                   System.out.println(e);
                   progressdialog.dismiss();
                   Toast.makeText(AppoimentEdit.this, "Some Problem there", Toast.LENGTH_LONG).show();
               }
           }
        }
    }
}
