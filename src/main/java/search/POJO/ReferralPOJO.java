/*
 * Keeps only a status string; Gson drops every other key of the reply.
 */
package search.POJO;

public class ReferralPOJO {
    private String status;

    public String getStatus() {
        return status;
    }
}
