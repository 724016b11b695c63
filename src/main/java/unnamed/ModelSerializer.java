package unnamed;

import com.google.gson.Gson;

/** Turns a model into JSON text (to keep it in the preferences). */
public class ModelSerializer {
    private static final Gson GSON = new Gson();

    private ModelSerializer() {
    }

    public static String toJson(Object model) {
        return GSON.toJson(model);
    }
}
