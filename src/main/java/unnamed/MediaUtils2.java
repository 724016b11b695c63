/*
 * Static helpers for imported album media. copyUriToCache and clearAlbumCache resolve the same
 * album_cache path from the clipper tag, so files one copies are the ones the other removes. The
 * other methods read a URI's display name, format durations and counts, read the status bar
 * height, probe a video's first track for HEVC with the BT.2020 color standard, and check a stream
 * for a RIFF header.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.privacy.interfaces.Privacy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.Okio;

public class MediaUtils2 {

  static {
    com.meituan.android.paladin.a.c(1953820349241812437L);
  }

  /** 删除目录下所有文件，不考虑symbol link */
  private static void deleteRecursively(File file) {
    if (!file.exists()) {
      return;
    }
    if (file.isFile()) {
      file.delete();
      return;
    }
    File[] childs = file.listFiles();
    // listFiles returns null when the directory cannot be listed, and the walk then stops for this
    // branch.
    if (childs == null) {
      return;
    }
    // Within this call only a directory that is empty when listed is deleted; otherwise each child
    // is visited recursively.
    if (childs.length == 0) {
      file.delete();
      return;
    }
    for (File child : childs) {
      deleteRecursively(child);
    }
  }

  /**
   * 清理从本地图册导入的视频缓存
   */
  public static void clearAlbumCache(Context context) {
    deleteRecursively(
        CIPStorageCenter.requestExternalFilePath(context, ElsaConfig.clipperTag, "album_cache"));
  }

  public static String copyUriToCache(Context context, Uri uri, ContentResolverWrapper resolver)
      throws Exception {
    File videoCacheDir =
        CIPStorageCenter.requestExternalFilePath(context, ElsaConfig.clipperTag, "album_cache");
    // The directory is created on demand, and a failed mkdirs aborts the copy before any stream is
    // opened.
    if (!videoCacheDir.exists() && !videoCacheDir.mkdirs()) {
      throw new IllegalStateException("mkdir failed!!!");
    }
    // The current milliseconds prefix the last path segment of the display name, so two imports of
    // the same video get distinct files, e.g. 123_clip.mp4.
    File destFile =
        new File(videoCacheDir,
            System.currentTimeMillis() + "_" + new File(queryDisplayName(uri, resolver)).getName());
    InputStream stream = resolver.openInputStream(uri);
    if (stream == null) {
      throw new IOException("uri open failed");
    }
    // The nested finally blocks close the sink before the source stream, and each is closed even
    // if writeAll throws.
    try {
      BufferedSink bs = Okio.buffer(Okio.sink(destFile));
      try {
        bs.writeAll(Okio.source(stream));
      } finally {
        bs.close();
      }
    } finally {
      stream.close();
    }
    return destFile.getAbsolutePath();
  }

  public static String queryDisplayName(Uri uri, ContentResolverWrapper resolver) {
    String[] projection = new String[] {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, };
    Cursor cursor = resolver.query(uri, projection, null, null, null);
    String displayName = "";
    if (cursor != null) {
      // Every row is read and the last row's name wins; with a null cursor or no rows the result
      // stays empty.
      while (cursor.moveToNext()) {
        displayName =
            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
      }
      cursor.close();
    }
    return displayName;
  }

  /**
   * Splits milliseconds into two-digit fields and adds hours only when there is at least one, e.g.
   * 3725000 gives 01:02:05 and 125000 gives 02:05.
   */
  public static String formatDuration(long duration) {
    long hours = TimeUnit.MILLISECONDS.toHours(duration);
    long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
    long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60;

    if (hours > 0) {
      return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
    } else {
      return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
  }

  public static String formatCount(int count) {
    // Groups digits in threes, e.g. 1234567 becomes 1,234,567.
    return new DecimalFormat("#,###,###").format(count);
  }

  /**
   * Reports only the largest whole unit and truncates the rest, e.g. 5400000 gives 1小时 and 90000
   * gives 1分钟; anything under one second gives an empty string.
   */
  public static String formatShortDuration(int duration) {
    long value = duration;
    if (value >= TimeUnit.HOURS.toMillis(1)) {
      return value / TimeUnit.HOURS.toMillis(1) + "小时";
    } else if (value >= TimeUnit.MINUTES.toMillis(1)) {
      return value / TimeUnit.MINUTES.toMillis(1) + "分钟";
    } else if (value >= TimeUnit.SECONDS.toMillis(1)) {
      return value / TimeUnit.SECONDS.toMillis(1) + "秒";
    }
    return "";
  }

  public static int getStatusBarHeight(Context context) {
    int result = 0;
    // 获取状态栏的资源 ID
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    // An identifier of 0 means the dimen was not found, so the height stays 0.
    if (resourceId > 0) {
      // 获取资源 ID 对应的尺寸并返回
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * @throws Exception 输入文件读取异常
   */
  public static boolean isHevc10Bit(Context context, Uri uri) throws Exception {
    // Only the first track is inspected; the result is true only when its MIME starts with the
    // HEVC type and its color standard is BT.2020.
    long startTime = System.currentTimeMillis();
    MediaExtractor extractor = new MediaExtractor();
    try {
      extractor.setDataSource(context, uri, null);
    } catch (IOException e) {
      Logger.error("ElsaAlbum_", "ElsaAlbumUtils", "isSupportDecode: fail to extract video file.");
      // The try-finally below, which releases the extractor afterwards, has not been entered yet,
      // so release happens here before the IOException is rethrown.
      extractor.release();
      throw e;
    }
    boolean is10Bit = false;
    try {
      int trackCount = extractor.getTrackCount();
      if (trackCount <= 0) {
        return false;
      }
      MediaFormat format = extractor.getTrackFormat(0);

      String mime = format.getString(MediaFormat.KEY_MIME);
      if (mime.startsWith(MediaFormat.MIMETYPE_VIDEO_HEVC)
          && format.containsKey(MediaFormat.KEY_COLOR_STANDARD)) {
        int colorFormat = format.getInteger(MediaFormat.KEY_COLOR_STANDARD);
        is10Bit = (colorFormat == MediaFormat.COLOR_STANDARD_BT2020);
        Logger.info("ElsaAlbum_", "ElsaAlbumUtils", "is 10bit: " + is10Bit);
      }
    } catch (RuntimeException e) {
      Logger.error("ElsaAlbum_", "ElsaAlbumUtils", "isSupportDecode: fail to parse color standard.");
      // Parse failures are logged and rethrown, not reported as false.
      throw e;
    } finally {
      extractor.release();
    }

    Logger.info("ElsaAlbum_", "ElsaAlbumUtils", "isSupportDecode cost time " + (System.currentTimeMillis() - startTime) + " ms");
    return is10Bit;
  }

  /**
   * webp 格式文件判断（检查 RIFF 文件头）
   */
  public static boolean isWebpFile(Context context, Uri uri) {
    if (context == null || uri == null) {
      return false;
    }
    InputStream inputStream;
    ContentResolverWrapper resolver = Privacy.createContentResolver(context, AppKeyConfig.appKey);
    try {
      inputStream = resolver.openInputStream(uri);
    } catch (final Exception e) {
      return false;
    }
    if (inputStream == null) {
      return false;
    }

    try {
      byte[] bytes = new byte[4];
      if (inputStream.read(bytes) != 4) {
        return false;
      }

      byte[] RIFF = new byte[]{0x52, 0x49, 0x46, 0x46}; // "RIFF"
      return Arrays.equals(bytes, RIFF);
    } catch (Exception e) {
      return false;
    } finally {
      // Runs on every exit, including the early false returns, and a close failure is only logged
      // so it cannot change the result.
      try {
        inputStream.close();
      } catch (IOException e) {
        Logger.error("ElsaAlbum_", "ElsaAlbumUtils", "Error closing input stream");
      }
    }
  }
}
