/*
 * Parses json into a new instance of c with a fresh Gson on every call.
 */
package search.comm;

import com.google.gson.Gson;

public class ObjectCaster {

    public static <T> T jSONcast(Class<T> c, String json) {
        return new Gson().fromJson(json, c);
    }
}
