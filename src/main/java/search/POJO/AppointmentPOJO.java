/*
 * Holds one appointment record parsed from JSON, with one String field per key. Gson fills fields
 * by name, so each name must match its key exactly, capitals included. Serializable lets a record
 * travel as an Intent extra. Only status can change after parsing.
 */
package search.POJO;

import java.io.Serializable;

public class AppointmentPOJO implements Serializable {
    private String id;
    private String appointment_to;
    private String appointment_by;
    private String location;
    private String date;
    private String time;
    private String name_of_officer;
    /**
     * Capitalised to match the Mobile_Number key of the JSON; a renamed field would stay null
     * after parsing.
     */
    private String Mobile_Number;
    private String status;

    public String getId() {
        return id;
    }

    public String getAppointment_to() {
        return appointment_to;
    }

    public String getAppointment_by() {
        return appointment_by;
    }

    public String getLocation() {
        return location;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getName_of_officer() {
        return name_of_officer;
    }

    public String getMobile_Number() {
        return Mobile_Number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
