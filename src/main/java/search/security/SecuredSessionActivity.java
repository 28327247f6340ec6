/*
 * Base activity for screens that need a logged-in user. One static session is shared by every
 * subclass and is installed through setSession. onCreate opens MainActivity and finishes this
 * screen when there is no session or no user.
 */
package search.security;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import search.POJO.UserPOJO;
import search.thome.budget.crustainfrastructure.MainActivity;

public class SecuredSessionActivity extends AppCompatActivity {

    private static SecuredSession securedSession;

    public static void setSession(SecuredSession securedSession) {
        SecuredSessionActivity.securedSession = securedSession;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before the session check, so the package name is stored even when the screen
        // redirects.
        Constants.PACKAGE_NAME = getApplicationContext().getPackageName();

        // getSession() is tested first, so getUserPOJO() is never called on a null session.
        if (getSession() == null || getUserPOJO() == null) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    protected SecuredSession getSession() {
        return securedSession;
    }

    protected UserPOJO getUserPOJO() {
        return getSession().getUserPOJO();
    }
}
