/*
 * Fragment base that takes its SecuredSession through the constructor and exposes the session and
 * its user to subclasses. getUserPOJO needs a non-null session.
 */
package search.security;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import search.POJO.UserPOJO;

@SuppressLint("ValidFragment")
public class SecuredSessionFragment extends Fragment {

    private SecuredSession session;

    @SuppressLint("ValidFragment")
    public SecuredSessionFragment(SecuredSession session){
        this.session = session;
    }

    protected SecuredSession getSession(){
        return this.session;
    }

    protected UserPOJO getUserPOJO(){
        return getSession().getUserPOJO();
    }
}
