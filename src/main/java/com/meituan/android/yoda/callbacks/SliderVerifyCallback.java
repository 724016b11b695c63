package com.meituan.android.yoda.callbacks;

import android.app.Activity;

import com.meituan.android.yoda.interfaces.FragmentSwitchListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The slider check (type 71): sends the encrypted drag behaviour that the slider page recorded
 * and tells the page whether it passed.
 */
public final class SliderVerifyCallback extends TypedVerifyTask {
    private static final int TYPE_SLIDER = 71;

    private final String behavior;

    public SliderVerifyCallback(Activity activity, FragmentSwitchListener listener, String behavior, String action) {
        super(activity, listener, action, TYPE_SLIDER);
        this.behavior = behavior;
    }

    public void verify(String requestCode) {
        Map<String, String> answer = new HashMap<>();
        answer.put("behavior", behavior == null ? "" : behavior);
        send("SliderVerifyCallback", requestCode, answer);
    }

    /**
     * The slider behaviour as JSON: the slider's size and screen position, when the page opened
     * and when the first drag began, how many drags and holds there were, and the last drags'
     * points (each point {0, rawX, rawY, ms since the page opened}).
     */
    public static final class Builder {
        private float width;
        private float height;
        private float left;
        private float top;
        private long initTime;
        private long firstSlipTime;
        private int trackCount;
        private int holdCount;
        private Collection<List<float[]>> tracks = Collections.emptyList();

        public Builder setSliderSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setSliderPosition(float left, float top) {
            this.left = left;
            this.top = top;
            return this;
        }

        public Builder setTimestamps(long initTime, long firstSlipTime) {
            this.initTime = initTime;
            this.firstSlipTime = firstSlipTime;
            return this;
        }

        public Builder setTrackCount(int trackCount) {
            this.trackCount = trackCount;
            return this;
        }

        public Builder setHoldCount(int holdCount) {
            this.holdCount = holdCount;
            return this;
        }

        public Builder setTracks(Collection<List<float[]>> tracks) {
            this.tracks = tracks == null ? Collections.<List<float[]>>emptyList() : tracks;
            return this;
        }

        public String build() {
            try {
                JSONObject json = new JSONObject();
                json.put("zone", new JSONArray().put(width).put(height));
                json.put("client", new JSONArray().put(left).put(top));
                json.put("ts", initTime);
                json.put("firstTs", firstSlipTime);
                json.put("trackCount", trackCount);
                json.put("holdCount", holdCount);
                JSONArray trajectory = new JSONArray();
                for (List<float[]> track : tracks) {
                    JSONArray points = new JSONArray();
                    if (track != null) {
                        for (float[] point : track) {
                            JSONArray p = new JSONArray();
                            for (float v : point) {
                                p.put(v);
                            }
                            points.put(p);
                        }
                    }
                    trajectory.put(points);
                }
                json.put("trajectory", trajectory);
                return json.toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
    }
}
