package com.meituan.fd.xiaodai.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.fd.xiaodai.ocr.model.OCRRecord;

import java.io.File;

/**
 * The loan module's ID-card flow state: the record the capture and verify screens fill in, the
 * folder captured photos are written to, and the photo picker of the flow.
 */
public class OCRManager {

    /** The flow's own picker; it answers with the chosen file in "PHOTO_SELECTED_PATH". */
    private static final String PHOTO_SELECTOR = "com.meituan.fd.xiaodai.ocr.ui.PhotoSelectorActivity";

    private static volatile OCRManager instance;

    private Context context;
    private OCRRecord record;

    private OCRManager() {
    }

    public static OCRManager getInstance() {
        if (instance == null) {
            synchronized (OCRManager.class) {
                if (instance == null) {
                    instance = new OCRManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The flow's record, made empty on first use and after {@link #release}. */
    public synchronized OCRRecord getRecord() {
        if (record == null) {
            record = new OCRRecord();
        }
        return record;
    }

    /**
     * The folder for captured photos ("xiaodai_ocr" under the app's cache), made when missing;
     * null before {@link #init}.
     */
    public synchronized String getOutputDir() {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "xiaodai_ocr");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Opens the flow's photo picker; the result comes to the activity under requestCode. */
    public void selectPhoto(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, PHOTO_SELECTOR);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Ends the flow: its record is dropped. */
    public synchronized void release() {
        if (record != null) {
            record.clear();
        }
        record = null;
    }
}
