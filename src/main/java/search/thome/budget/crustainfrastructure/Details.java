/*
 * Offers buttons that each fetch one list for the current user and, when the reply is good, pass
 * it to the next screen through static lists. The appointment and callback buttons send a GET with
 * the user id appended to the URL. The website visit button also sends the date one week before
 * today and the access token. Each reply handler parses a JSON array into POJOs, appends them to
 * its static list, dismisses the shared progress dialog, starts the next screen and finishes this
 * one. The static lists outlive this activity and are shared by every instance, so a later screen
 * such as Callbackl reads them directly.
 */
package search.thome.budget.crustainfrastructure;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import search.POJO.AppointmentPOJO;
import search.POJO.DetailsPOJO;
import search.POJO.ReferralPOJO;
import search.POJO.VisitPOJO;
import search.comm.ObjectCaster;
import search.comm.URIConstants;
import search.comm.message.MessageManager;
import search.comm.message.MessageType;
import search.security.SecuredSessionActivity;

public class Details extends SecuredSessionActivity {
    /**
     * Shared by all the buttons. Whichever request started last is the one whose handler dismisses
     * it.
     */
    ProgressDialog progressdialog;
    /**
     * Today's date as yyyy-MM-dd, overwritten on each button click.
     */
    String date_from;
    Button detail,details,btnreferral,btnwebsitevisit;
    /**
     * These are static so they stay filled after finish() and can be read by the screens started
     * next. The handlers below only append, so entries build up until something clears them, as
     * Callbackl does for detailsPOJOS when the user goes back.
     */
    static List<AppointmentPOJO> appointmentPOJOS=new ArrayList<>();
    static  List<DetailsPOJO> detailsPOJOS=new ArrayList<>();
    static List<VisitPOJO> visitPOJOS=new ArrayList<>();
    static List<ReferralPOJO> referralPOJOS=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        detail=(Button)findViewById(R.id.btndetail);
        details=(Button)findViewById(R.id.btndetails);
        btnwebsitevisit=(Button)findViewById(R.id.btnwebsitevisit);

        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Date date = new Date();

                // Formatting today and parsing it back drops the time of day, which leaves
                // midnight at the start of today in myDate.
                date_from = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date myDate = null;
                try {
                    myDate = dateFormat.parse(date_from);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long timeInMilliseconds = myDate.getTime();
                // 1000*60*60*24*7 is 604,800,000 ms, which fits in an int, so myDate2 is exactly
                // seven 24-hour days before that midnight.
                Date myDate2 = new Date(timeInMilliseconds - 1000 * 60 * 60 * 24 * 7);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = formatter.format(myDate2);

                progressdialog = ProgressDialog.show(Details.this, null, null, true);
                progressdialog.setContentView(R.layout.elemento_progress_splash);
                progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressdialog.show();
                // The user id is appended straight onto the appointment constant, with no
                // separator.
                String url= URIConstants.APPOINTMENT+getUserPOJO().getId();

                DetailOne detailOne=new DetailOne();
                // The reply is handled in DetailOne.onPostExecute.
                detailOne.execute(MessageType.GET,url);
            }
        });
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The date steps are the same as for the appointment button. Only the URL constant
                // and the reply handler, Detailtwo, differ.
                Date date = new Date();

                date_from = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date myDate = null;
                try {
                    myDate = dateFormat.parse(date_from);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long timeInMilliseconds = myDate.getTime();
                Date myDate2 = new Date(timeInMilliseconds - 1000 * 60 * 60 * 24 * 7);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = formatter.format(myDate2);

                progressdialog = ProgressDialog.show(Details.this, null, null, true);
                progressdialog.setContentView(R.layout.elemento_progress_splash);
                progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressdialog.show();
                String url= URIConstants.CALLBACK+getUserPOJO().getId();

               Detailtwo detailtwo=new Detailtwo();
               detailtwo.execute(MessageType.GET,url);
            }
        });
        btnwebsitevisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Date date = new Date();

                date_from = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date myDate = null;
                try {
                    myDate = dateFormat.parse(date_from);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Visits are requested starting one week before today
                Calendar calendar = Calendar.getInstance();
                // Calendar.add on DATE steps back seven calendar days from midnight. Example: if
                // today is day D, strDate is day D minus 7 in yyyy-MM-dd.
                calendar.setTime(myDate);
                calendar.add(Calendar.DATE, -7);
                Date myDate2 = calendar.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = formatter.format(myDate2);

                System.out.println("datelasr" + date_from);
                progressdialog = ProgressDialog.show(Details.this, null, null, true);
                progressdialog.setContentView(R.layout.elemento_progress_splash);
                progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressdialog.show();

                // strDate goes directly after the VISIT constant. id and accesstoken follow as
                // &-joined query parameters, both taken from getUserPOJO().
                String url= URIConstants.VISIT +strDate+"&"+"id="+getUserPOJO().getId()+"&"+"accesstoken="+getUserPOJO().getAccessToken();
                Detailthree detailthree=new Detailthree();
                detailthree.execute(MessageType.GET,url);

            }
        });
    }
        /**
         * Handles the appointment reply. On success, appointmentPOJOS gains one entry for each
         * array element before Appointment starts.
         */
        class DetailOne extends MessageManager {
        @Override
        public void onPostExecute(String result) {
            // An empty or missing reply closes the dialog and this screen without opening Appointment.
            if (result == null || result.isEmpty()){
                progressdialog.dismiss();
                finish();

            }
            else {
                System.out.println("LoginMessage.onPostExecute()" + result);
                try {
                    // A reply that is not a JSON array, or any element that fails to convert,
                    // jumps to the catch. Rows added before that point stay in appointmentPOJOS.
                    JSONArray jsonarray = new JSONArray(result);
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        AppointmentPOJO appointmentPOJO = ObjectCaster.jSONcast(AppointmentPOJO.class, String.valueOf(jsonObject));
                        appointmentPOJOS.add(appointmentPOJO);
                    }
                    progressdialog.dismiss();
                    Intent intent=new Intent(Details.this,Appointment.class);
                    startActivity(intent);
                    // finish() removes this screen once the next one has been started.
                    finish();
                } catch (Exception e) {
                    System.out.println(e);
                    progressdialog.dismiss();
                    // On failure the user stays here with the toast and can press the button
                    // again. The next reply appends to the same static list.
                    Toast.makeText(Details.this, "Some Problem there", Toast.LENGTH_LONG).show();
                }
            }

        }

    }
    /**
     * Handles the callback reply into detailsPOJOS, which Callbackl reads as soon as it starts. An
     * empty reply finishes this screen, as in DetailOne.
     */
    class Detailtwo extends MessageManager {
        @Override
        public void onPostExecute(String result) {
            if (result == null || result.isEmpty()){
                progressdialog.dismiss();
                finish();
            }
            else {
                System.out.println("LoginMessage.onPostExecute()" + result);
                try {
                    JSONArray jsonarray = new JSONArray(result);
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        DetailsPOJO detailsPOJO = ObjectCaster.jSONcast(DetailsPOJO.class, String.valueOf(jsonObject));
                        detailsPOJOS.add(detailsPOJO);
                    }
                    progressdialog.dismiss();
                    // The list is complete before Callbackl starts, so its adapter sees every row
                    // on its first layout.
                    Intent intent=new Intent(Details.this,Callbackl.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    System.out.println(e);
                    progressdialog.dismiss();
                    Toast.makeText(Details.this, "Some Problem there", Toast.LENGTH_LONG).show();
                }
            }

        }
    }
    /**
     * Handles the visit reply into visitPOJOS, filtering by status, and then starts Visit.
     */
    class Detailthree extends MessageManager {
        @Override
        public void onPostExecute(String result) {
            if (result == null || result.isEmpty()){
                progressdialog.dismiss();
                finish();
            }
            else {
                System.out.println("LoginMessage.onPostExecute()" + result);
                try {
                    JSONArray jsonarray = new JSONArray(result);
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        VisitPOJO visitPOJO = ObjectCaster.jSONcast(VisitPOJO.class, String.valueOf(jsonObject));
                        // Only pending visits or visits without a status are kept
                        if ("pending".equalsIgnoreCase(visitPOJO.getStatus()))
                        {
                            visitPOJOS.add(visitPOJO);
                        }
                        // TextUtils.isEmpty is true for both null and "". A status that passed the
                        // test above is never empty, so no visit is added twice. Example: statuses
                        // "PENDING", null, "" and "done" keep three visits.
                        if(TextUtils.isEmpty(visitPOJO.getStatus()))
                        {
                            visitPOJOS.add(visitPOJO);
                        }

                    }
                    progressdialog.dismiss();
                    Intent intent=new Intent(Details.this,Visit.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    System.out.println(e);
                    progressdialog.dismiss();
                    Toast.makeText(Details.this, "Some Problem there", Toast.LENGTH_LONG).show();
                }
            }

        }
    }
    /**
     * Handles a referral list reply with the same filter as visits. Only a status of "pending", in
     * any letter case, or an empty or missing status is kept in referralPOJOS, and each record at
     * most once.
     */
    class DetailRefreeal extends MessageManager {
        @Override
        public void onPostExecute(String result) {
            if (result == null || result.isEmpty()) {
                progressdialog.dismiss();
                finish();
            } else {
                // The dialog is closed before parsing because the catch below only prints the
                // exception.
                progressdialog.dismiss();
                System.out.println("LoginMessage.onPostExecute()" + result);
                try {
                    JSONArray jsonarray = new JSONArray(result);
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        ReferralPOJO referralPOJO = ObjectCaster.jSONcast(ReferralPOJO.class, String.valueOf(jsonObject));
                        if ("pending".equalsIgnoreCase(referralPOJO.getStatus())) {
                            referralPOJOS.add(referralPOJO);
                        }
                        if (TextUtils.isEmpty(referralPOJO.getStatus())) {
                            referralPOJOS.add(referralPOJO);
                        }
                    }
                    progressdialog.dismiss();
                    // A successful referral reply also opens the Visit screen.
                    Intent intent = new Intent(Details.this,Visit.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        }
    }
}
