/*
 * Parses JSON into a requested class with one shared lenient Gson and turns a null result into
 * JsonSyntaxException, so callers get an object or an exception.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class JsonParser3 {
    private static final Gson gson;

    static {
        com.meituan.android.paladin.a.c(3682162925867353984L);
        gson = new GsonBuilder().setLenient().create();
    }

    @NonNull()
    public static <T> T parseJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        final T result = gson.fromJson(json, classOfT);
        // Gson returns null for null or empty input, which this turns into an exception instead of
        // a null return.
        if (result == null) {
            throw new JsonSyntaxException("result should not be null");
        }
        return result;
    }

}
