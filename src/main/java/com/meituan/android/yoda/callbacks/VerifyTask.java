package com.meituan.android.yoda.callbacks;

import android.app.Activity;

import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.widget.tool.Point;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The image selection check (type 130): sends the encrypted picks that the image selection page
 * recorded and tells the page whether they passed.
 */
public final class VerifyTask extends TypedVerifyTask {
    private static final int TYPE_IMAGE_SELECTION = 130;

    private final String behavior;

    public VerifyTask(Activity activity, FragmentSwitchListener listener, String behavior, String action) {
        super(activity, listener, action, TYPE_IMAGE_SELECTION);
        this.behavior = behavior;
    }

    public void execute(String requestCode) {
        Map<String, String> answer = new HashMap<>();
        answer.put("behavior", behavior == null ? "" : behavior);
        send("VerifyTask", requestCode, answer);
    }

    /**
     * The picks as JSON: the page's and the picture's size and screen position, when the first pick
     * came and how long the picking took, the last pick's x, how many picks, the mode, and the
     * points passed over and the points picked ({x, y, pressure, time} each).
     */
    public static final class BehaviorBuilder {
        private int rootWidth;
        private int rootHeight;
        private int imageWidth;
        private int imageHeight;
        private int[] rootPosition = new int[2];
        private int[] imagePosition = new int[2];
        private long startTime;
        private long duration;
        private long finalX;
        private int count;
        private String mode = "";
        private List<Point> transitPoints = Collections.emptyList();
        private List<Point> stayPoints = Collections.emptyList();

        public BehaviorBuilder setViewSize(int rootWidth, int rootHeight, int imageWidth, int imageHeight) {
            this.rootWidth = rootWidth;
            this.rootHeight = rootHeight;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            return this;
        }

        public BehaviorBuilder setPositions(int[] rootPosition, int[] imagePosition) {
            this.rootPosition = rootPosition == null ? new int[2] : rootPosition;
            this.imagePosition = imagePosition == null ? new int[2] : imagePosition;
            return this;
        }

        public BehaviorBuilder setTimes(long startTime, long duration, long finalX) {
            this.startTime = startTime;
            this.duration = duration;
            this.finalX = finalX;
            return this;
        }

        public BehaviorBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public BehaviorBuilder setMode(String mode) {
            this.mode = mode == null ? "" : mode;
            return this;
        }

        public BehaviorBuilder setTransitPoints(List<Point> points) {
            this.transitPoints = points == null ? Collections.<Point>emptyList() : points;
            return this;
        }

        public BehaviorBuilder setStayPoints(List<Point> points) {
            this.stayPoints = points == null ? Collections.<Point>emptyList() : points;
            return this;
        }

        public String build() {
            try {
                JSONObject json = new JSONObject();
                json.put("root", new JSONArray().put(rootPosition[0]).put(rootPosition[1]).put(rootWidth).put(rootHeight));
                json.put("image", new JSONArray().put(imagePosition[0]).put(imagePosition[1]).put(imageWidth).put(imageHeight));
                json.put("ts", startTime);
                json.put("duration", duration);
                json.put("finalX", finalX);
                json.put("count", count);
                json.put("mode", mode);
                json.put("transit", points(transitPoints));
                json.put("stay", points(stayPoints));
                return json.toString();
            } catch (JSONException e) {
                return "{}";
            }
        }

        private static JSONArray points(List<Point> points) throws JSONException {
            JSONArray array = new JSONArray();
            for (Point p : points) {
                array.put(new JSONArray().put(p.getX()).put(p.getY()).put(p.getP()).put(p.getT()));
            }
            return array;
        }
    }
}
