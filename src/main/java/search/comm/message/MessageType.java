/*
 * Chooses between POST and GET for a request handed to MessageManager.
 */
package search.comm.message;

public enum MessageType {
    POST,
    GET
}
