package com.meituan.android.yoda.callbacks;

import android.app.Activity;

import com.meituan.android.yoda.interfaces.FragmentSwitchListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The nine-grid check (type 103): sends the encrypted strokes that the nine-grid page recorded
 * and tells the page whether they passed.
 */
public final class VerifyRequest extends TypedVerifyTask {
    private static final int TYPE_NINE_DIAGRAM = 103;

    private final String requestBody;

    public VerifyRequest(Activity activity, FragmentSwitchListener listener, String requestBody, String action) {
        super(activity, listener, action, TYPE_NINE_DIAGRAM);
        this.requestBody = requestBody;
    }

    public void execute(String requestCode) {
        Map<String, String> answer = new HashMap<>();
        answer.put("behavior", requestBody == null ? "" : requestBody);
        send("VerifyRequest", requestCode, answer);
    }

    /**
     * The strokes as JSON: how many taps, the points ({0, x, y, time, pressure} each), the image's
     * and the page's screen position and size, and when the page opened and was first touched.
     */
    public static final class VerifyRequestBuilder {
        private int count;
        private float[][] points = new float[0][];
        private float imageX;
        private float imageY;
        private float rootX;
        private float rootY;
        private float imageWidth;
        private float imageHeight;
        private float rootWidth;
        private float rootHeight;
        private long initTime;
        private long firstTapTime;

        public VerifyRequestBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public VerifyRequestBuilder setPoints(float[][] points) {
            this.points = points == null ? new float[0][] : points;
            return this;
        }

        public VerifyRequestBuilder setImageLocation(float x, float y) {
            this.imageX = x;
            this.imageY = y;
            return this;
        }

        public VerifyRequestBuilder setRootLocation(float x, float y) {
            this.rootX = x;
            this.rootY = y;
            return this;
        }

        public VerifyRequestBuilder setImageSize(float width, float height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public VerifyRequestBuilder setRootSize(float width, float height) {
            this.rootWidth = width;
            this.rootHeight = height;
            return this;
        }

        public VerifyRequestBuilder setTimes(long initTime, long firstTapTime) {
            this.initTime = initTime;
            this.firstTapTime = firstTapTime;
            return this;
        }

        public String build() {
            try {
                JSONObject json = new JSONObject();
                json.put("count", count);
                JSONArray track = new JSONArray();
                for (float[] point : points) {
                    JSONArray p = new JSONArray();
                    for (float v : point) {
                        p.put(v);
                    }
                    track.put(p);
                }
                json.put("points", track);
                json.put("image", new JSONArray().put(imageX).put(imageY).put(imageWidth).put(imageHeight));
                json.put("root", new JSONArray().put(rootX).put(rootY).put(rootWidth).put(rootHeight));
                json.put("ts", initTime);
                json.put("firstTs", firstTapTime);
                return json.toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
    }
}
