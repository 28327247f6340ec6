/*
 * Holds the user record of a sign-in reply, including the accessToken that the back end issues
 * anew on every successful login.
 */
package search.POJO;

public class UserPOJO {
    private String id;
    private String user_name;
    private String password;
    private String accessToken;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPassword() {
        return password;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
