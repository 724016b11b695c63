package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads what the template renderers read from storage: filter LUT bitmaps (kept by path until
 * init is called again) and the shader sources of animation, section and texture effects, and
 * applies a material's uniform lists to its shader. Local materials (shader paths given in the
 * template itself) are read from the app's assets; downloaded ones from their files. A file path is
 * read only when the privacy guard lets the tag given to load read it.
 */
public class LutBitmapLoader {
    public static Context context;
    /** The privacy tag the template's media paths were checked with. */
    public static String skyEyeTag;
    public static final HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public static synchronized void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        bitmapCache.clear();
    }

    public static synchronized void load(String tag) {
        skyEyeTag = tag;
    }

    /** Returns null when the path is empty, unreadable or not an image. */
    public static synchronized Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap cached = bitmapCache.get(path);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        Bitmap bitmap = null;
        try {
            if (new File(path).exists()) {
                if (context == null || VideoMediaUtils.canReadPath(context, path, skyEyeTag)) {
                    bitmap = BitmapFactory.decodeFile(path);
                }
            } else if (context != null) {
                InputStream in = context.getAssets().open(path);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            bitmapCache.put(path, bitmap);
        }
        return bitmap;
    }

    /**
     * Returns the vertex and the fragment source, in that order, or an empty list when either can
     * not be read.
     */
    public static List<String> loadShaders(String vertexPath, String fragmentPath, boolean isLocal) {
        List<String> sources = new ArrayList<>();
        String vertex = readText(vertexPath, isLocal);
        String fragment = readText(fragmentPath, isLocal);
        if (!TextUtils.isEmpty(vertex) && !TextUtils.isEmpty(fragment)) {
            sources.add(vertex);
            sources.add(fragment);
        }
        return sources;
    }

    private static String readText(String path, boolean isLocal) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            if (isLocal) {
                if (context == null) {
                    return null;
                }
                InputStream in = context.getAssets().open(path);
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    return out.toString("UTF-8");
                } finally {
                    in.close();
                }
            }
            if (context != null && !VideoMediaUtils.canReadPath(context, path, skyEyeTag)) {
                return null;
            }
            return FileReadUtils.readFileToString(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Copies the objects of each uniform array into its list; null arrays add nothing. */
    public static void parseUniforms(ArrayList<JsonObject> vertexOut, ArrayList<JsonObject> fragmentOut, JsonArray vertexUniforms, JsonArray fragmentUniforms) {
        copyObjects(vertexUniforms, vertexOut);
        copyObjects(fragmentUniforms, fragmentOut);
    }

    private static void copyObjects(JsonArray array, ArrayList<JsonObject> out) {
        if (array == null || out == null) {
            return;
        }
        for (JsonElement element : array) {
            if (element != null && element.isJsonObject()) {
                out.add(element.getAsJsonObject());
            }
        }
    }

    /** Sets each uniform of the list to its fixed "value". */
    public static void applyUniforms(ShaderProgram shader, ArrayList<JsonObject> uniforms) {
        if (shader == null || uniforms == null) {
            return;
        }
        for (JsonObject uniform : uniforms) {
            applyValue(shader, uniform);
        }
    }

    /**
     * Sets the uniform's fixed "value" if it has one, and the effect's "progress" (the fraction of
     * the material's time passed).
     */
    public static void applyProgressUniform(ShaderProgram shader, JsonObject uniform, float progress) {
        if (shader == null) {
            return;
        }
        if (uniform != null) {
            applyValue(shader, uniform);
        }
        shader.setFloat("progress", progress);
    }

    private static void applyValue(ShaderProgram shader, JsonObject uniform) {
        try {
            String name = JsonFieldReader.getString(uniform, "name");
            JsonElement value = uniform.get("value");
            if (TextUtils.isEmpty(name) || value == null || value.isJsonNull()) {
                return;
            }
            if (value.isJsonArray()) {
                JsonArray array = value.getAsJsonArray();
                float[] values = new float[array.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = array.get(i).getAsFloat();
                }
                shader.setFloatArray(name, values);
            } else if ("int".equals(JsonFieldReader.getString(uniform, "type"))) {
                shader.setInt(name, value.getAsInt());
            } else {
                shader.setFloat(name, value.getAsFloat());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
