/*
 * Performs one HTTP exchange off the main thread with HttpURLConnection. The name of the
 * MessageType constant is used as the HTTP verb. A form body can be written before the reply is
 * read. The whole reply is then read as UTF-8 text and becomes the task's result.
 */
package search.comm.message;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request in the background: execute(MessageType, url), or execute(MessageType, url,
 * form) to send form parameters as the request body. The reply body goes to onPostExecute, or null
 * when no answer could be had.
 */
public class MessageManager extends AsyncTask<Object, Void, String> {

    @Override
    protected String doInBackground(Object... params) {
        // The first two params must be a MessageType and a String; other types throw
        // ClassCastException, which this method does not catch.
        MessageType type = (MessageType) params[0];
        String url = (String) params[1];
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The constant's name becomes the verb, so it must be spelled as one, such as GET or
            // POST. Otherwise ProtocolException, an IOException, makes the result null.
            connection.setRequestMethod(type.name());
            if (params.length > 2) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                // Written as given, so the caller must already have URL-encoded each form value.
                out.write(((String) params[2]).getBytes("UTF-8"));
                out.close();
            }
            // For a status of 400 or above getInputStream throws, so an error reply yields null,
            // not its body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            // An empty reply body gives an empty string, not null.
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, so no connection is left open.
                connection.disconnect();
            }
        }
    }
}
