/*
 * Shows one visit passed in by Visit under the "property" extra and lets the user pick a new
 * status with a radio group. Pressing update covers the screen with a progress dialog and copies
 * the checked radio button's label into the visit's status. It then sends a GET to
 * URIConstants.UPDATEVISITTING with the visit id and status appended. UdatevisitReq dismisses the
 * dialog when the reply arrives: a "status" of "1" opens Details after clearing
 * Details.visitPOJOS, other replies show a toast, and a null reply closes the screen.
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

import search.POJO.VisitPOJO;
import search.comm.URIConstants;
import search.comm.message.MessageManager;
import search.comm.message.MessageType;

public class VisitEdit extends AppCompatActivity {
    Button btn_visit_update;
    ProgressDialog progressdialog;
    RadioGroup radio_gp_visit;
    TextView txt_vist_to_assigned_edit, txt_vist_to_assigned_by_edit, txt_vist_admin_edit, txt_vist_location_edit, txt_vist_date_edit, txt_vist_time_edit;
    VisitPOJO visitPOJO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_edit);
        Intent intent = getIntent();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The toolbar arrow runs the default back handling, since this class does not override
        // onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                VisitEdit.super.onBackPressed();
            }
        });

        // The visit must carry assigned-to, admin, date, time and assigned-by values, because each
        // is turned into text below without a null check.
        visitPOJO = (VisitPOJO) intent.getSerializableExtra("property");
        txt_vist_to_assigned_edit = (TextView) findViewById(R.id.txt_vist_to_assigned_edit);
        txt_vist_to_assigned_by_edit = (TextView) findViewById(R.id.txt_vist_to_assigned_by_edit);
        txt_vist_admin_edit = (TextView) findViewById(R.id.txt_vist_admin_edit);
        txt_vist_location_edit = (TextView) findViewById(R.id.txt_vist_location_edit);
        txt_vist_date_edit = (TextView) findViewById(R.id.txt_vist_date_edit);
        txt_vist_time_edit = (TextView) findViewById(R.id.txt_vist_time_edit);
        btn_visit_update = (Button) findViewById(R.id.btn_visit_update);
        radio_gp_visit = (RadioGroup) findViewById(R.id.radio_gp_visit);
        txt_vist_to_assigned_edit.setText(visitPOJO.getVisiting_assigned_to().toString());
        txt_vist_admin_edit.setText(visitPOJO.getAdmin().toString());
        txt_vist_date_edit.setText(visitPOJO.getDate().toString());
        txt_vist_time_edit.setText(visitPOJO.getTime().toString());
        txt_vist_to_assigned_by_edit.setText(visitPOJO.getVisit_assigned_by().toString());

        btn_visit_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressdialog = ProgressDialog.show(VisitEdit.this, null, null, true);
                progressdialog.setContentView(R.layout.elemento_progress_splash);
                progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressdialog.show();
                // A radio button must be checked, since its label text becomes the status exactly
                // as shown on screen.
                int selectedId = radio_gp_visit.getCheckedRadioButtonId();
                RadioButton radioStatusButton = (RadioButton) findViewById(selectedId);
                visitPOJO.setStatus(radioStatusButton.getText().toString());
                UdatevisitReq udatevisitReq = new UdatevisitReq();
                // The id and the status are appended after the URI as name and value pairs.
                udatevisitReq.execute(MessageType.GET, URIConstants.UPDATEVISITTING + "&&id=" + visitPOJO.getId().toString() + "&&status=" + visitPOJO.getStatus());

            }
        });

    }

    class UdatevisitReq extends MessageManager {
        public void onPostExecute(String result) {
            // A null reply closes the edit screen without any message.
            if (result == null) {
                progressdialog.dismiss();
                VisitEdit.this.finish();
            } else {
                try {
                    progressdialog.dismiss();
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without a "status" key only dismisses the dialog, and the user stays
                    // here with no message.
                    if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        // Only the text "1", in any letter case, counts as success; any other
                        // value shows the generic error toast.
                        if (status.equalsIgnoreCase("1")) {
                            Toast.makeText(VisitEdit.this, "Update Success full", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(VisitEdit.this, Details.class);
                            // The list is cleared before Details starts, and this edit screen is
                            // not finished, so it stays below Details.
                            Details.visitPOJOS.clear();
                            startActivity(intent);
                        } else {
                            Toast.makeText(VisitEdit.this, "Some Problem there", Toast.LENGTH_LONG).show();
                        }


                    }
                } catch (Exception e) {
                    // Any failure, including malformed JSON, lands here; it is printed to standard
                    // output and reported with the same generic toast.
                    System.out.println(e);
                    Toast.makeText(VisitEdit.this, "Some Problem there", Toast.LENGTH_LONG).show();
                }
            }
        }

    }
}
