/*
 * Builds the backend request URLs by putting SERVER in front of each path. SERVER comes from the
 * "server" system property and falls back to a built-in default. All the other strings are joined
 * once, when the class initializes, so assigning SERVER later leaves them unchanged.
 */
package search.comm;

public class URIConstants {

    public static  String SERVER = System.getProperty("server", "http://backend.example");
    /**
     * Ends with "id=", so a caller appends the record id straight after it.
     */
    public static  String APPOINTMENT = SERVER + "/admin2/api1.php?action=appointment&id=";
    public static  String CALLBACK= SERVER + "/admin2/api1.php?action=callback&id=";
    public static  String VISIT = SERVER + "/admin2/api1.php?visiting_from=";
    public static  String REFERRAL = SERVER + "/admin2/api1.php?referrall=";
    public static  String LOGIN = SERVER + "/admin2/api1.php?action=login";
    public static  String HOME = SERVER + "/admin2/api1.php?all_data=all";
    /**
     * Each UPDATE URL already carries a query, so callers add further parameters with
     * "&&name=value".
     */
    public static  String UPDATEVISITTING = SERVER + "/admin2/api1.php?action=updatevisitting";
    public static  String UPDATECALLBACK = SERVER + "/admin2/api1.php?action=updatecallback";
    public static  String UPDATEAPPOIMENT = SERVER + "/admin2/api1.php?action=updateappoiment";



}
