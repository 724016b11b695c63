/*
 * Static helpers for file copying, stream reading, a debuggable check, rewriting URLs to https,
 * and applying the Horn config cached under "static_tunnel_sdk" to a DownloadConfig. The I/O
 * helpers report failure by return value (false or null) and log rather than throw. loadHornConfig
 * parses the cached JSON and uses parseStringList for the retry error list; the other helpers
 * stand alone.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class TunnelUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-983949347646920946L);
  }

  public static boolean copyFile(File src, File dest) {
    Object[] args = {src, dest};
    ChangeQuickRedirect redirect = TunnelUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 1938819)) {
      return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 1938819);
    }
    // Either file null returns false before anything on disk is touched.
    if (src == null || dest == null) {
      return false;
    }
    FileChannel src_channel = null;
    FileChannel dst_channel = null;
    try {
      // An existing destination is deleted and recreated empty so the copy starts from zero
      // length; parent directories are made first so createNewFile can succeed.
      if (dest.exists()) {
        StaticTunnelLogger.log2("dest file already exist, now delete. copy file");
        dest.delete();
      }
      dest.getParentFile().mkdirs();
      dest.createNewFile();
      // Failing the write check returns false but leaves the newly created empty file in place.
      if (!dest.canWrite()) {
        StaticTunnelLogger.check("Utils", "desPath:" + dest.getAbsolutePath() + ";;can not write!!");
        return false;
      }
      src_channel = new FileInputStream(src).getChannel();
      dst_channel = new FileOutputStream(dest).getChannel();
      // Copies from position 0 for the source's whole size with a single transferTo call.
      src_channel.transferTo(0, src_channel.size(), dst_channel);
      return true;
    } catch (IOException e) {
      // Any IOException is logged and falls through to return false; the finally block still
      // closes whichever channels were opened.
      StaticTunnelLogger.logException("utils copy", e);
    } finally {
      if (src_channel != null) {
        try {
          src_channel.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (dst_channel != null) {
        try {
          dst_channel.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return false;
  }


  public static byte[] readStream(InputStream inputStream, int expectSize) {
    Object[] args = {inputStream, expectSize};
    ChangeQuickRedirect redirect = TunnelUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 7181749)) {
      return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 7181749);
    }
    // expectSize is only the buffer's starting capacity, so a wrong guess costs reallocation, not
    // data; it must not be negative, since ByteArrayOutputStream rejects that and this line is
    // outside the try.
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(expectSize);

    try {
      int byteCount=0;
      byte[] buffer=new byte[1024*2];
      // Reads in 2048-byte chunks until read() returns -1 at end of stream.
      while((byteCount=inputStream.read(buffer))!=-1){
        outputStream.write(buffer,0,byteCount);
      }
      outputStream.flush();
      return outputStream.toByteArray();
    } catch (Exception e) {
      // Any exception, including a null inputStream, leads to a null result; the caller never gets
      // partial data.
      e.printStackTrace();
    } finally {
      // The input stream is closed here on success and failure alike, so callers must not reuse
      // it.
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          StaticTunnelLogger.logException("fileOutputStreamFlush:", e);
        }
      }
      try {
        outputStream.close();
      } catch (IOException e) {
        StaticTunnelLogger.logException("fileOutputStreamClose:", e);
      }
    }

    return null;
  }




  public static boolean isDebuggable(Context context) {
    Object[] args = {context};
    ChangeQuickRedirect redirect = TunnelUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 2829944)) {
      return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 2829944);
    }
    boolean debuggable = false;
    // A null context throws inside the try and is caught, so the answer is false.
    try {
      ApplicationInfo appinfo = context.getApplicationInfo();
      // Tests FLAG_DEBUGGABLE in the application's flags.
      debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
    } catch (Throwable e) {
      // treated as not debuggable
    }
    return debuggable;
  }

  @SuppressWarnings("unchecked")
  private static List<String> parseStringList(JSONArray jsonArray) {
    Object[] args = {jsonArray};
    ChangeQuickRedirect redirect = TunnelUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 9073920)) {
      return (List<String>) PatchProxy.accessDispatch(args, null, redirect, 9073920);
    }
    // Always returns a list, empty for null input. Example: ["a", "", 3] yields ["a", "3"], since
    // empty entries are skipped and optString turns other values into text.
    List<String> result = new ArrayList<>();
    if (jsonArray != null) {
      for (int i = 0; i < jsonArray.length(); i++) {
        String item = jsonArray.optString(i);
        if (!TextUtils.isEmpty(item)) {
          result.add(item);
        }
      }
    }
    return result;
  }

  public static void loadHornConfig(DownloadConfig config) {
    Object[] args = {config};
    ChangeQuickRedirect redirect = TunnelUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 1963291)) {
      PatchProxy.accessDispatch(args, null, redirect, 1963291);
      return;
    }
    // An empty or missing cached value returns early and leaves config as it was.
    String hornConfig = Horn.accessCache("static_tunnel_sdk");
    StaticTunnelLogger.log2("get horn config:" + hornConfig);
    if (TextUtils.isEmpty(hornConfig)) {
      return;
    }

    try {
      // Malformed JSON throws here, before any setter runs, so config stays unchanged and the
      // error is logged.
      JSONObject configJson = new JSONObject(hornConfig);
      //retry error code
      List<String> retryErrors = parseStringList(configJson.optJSONArray("retryErrors"));
      // This and the next three settings are applied even when their keys are absent, resetting
      // config to defaults: no retry errors, zero retries, the class's default sampling rate and
      // 102400.
      config.setRetryErrors(retryErrors);

      int retryCount = configJson.optInt("retryCount", 0);
      config.setRetryCount(retryCount);

      float metricUploadSamplingRate = (float) configJson.optDouble("metric_upload_sampling_rate",
          DownloadConfig.DEFAULT_METRIC_UPLOAD_SAMPLING_RATE);
      config.metricUploadSamplingRate = metricUploadSamplingRate;

      int getBytesSizeLimit = configJson.optInt("get_bytes_size_limit", 102400);
      config.getBytesSizeLimit = getBytesSizeLimit;

      //是否支持下载任务的优先级
      if (configJson.has("supportDownloadPriority")) {
        config.supportDownloadPriority = configJson.optBoolean("supportDownloadPriority", false);
      }

      // Like supportDownloadPriority above, this and each later setting changes only when its key
      // is present, so an absent key keeps config's current value.
      if (configJson.has("use_jarvis")) {
        boolean useJarvis = configJson.optBoolean("use_jarvis", false);
        config.setUseJarvis(useJarvis);
      }

      if (configJson.has("max_dispatcher_count")) {
        // The fallback 3 applies only when the key exists but its value isn't numeric; the same
        // holds for the other fallbacks inside has() checks.
        int maxDispatcherCount = configJson.optInt("max_dispatcher_count", 3);
        config.maxDispatcherCount = maxDispatcherCount;
      }

      if (configJson.has("progress_cache_size")) {
        int progressCacheSize = configJson.optInt("progress_cache_size", 50);
        config.progressCacheSize = progressCacheSize;
      }

      if (configJson.has("progress_upload_cache_size")) {
        int progressUploadCacheSize = configJson.optInt("progress_upload_cache_size", 1024);
        config.progressUploadCacheSize = progressUploadCacheSize;
      }

      if (configJson.has("enableHTTPDNS")) {
        boolean enableHttpDNS = configJson.optBoolean("enableHTTPDNS", true);
        config.setEnableHttpDns(enableHttpDNS);
      }

      if (configJson.has("enableCDNRescue")) {
        boolean enableCdnRescue = configJson.optBoolean("enableCDNRescue", true);
        config.setEnableCdnRescue(enableCdnRescue);
      }

      if (configJson.has("maxConcurrentDownloads")) {
        config.setMaxConcurrentDownloads(configJson.optInt("maxConcurrentDownloads", 25));
      }

      if (configJson.has("maxConcurrentUploads")) {
        config.maxConcurrentUploads = configJson.optInt("maxConcurrentUploads", 25);
      }

      if (configJson.has("maxIdleConnections")) {
        config.setMaxIdleConnections(configJson.optInt("maxIdleConnections", 8));
      }

      // Durations here are read in seconds and stored in milliseconds; for example
      // keepAliveDuration 300 becomes 300000.
      if (configJson.has("keepAliveDuration")) {
        long duration = configJson.optLong("keepAliveDuration", 300);
        config.setKeepAliveDuration(TimeUnit.SECONDS.toMillis(duration));
      }

      if (configJson.has("connectTimeout")) {
        long timeout = configJson.optLong("connectTimeout", 20);
        config.setConnectTimeout(TimeUnit.SECONDS.toMillis(timeout));
      }

      if (configJson.has("callTimeout")) {
        long timeout = configJson.optLong("callTimeout", 0);
        config.setCallTimeout(TimeUnit.SECONDS.toMillis(timeout));
      }

      // timeForRequest sets the request and response timeouts to the same value; 60 becomes 60000
      // for each.
      if (configJson.has("timeForRequest")) {
        long timeout = configJson.optLong("timeForRequest", 60);
        config.setRequestTimeout(TimeUnit.SECONDS.toMillis(timeout));
        config.setResponseTimeout(TimeUnit.SECONDS.toMillis(timeout));
      }
    } catch (Exception e) {
      e.printStackTrace();
      StaticTunnelLogger.logException("get horn config error", e);
    }
  }


  /**
   * 转换成https
   */
  public static String toHttps(String url) {
    Object[] args = {url};
    ChangeQuickRedirect redirect = TunnelUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 7158286)) {
      return (String) PatchProxy.accessDispatch(args, null, redirect, 7158286);
    }
    String new_url = url.trim();
    if (!new_url.startsWith("https")) {
      new_url = new_url.replaceFirst("http", "https");
    }
    return new_url;
  }


}
