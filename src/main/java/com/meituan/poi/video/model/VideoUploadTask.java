/*
 * Holds the state of one recorded video upload: file location, cover and thumbnail, location and
 * motion readings, recording steps, upload result and extras. UploadStatusInfo.buildItem reads the
 * paths and steps and writes the thumbnail, processed path and step labels back into this object.
 * getStepsJson later turns the labelled steps into JSON, so buildItem should run first for the
 * image entries to be filled. Most other members are plain accessors with no checks.
 */
package com.meituan.poi.video.model;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.poi.video.util.MssUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ScanHelpConfig;
import unnamed.TaskState;
import unnamed.TimeUtils4;

public class VideoUploadTask {

    public String directory;
    public String fileName;
    public String coverPath;
    public String thumbnailPath;
    public MtLocation location;
    /**
     * Used only when location is null; see getLocation.
     */
    public MtLocation fallbackLocation;
    public MtLocation startLocation;
    public double heading;
    public double speed;
    public double accuracy;
    public UploadStatusInfo.UploadStatusItem statusItem;
    public String description;
    public int mode;

    /**
     * Null until buildItem sets it to root/poivideo/<fileName>.
     */
    public String processedPath;

    public boolean uploaded = false;
    public String remoteUrl;
    public MssUtil.UploadTask2 uploadCallback;
    /**
     * steps and extras start non-null, so callers can add to them without null checks.
     */
    public List<TaskState> steps = new ArrayList<>();
    public boolean finished = false;
    public JSONObject extras = new JSONObject();

    public VideoUploadTask(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    /**
     * For directory "/sdcard/v" and fileName "a.mp4" this gives "/sdcard/v/a.mp4" on Android.
     */
    public String getFullPath() {
        return directory + File.separator + fileName;
    }

    /**
     * Drops the last four characters, assuming a four-character extension such as ".mp4":
     * "clip.mp4" gives "clip". A null name, or one of four characters or fewer, gives "", so
     * buildItem would then build names like "_3" and ".jpg".
     */
    public String getBaseName() {
        String baseName = "";
        if (this.fileName != null) {
            if (this.fileName.length() > 4) {
                baseName = this.fileName.substring(0, this.fileName.length() - 4);
            }
        }

        return baseName;
    }

    /**
     * Each kept step becomes an object with stepIndex, stepMessage and stepTime. Steps that are
     * null, have no detail, or have status -1 are left out, matching the steps buildItem skips.
     */
    public JSONArray getStepsJson() {
        JSONArray stepsArray = new JSONArray();
        for (TaskState state : steps) {
            ScanHelpConfig config = state == null ? null : state.getDetail();
            // The null check on config also covers a null state, since state alone yields a null
            // config before getStatus is reached.
            if (config != null && state.getStatus() != -1) {
                JSONObject step = new JSONObject();
                // The append is inside the try, so a step whose put fails is dropped, not added
                // half-built.
                try {
                    step.put("stepIndex", config.getWidth());
                    JSONObject stepMessage = new JSONObject();
                    stepMessage.put("title", config.getTitle());

                    // The label holds the path buildItem assigned, or null if it never did.
                    stepMessage.put("image", state.getLabel());
                    // stepMessage is stored as a JSON string, not a nested object, so readers must
                    // parse it a second time.
                    step.put("stepMessage", stepMessage.toString());

                    // The status value is passed through TimeUtils4.toSeconds to give the step
                    // time.
                    step.put("stepTime", TimeUtils4.toSeconds(state.getStatus()));

                    stepsArray.put(step);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return stepsArray;
    }

    public MtLocation getLocation() {
        // Prefers the primary location and falls back to the fallback one, which may also be null.
        return location == null ? fallbackLocation : location;
    }

    public String getCoverPath() {
        return coverPath;
    }

    /**
     * If put throws, the trace is printed and the extra is not stored; the caller gets no error.
     */
    public void putExtra(String key, String value) {
        try {
            this.extras.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setLocation(MtLocation location) {
        this.location = location;
    }

    public void setHeading(double heading) {
        this.heading = heading;
    }

    public double getHeading() {
        return heading;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getSpeed() {
        return speed;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public List<TaskState> getSteps() {
        return steps;
    }

    public MssUtil.UploadTask2 getUploadCallback() {
        return uploadCallback;
    }

    public void setUploadCallback(MssUtil.UploadTask2 uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public UploadStatusInfo.UploadStatusItem getStatusItem() {
        return statusItem;
    }

    public void setStatusItem(UploadStatusInfo.UploadStatusItem statusItem) {
        this.statusItem = statusItem;
    }

    public MtLocation getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(MtLocation startLocation) {
        this.startLocation = startLocation;
    }

    public void setFallbackLocation(MtLocation fallbackLocation) {
        this.fallbackLocation = fallbackLocation;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getFileName() {
        return fileName;
    }

    public String getProcessedPath() {
        return processedPath;
    }

    public void setProcessedPath(String processedPath) {
        this.processedPath = processedPath;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
