/*
 * Writes the user name and password under fixed keys into the private preferences file named
 * login. StartTest reads the name back from that file after a sign-in.
 */
package search.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user's login in SharedPreferences.
 */
public class SessionManager {

    private static final String PREF_NAME = "login";
    private static final String KEY_NAME = "name";
    private static final String KEY_PASSWORD = "password";

    private SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String name, String password) {
        // apply() writes in the background and reports no failure; a second call replaces both
        // stored values.
        pref.edit().putString(KEY_NAME, name).putString(KEY_PASSWORD, password).apply();
    }
}
