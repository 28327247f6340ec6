package search.comm;

public class URIConstants {

    public static  String APPOINTMENT = "http://backend.example/admin2/api1.php?action=appointment&id=";
    public static  String CALLBACK= "http://backend.example/admin2/api1.php?action=callback&id=";
    public static  String VISIT = "http://backend.example/admin2/api1.php?visiting_from=";
    public static  String REFERRAL = "http://backend.example/admin2/api1.php?referrall=";
    public static  String LOGIN = "http://backend.example/admin2/api1.php?action=login";
    public static  String HOME = "http://backend.example/admin2/api1.php?all_data=all";
    public static  String UPDATEVISITTING = "http://backend.example/admin2/api1.php?action=updatevisitting";
    public static  String UPDATECALLBACK = "http://backend.example/admin2/api1.php?action=updatecallback";
    public static  String UPDATEAPPOIMENT = "http://backend.example/admin2/api1.php?action=updateappoiment";



}
