/*
 * Holds one video being prepared: its file location, cover, text metadata, location fixes,
 * coordinates, duration, a ready flag and an ordered list of VideoStep entries. The constructor
 * starts an empty step list with ready set to false, and callers fill in the rest through setters.
 * getFullPath and getBaseName derive names from directory and fileName, getLocation chooses
 * between the current and default fixes, and getStepsJson turns the timed steps that have details
 * into a JSONArray. Several methods first ask PatchProxy whether a replacement is registered; if
 * so, they return its result instead of running their own body.
 */
package com.meituan.poi.video.model;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.poi.video.util.TimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDraft {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("36b1655e059a9c8ff30fc0c0d4002c63");
    }

    public String fileName;
    public String directory;
    public String cover;
    public List<VideoStep> steps;
    public String title;
    public String description;
    public String tag;
    public MtLocation startLocation;
    public MtLocation defaultLocation;
    public MtLocation currentLocation;
    public String label;
    public int duration;
    public double latitude;
    public double longitude;
    public double accuracy;
    public boolean ready;

    public VideoDraft(String directory, String fileName) {
        // When PatchProxy takes the call, none of the setup in the else branch runs.
        if (PatchProxy.isSupport(new Object[]{directory, fileName}, this, changeQuickRedirect, 11058777)) {
            PatchProxy.accessDispatch(new Object[]{directory, fileName}, this, changeQuickRedirect, 11058777);
        } else {
            // Creating the list here lets getSteps callers add steps, and lets getStepsJson
            // iterate, without a null check.
            this.steps = new ArrayList<>();
            this.ready = false;
            this.directory = directory;
            this.fileName = fileName;
        }
    }

    public String getFullPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7893124)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7893124);
        }
        // Joins the two parts with the platform separator; for example, directory "/sdcard/v" and
        // fileName "a.mp4" give "/sdcard/v/a.mp4" on Android. A null part shows up as the text
        // "null".
        return directory + File.separator + fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getBaseName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1730393)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1730393);
        }
        // Drops the last four characters, which fits a three-letter extension plus its dot, so
        // "clip.mp4" gives "clip". A null name, or one of four characters or fewer such as ".mp4",
        // gives an empty string.
        if (fileName != null && fileName.length() > 4) {
            return fileName.substring(0, fileName.length() - 4);
        }
        return "";
    }

    public List<VideoStep> getSteps() {
        return steps;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public MtLocation getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(MtLocation location) {
        this.startLocation = location;
    }

    public void setDefaultLocation(MtLocation defaultLocation) {
        this.defaultLocation = defaultLocation;
    }

    public MtLocation getLocation() {
        // A current fix always wins when it is set; otherwise defaultLocation is returned, and
        // that may itself be null. startLocation is never consulted here.
        if (currentLocation == null) {
            return defaultLocation;
        } else {
            return currentLocation;
        }
    }

    public void setCurrentLocation(MtLocation location) {
        this.currentLocation = location;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        // The double is boxed because the patch check takes an Object array; the coordinate
        // setters follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{new Double(latitude)}, this, changeQuickRedirect, 8654739)) {
            PatchProxy.accessDispatch(new Object[]{new Double(latitude)}, this, changeQuickRedirect, 8654739);
        } else {
            this.latitude = latitude;
        }
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        if (PatchProxy.isSupport(new Object[]{new Double(longitude)}, this, changeQuickRedirect, 4905340)) {
            PatchProxy.accessDispatch(new Object[]{new Double(longitude)}, this, changeQuickRedirect, 4905340);
        } else {
            this.longitude = longitude;
        }
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        if (PatchProxy.isSupport(new Object[]{new Double(accuracy)}, this, changeQuickRedirect, 2055811)) {
            PatchProxy.accessDispatch(new Object[]{new Double(accuracy)}, this, changeQuickRedirect, 2055811);
        } else {
            this.accuracy = accuracy;
        }
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public JSONArray getStepsJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14792338)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14792338);
        }
        // Steps are emitted in list order. A step is skipped when it has no StepDetail or when its
        // time is still -1, the value VideoStep's constructor sets.
        JSONArray result = new JSONArray();
        for (VideoStep videoStep: steps) {
            StepDetail stepDetail = videoStep.getDetail();
            if (stepDetail != null && videoStep.getTime() != -1) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("stepIndex", stepDetail.getIndex());
                    JSONObject messageJson = new JSONObject();
                    messageJson.put("title", stepDetail.getTitle());
                    messageJson.put("image", videoStep.getImage());
                    // stepMessage is stored as JSON text rather than as a nested object, for
                    // example the string form of {"title":"Mix","image":"a.jpg"}.
                    jsonObject.put("stepMessage", messageJson.toString());
                    // The step time is held in milliseconds; how it is rounded to seconds depends
                    // on TimeUtils.millisToSeconds.
                    jsonObject.put("stepTime", TimeUtils.millisToSeconds(videoStep.getTime()));
                    result.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
