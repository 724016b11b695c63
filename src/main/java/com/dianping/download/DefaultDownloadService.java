/*
 * Runs downloads in an Android started service that keeps at most one download task per URL in a
 * map and is driven entirely by intents. The static helpers pack a URL, save directory, file name
 * and notification icon into a START intent and start the service. onStartCommand reads the URL
 * and, by action, starts, stops, pauses or resumes that task or stops all tasks. Starting a URL
 * that is already held cancels the old task first. Stopping removes the entry, and the service
 * stops itself once the map is empty. Each method first asks PatchProxy whether a redirect is
 * registered for its id and, if so, hands the call over and skips its own body.
 */
package com.dianping.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.util.HashMap;

public class DefaultDownloadService extends Service {
  /**
   * Keyed by download URL. Entries are added in startTask and removed in stopTask or stopAllTasks,
   * and the map lives only as long as this service instance.
   */
  public HashMap<String, DownloadTask> downloadTasks;
  static {
    Paladin.register(-9127946965515864345L);
  }

  /**
   * Returned by onBind. It declares no methods, so a bound client gets no handle on the tasks.
   */
  public class DownloadBinder extends Binder {
    public static ChangeQuickRedirect changeQuickRedirect;

  }

  public static ChangeQuickRedirect changeQuickRedirect;

  public DefaultDownloadService() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12990190)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12990190);
    } else {
      this.downloadTasks = new HashMap<>();
    }
  }

  /**
   * Scans the keys with equals, which gives the same answer as a map lookup. Returns null when the
   * URL has no entry.
   */
  private DownloadTask findTask(String str) {
    Object[] objArr = {str};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10021869)) {
      return (DownloadTask) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10021869);
    }
    for (String str2 : this.downloadTasks.keySet()) {
      if (str.equals(str2)) {
        return this.downloadTasks.get(str2);
      }
    }
    return null;
  }

  private void pauseTask(String str) {
    Object[] objArr = {str};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1459195)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1459195);
      return;
    }
    // A pause or resume for an unknown URL does nothing.
    DownloadTask findTask = findTask(str);
    if (findTask != null) {
      findTask.pause();
    }
  }

  private void resumeTask(String str) {
    Object[] objArr = {str};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15686591)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15686591);
      return;
    }
    DownloadTask findTask = findTask(str);
    if (findTask != null) {
      findTask.resume();
    }
  }

  public static void startNamedDownload(Context context, String str, File file, String str2, int i) {
    Object[] objArr = {context, str, file, str2, new Integer(i)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10864098)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10864098);
    } else if (!TextUtils.isEmpty(str)) {
      Intent intent = new Intent(context, DefaultDownloadService.class);
      intent.setAction("com.dpmer.download.START");
      intent.putExtra("url", str);
      // The directory travels as a path string, and onStartCommand rebuilds a File from it.
      intent.putExtra("savedir", file.getPath());
      intent.putExtra("filename", str2);
      intent.putExtra("notificationLogo", i);
      // Any exception from startService is caught and dropped, so the caller gets no signal that
      // the start failed.
      try {
        context.startService(intent);
      } catch (Exception e) {
        e.getMessage();
      }
    }
  }

  private void startTask(String str, File file, String str2, int i) {
    Object[] objArr = {str, file, str2, new Integer(i)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12745440)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12745440);
      return;
    }
    // Cancelling before the put keeps one task per URL. Without it, the overwritten task would
    // keep running with nothing left referencing it.
    DownloadTask findTask = findTask(str);
    if (findTask != null) {
      findTask.cancel(true);
    }
    // The notification callback gets the icon resource id i.
    DownloadTask fileDownloadTask =
        new FileDownloadTask(this, file, str2, new DownloadNotifyCallback(this, i));
    fileDownloadTask.start(str);
    this.downloadTasks.put(str, fileDownloadTask);
  }

  private void stopTask(String str) {
    Object[] objArr = {str};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5715607)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5715607);
      return;
    }
    // The size check runs even when the URL was unknown. For example, a STOP for an unknown URL
    // while the map is empty still calls stopSelf.
    if (!TextUtils.isEmpty(str) && this.downloadTasks.containsKey(str)) {
      this.downloadTasks.get(str).cancel(true);
      this.downloadTasks.remove(str);
    }
    if (this.downloadTasks.size() == 0) {
      stopSelf();
    }
  }

  private void stopAllTasks() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1649891)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1649891);
      return;
    }
    // Every task is cancelled before the map is cleared, so none is left running without an entry.
    for (DownloadTask task : this.downloadTasks.values()) {
      task.cancel(true);
    }
    this.downloadTasks.clear();
    stopSelf();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Object[] objArr = {intent, new Integer(flags), new Integer(startId)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12118213)) {
      return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12118213)).intValue();
    }
    // Intents without a url extra are ignored whatever their action, so even the stop-all action
    // needs a non-empty url extra.
    if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
      String stringExtra = intent.getStringExtra("url");
      if ("com.dpmer.download.START".equals(intent.getAction())) {
        // If the intent carries no notificationLogo, the icon falls back to the resolved merlogo
        // drawable.
        startTask(stringExtra, new File(intent.getStringExtra("savedir")),
            intent.getStringExtra("filename"),
            intent.getIntExtra("notificationLogo", Paladin.resolveResource(R.drawable.merlogo)));
      } else if ("com.dpmer.download.STOP".equals(intent.getAction())) {
        stopTask(stringExtra);
      } else if ("com.dpmer.download.PAUSE".equals(intent.getAction())) {
        pauseTask(stringExtra);
      } else if ("com.dpmer.download.RESUME".equals(intent.getAction())) {
        resumeTask(stringExtra);
      } else if ("com.dpmer.download.service.STOP".equals(intent.getAction())) {
        stopAllTasks();
      }
    }
    // START_NOT_STICKY
    return 2;
  }

  /**
   * Same as startNamedDownload with a null file name extra.
   */
  public static void startDownload(Context context, String str, File file, int i) {
    Object[] objArr = {context, str, file, new Integer(i)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10821000)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10821000);
    } else {
      startNamedDownload(context, str, file, null, i);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    Object[] objArr = {intent};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7743334)) {
      return (IBinder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7743334);
    }
    // Each bind gets a new, stateless binder.
    return new DownloadBinder();
  }
}
