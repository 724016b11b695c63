/*
 * Tracks download speed per url. start registers a url or raises its request count, track adds
 * received bytes, and stop drops the url. getSpeed reads the value SpeedCalculator last computed.
 * The static lock guards map changes and byte updates against removals made by the calculator.
 */
package com.dianping.videoview.utils.speedtracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.EventTracker2;

public class SpeedTrackerManager implements EventTracker2 {

    /**
     * SpeedCalculator.stopCalculate takes this lock too, so a removal cannot interleave with these
     * updates.
     */
    public final static Object lock = new Object();

    public static volatile SpeedTrackerManager instance = null;

    /**
     * url对应的信息
     */
    public Map<String, SpeedMeta> mMetaMap;

    //网速统计线程
    public SpeedCalculator mSpeedCalculator;

    public static SpeedTrackerManager getInstance() {
        if (instance == null) {
            synchronized (SpeedTrackerManager.class) {
                if (instance == null) {
                    instance = new SpeedTrackerManager();
                }
            }
        }
        return instance;
    }

    public SpeedTrackerManager() {
        mMetaMap = new ConcurrentHashMap<>();
        // The cast holds because the map was created as a ConcurrentHashMap just above.
        mSpeedCalculator = new SpeedCalculator((ConcurrentHashMap<String, SpeedMeta>) mMetaMap);
    }

    @Override
    public void track(String url, int bytes) {
        synchronized (lock) {
            // Bytes for a url that has not been started are discarded.
            if (mMetaMap.containsKey(url)) {
                mMetaMap.get(url).inCreaseDeltaBytes(bytes);
            }
        }

    }

    @Override
    public void start(String url) {
        synchronized (lock) {
            if (mMetaMap.containsKey(url)) {
                mMetaMap.get(url).inCreaseReqCount();
            } else {
                // The first start creates the entry with one request; later starts only raise the
                // count.
                mMetaMap.put(url, new SpeedMeta(url));
            }
        }

        // Runs outside the lock; it starts the sampling thread once and resumes sampling after a
        // pause.
        mSpeedCalculator.startCalculate();
    }

    @Override
    public void stop(String url) {
        if (mMetaMap.containsKey(url)) {
            // Removes the whole entry, whatever its request count.
            mSpeedCalculator.stopCalculate(url);
        }
    }

    public float getSpeed(String url) {
        synchronized (lock) {
            if (mMetaMap.containsKey(url)) {
                return mMetaMap.get(url).getSpeed();
            }
        }

        // Unknown or stopped urls report a speed of 0.
        return 0;
    }

    public String log() {
        StringBuilder builder = new StringBuilder();
        builder.append("All session counts：" + mMetaMap.size());
        for (SpeedMeta meta : mMetaMap.values()) {
            builder.append(" url: " + meta.getUrl()
                    + " reqCount: " + meta.getReqCount()
                    + " speed: " + meta.getSpeed() + "\n");
        }
        return builder.toString();
    }
}
