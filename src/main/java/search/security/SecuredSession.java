/*
 * Holds the logged-in user and a Context for a session that expires after a period of no activity.
 * The constructor starts a Timer thread that subtracts 1000 from milliseconds once a second.
 * update() puts the count back to 30 * 60 * 1000 = 1,800,000, which is thirty minutes. When the
 * count reaches zero, the thread calls dismiss(), which clears the user and the context.
 */
package search.security;

import android.content.Context;

import search.POJO.UserPOJO;

public class SecuredSession {

    private UserPOJO userPOJO;

    /**
     * The field is volatile because the Timer thread writes it while UI code calls update() and
     * dismiss().
     */
    public volatile long milliseconds = 30 * 60 * 1000L;
    private Timer timer = null;
    private Context context = null;

    public SecuredSession() {
        timer = new Timer();
        timer.start();
    }

    public void update() {
        milliseconds = 30 * 60 * 1000L;
    }

    public void dismiss() {
        milliseconds = 0L;
        userPOJO = null;
        context = null;
    }

    class Timer extends Thread {
        @Override
        public void run() {
            // dismiss() sets the count to 0, which ends this loop at its next check.
            while (milliseconds > 0) {

                try {
                    Thread.sleep(1000);
                    milliseconds = milliseconds - 1000;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            dismiss();
        }
    }

    public UserPOJO getUserPOJO() {
        return userPOJO;
    }

    public void setUserPOJO(UserPOJO userPOJO) {
        this.userPOJO = userPOJO;
    }

    public void setContext(Context context){
        this.context = context;
    }

    public Context getContext(){
        return context;
    }

}
