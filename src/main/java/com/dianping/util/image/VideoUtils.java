/*
 * Two media-file helpers. saveToFile writes a Bitmap as JPEG to a file, creating the file if it is
 * absent. getVideoAudioDuration reads a media file's duration metadata through
 * MediaMetadataRetriever. Each helper frees its stream or retriever in a finally block. Only the
 * constructor and saveToFile first offer the call to PatchProxy.
 */
package com.dianping.util.image;

import android.graphics.Bitmap;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

  public VideoUtils() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf41d382d5da15854ec83cb519021bfa", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf41d382d5da15854ec83cb519021bfa", new Class[0], void.class);
    }
  }

  public static boolean saveToFile(Bitmap bitmap, File file) {
    if (PatchProxy.isSupport(new Object[]{bitmap, file}, null, changeQuickRedirect, true, "a02e3e048eaf43211e9263b27d95315c", 4611686018427387904L, new Class[]{Bitmap.class, File.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{bitmap, file}, null, changeQuickRedirect, true, "a02e3e048eaf43211e9263b27d95315c", new Class[]{Bitmap.class, File.class}, Boolean.TYPE)).booleanValue();
    }

    FileOutputStream stream = null;
    if (bitmap == null || file == null)
      return false;
    try {
      boolean created;
      // An existing file is overwritten. created is false only when createNewFile returns false,
      // meaning the file appeared between the exists check and the create call.
      if (!file.exists())
        created = file.createNewFile();
      else
        created = true;
      if (created) {
        stream = new FileOutputStream(file);
        // Quality runs from 0 to 100. At 100 the encoder keeps the most detail and produces the
        // largest file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.flush();
      }
      return created;
    } catch (Exception exception) {
      a.a(exception);
      return false;
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException closeException) {
          a.a(closeException);
        }
      }
    }
  }

  /**
   * The media's duration in milliseconds as the file's metadata gives it (the longer of its video
   * and audio tracks), as text; null when the file has none.
   */
  public static String getVideoAudioDuration(String path) {
    android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
    try {
      // An invalid path makes setDataSource throw IllegalArgumentException. Nothing here catches
      // it, so it reaches the caller after release runs.
      retriever.setDataSource(path);
      return retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
    } finally {
      try {
        // Runs on both return and exception. A failure in release is caught here, so the duration
        // string is still returned.
        retriever.release();
      } catch (Exception e) {
        a.a(e);
      }
    }
  }
}
