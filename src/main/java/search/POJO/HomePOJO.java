/*
 * Holds one customer row for the dashboard list, with a String field per key of the customer JSON,
 * mixed capitals included. Unlike the other record classes it is not Serializable, so it cannot be
 * put in an Intent as a Serializable extra. A key that is missing from the JSON leaves its field
 * null.
 */
package search.POJO;

public class HomePOJO {
    private String state;
    private String district;
    private String city;
    private String department;
    private String area;
    private String name_of_officer;
    private String Office_Number;
    private String Mobile_Number;
    private String email;
    private String Group_Name;
    private String address;
    private String office_address;
    /**
     * A JSON null leaves this field null; StartTest expects such a card to show an empty text
     * rather than the word null.
     */
    private String alternate_mob_no;

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getDepartment() {
        return department;
    }

    public String getArea() {
        return area;
    }

    public String getName_of_officer() {
        return name_of_officer;
    }

    public String getOffice_Number() {
        return Office_Number;
    }

    public String getMobile_Number() {
        return Mobile_Number;
    }

    public String getEmail() {
        return email;
    }

    public String getGroup_Name() {
        return Group_Name;
    }

    public String getAddress() {
        return address;
    }

    public String getOffice_address() {
        return office_address;
    }

    public String getAlternate_mob_no() {
        return alternate_mob_no;
    }
}
