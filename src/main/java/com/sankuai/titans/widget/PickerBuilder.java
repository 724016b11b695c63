package com.sankuai.titans.widget;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What to pick: media type ("image" or "video"), sources ("album", "camera"), how many, duration
 * limits in seconds, size ("original" or "compressed"), the privacy token, the request code the
 * result comes back under, and optionally a file a camera shot is written to and a callback.
 * Everything but the callback and the file travels in getBundle().
 */
public class PickerBuilder {

    public static final String KEY_MEDIA_TYPE = "mediaType";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_MAX_COUNT = "maxCount";
    public static final String KEY_MIN_DURATION = "minDuration";
    public static final String KEY_MAX_DURATION = "maxDuration";
    public static final String KEY_MEDIA_SIZE = "mediaSize";
    public static final String KEY_ACCESS_TOKEN = "accessToken";
    public static final String KEY_REQUEST_CODE = "requestCode";
    public static final String KEY_CHOSEN_ASSET_IDS = "chosenAssetIDs";

    private final Bundle bundle = new Bundle();
    private IMediaWidgetCallback callback;
    private File resultFile;

    public PickerBuilder() {
        bundle.putString(KEY_MEDIA_TYPE, "image");
        bundle.putInt(KEY_MAX_COUNT, 1);
    }

    public PickerBuilder mediaType(String mediaType) {
        bundle.putString(KEY_MEDIA_TYPE, mediaType);
        return this;
    }

    public PickerBuilder source(String[] sources) {
        bundle.putStringArrayList(KEY_SOURCE, sources == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(sources)));
        return this;
    }

    public PickerBuilder source(String source, String... more) {
        ArrayList<String> list = new ArrayList<>();
        list.add(source);
        if (more != null) {
            list.addAll(Arrays.asList(more));
        }
        bundle.putStringArrayList(KEY_SOURCE, list);
        return this;
    }

    public PickerBuilder maxCount(int maxCount) {
        bundle.putInt(KEY_MAX_COUNT, maxCount);
        return this;
    }

    public PickerBuilder minDuration(int seconds) {
        bundle.putInt(KEY_MIN_DURATION, seconds);
        return this;
    }

    public PickerBuilder maxDuration(int seconds) {
        bundle.putInt(KEY_MAX_DURATION, seconds);
        return this;
    }

    public PickerBuilder mediaSize(String mediaSize) {
        bundle.putString(KEY_MEDIA_SIZE, mediaSize);
        return this;
    }

    public PickerBuilder accessToken(String token) {
        bundle.putString(KEY_ACCESS_TOKEN, token);
        return this;
    }

    public PickerBuilder requestCode(int requestCode) {
        bundle.putInt(KEY_REQUEST_CODE, requestCode);
        return this;
    }

    public int requestCode() {
        return bundle.getInt(KEY_REQUEST_CODE);
    }

    public PickerBuilder chosenAssetIDs(List<String> ids) {
        bundle.putStringArrayList(KEY_CHOSEN_ASSET_IDS, ids == null ? new ArrayList<String>() : new ArrayList<>(ids));
        return this;
    }

    public PickerBuilder resultFile(File file) {
        this.resultFile = file;
        return this;
    }

    public File resultFile() {
        return resultFile;
    }

    public PickerBuilder finishCallback(IMediaWidgetCallback callback) {
        this.callback = callback;
        return this;
    }

    public IMediaWidgetCallback finishCallback() {
        return callback;
    }

    public String mediaType() {
        return bundle.getString(KEY_MEDIA_TYPE);
    }

    public List<String> sources() {
        List<String> sources = bundle.getStringArrayList(KEY_SOURCE);
        return sources == null ? new ArrayList<String>() : sources;
    }

    public int maxCount() {
        return bundle.getInt(KEY_MAX_COUNT, 1);
    }

    public Bundle getBundle() {
        return bundle;
    }
}
