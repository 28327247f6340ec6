/*
 * Holds one visit record, with fields named after its JSON keys and Serializable so that it can be
 * passed in an Intent extra. VisitTest data gives status in mixed case, as an empty string, or not
 * at all.
 */
package search.POJO;

import java.io.Serializable;

public class VisitPOJO implements Serializable {
    private String id;
    private String visiting_assigned_to;
    private String visit_assigned_by;
    private String admin;
    private String date;
    private String time;
    private String status;

    public String getId() {
        return id;
    }

    public String getVisiting_assigned_to() {
        return visiting_assigned_to;
    }

    public String getVisit_assigned_by() {
        return visit_assigned_by;
    }

    public String getAdmin() {
        return admin;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only setter; when the JSON has no status key, getStatus returns null until this is called.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
