/*
 * Holds one callback record with a String field for each JSON key, matched by exact name. Being
 * Serializable, it can go into an Intent extra, as StartTest does when opening the callback edit
 * screen. Only status can be changed after parsing.
 */
package search.POJO;

import java.io.Serializable;

public class DetailsPOJO implements Serializable {
    private String id;
    private String customer_id;
    private String Mobile_Number;
    private String phone_no;
    private String date;
    private String time;
    private String comments;
    private String status;

    public String getId() {
        return id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getMobile_Number() {
        return Mobile_Number;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getComments() {
        return comments;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
