/*
 * Shows a login form, checks that a mobile or Wi-Fi network is connected, and sends the trimmed,
 * URL-encoded user name and password as a POST to URIConstants.LOGIN through LoginReq. While the
 * request runs, a progress dialog covers the screen, and LoginReq.onPostExecute dismisses it on
 * every path. A reply holding an "error" key is shown as a toast and leaves the form open. Any
 * other JSON reply is cast to a UserPOJO, placed in a SecuredSession set on SecuredSessionActivity
 * and in a SessionManager login session, and then Details is started; a null reply closes the
 * activity.
 */
package search.thome.budget.crustainfrastructure;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import search.POJO.UserPOJO;
import search.comm.ObjectCaster;
import search.comm.URIConstants;
import search.comm.message.MessageManager;
import search.comm.message.MessageType;
import search.security.SecuredSession;
import search.security.SecuredSessionActivity;
import search.security.SessionManager;

public class MainActivity extends AppCompatActivity {
    static String ACCESSTOKEN;
    Button btnLogin, btnCancel;
    EditText editUsername, editPassword;
    /**
     * Created by each login click and dismissed by LoginReq; the request starts only after the
     * dialog exists, so the reply always finds it set.
     */
    ProgressDialog progressdialog;
    TextView textView;
    ImageView profile;
    UserPOJO userPOJO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When no network is connected at start, the views are never looked up and no click
        // listener is attached, so the screen only shows the toast and login cannot be tried until
        // the activity is created again.
        if (concheck()) {

            editUsername = (EditText) findViewById(R.id.username);
            textView = (TextView) findViewById(R.id.text);
            editPassword = (EditText) findViewById(R.id.password);
            profile = (ImageView) findViewById(R.id.profile);
            btnLogin = (Button) findViewById(R.id.login);
            userPOJO = new UserPOJO();
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time because the network may have dropped since
                    // onCreate; if it has, the click does nothing and shows no message.
                    if (concheck()) {

                        String username = editUsername.getText().toString();
                        String password = editPassword.getText().toString();
                        // Only one error is shown per click, because a missing user name hides the
                        // password check. The checks use the untrimmed text, while the values sent
                        // are trimmed.
                        if (username.isEmpty()) {
                            editUsername.setError("Please enter your user name");
                        } else if (password.isEmpty()) {
                            editPassword.setError("Please enter your password");
                        } else {

                            progressdialog = ProgressDialog.show(MainActivity.this, null, null, true);
                            progressdialog.setContentView(R.layout.elemento_progress_splash);
                            progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            progressdialog.show();
                            // Values are encoded so that characters such as & or = inside them
                            // cannot split the form; for example "a b&c" becomes "a+b%26c".
                            String loginForm = "&&username=" + encodeParam(username.trim()) + "&&password=" + encodeParam(password.trim());
                            LoginReq loginReq = new LoginReq();
                            loginReq.execute(MessageType.POST, URIConstants.LOGIN, loginForm);


                        }
                    }

                }
            });
        } else {
            Toast.makeText(MainActivity.this, "Please check your internet conection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every Java platform must support UTF-8, so the checked exception is not expected here; it is
     * rethrown unchecked instead of being returned as a value.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network is CONNECTED. getNetworkInfo
     * returns null for a type the device lacks, which counts as not connected, and any other
     * network type is ignored.
     */
    public boolean concheck() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        }
        return false;
    }

    class LoginReq extends MessageManager {
        public void onPostExecute(String result) {
            // A null result dismisses the dialog and closes the login screen instead of showing an
            // error.
            if (result == null) {
                progressdialog.dismiss();
                MainActivity.this.finish();
            } else {
                try {
                    progressdialog.dismiss();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("error")) {
                        String errormsg = jsonObject.getString("error");
                        progressdialog.dismiss();
                        Toast.makeText(MainActivity.this, errormsg, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The whole reply object is turned back into text and cast to UserPOJO, so the
                    // reply must carry the user name and password whose toString values start the
                    // login session below.
                    UserPOJO userPOJO = ObjectCaster.jSONcast(UserPOJO.class, jsonObject + "");
                    SecuredSession securedSession = new SecuredSession();
                    securedSession.setUserPOJO(userPOJO);
                    securedSession.setContext(MainActivity.this);
                    // The session is stored through a static setter on SecuredSessionActivity
                    // rather than on this activity.
                    SecuredSessionActivity.setSession(securedSession);
                    SessionManager session = new SessionManager(getApplicationContext());
                    session.createLoginSession(userPOJO.getUser_name().toString(), userPOJO.getPassword().toString());
                    Intent intent = new Intent(MainActivity.this, Details.class);
                    startActivity(intent);


                } catch (JSONException e) {
                    // Only JSON parsing errors are caught here; the user sees a generic toast and
                    // stays on the form.
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Some Problem there", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
