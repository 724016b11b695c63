/*
 * Lists what scanning code needs from its host: the camera manager, context, handler, assets and
 * private file storage, plus callbacks marking when a scan begins and when it succeeds.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import com.google.zxing.client.android.camera.CameraManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public interface CaptureActivityProvider {
    CameraManager getCameraManager();
    Context getContext();
    Handler getHandler();
    AssetManager getAssets();
    FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException;
    File getFilesDir();
    void scanBegin();
    void scanSuccess();
}
