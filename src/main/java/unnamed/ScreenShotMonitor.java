/*
 * Watches the external images table in MediaStore and starts a ScreenShotProcessorTask when it
 * changes. setListening sets the enabled flag, then registers or removes a ContentObserver;
 * registering needs storage permission and happens at most once while an observer is held. Each
 * accepted change stamps lastChangeTime and calls processImage, which starts a task only while
 * processing is false. processing then stays true until a caller passes false to setProcessing, so
 * later changes start no task before that.
 */
package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dianping.screenshot.model.ScreenShotItemModel;
import com.meituan.android.screenshot.task.ScreenShotProcessorTask;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ScreenShotMonitor {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static ScreenShotMonitor instance;
	public ScreenShotConfig config;
	/**
	 * Copied from the effect config's path during the label check and passed to the toolbar config
	 * on each screenshot; keeps its old value when there is no effect config.
	 */
	public String lastPath;
	public ContentObserver observer;
	/**
	 * Seconds, not milliseconds: a change at 12345678 ms is stored as 12345.
	 */
	public long lastChangeTime;
	public ScreenShotProcessorTask processorTask;
	public boolean enabled;
	public boolean processing;

	static {
		Paladin.register(3083368584410527504L);
	}

	public ScreenShotMonitor() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = ScreenShotMonitor.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8703135)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8703135);
			return;
		}
		enabled = true;
		processing = false;
	}

	public static ScreenShotMonitor getInstance() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = ScreenShotMonitor.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1380805)) {
			return (ScreenShotMonitor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1380805);
		}
		// Lazily creates the one shared instance on first call; later calls return it.
		if (instance == null) {
			instance = new ScreenShotMonitor();
		}
		return instance;
	}

	public ScreenShotConfig getConfig() {
		return config;
	}

	public void setConfig(Application application, ScreenShotConfig config) {
		this.config = config;
	}

	public String getLastPath() {
		return lastPath;
	}

	/** Whether the MediaStore observer is registered and enabled. */
	public boolean isListening() {
		// False after a failed registration or an unregister, since both leave observer null.
		return enabled && observer != null;
	}

	/** A task found a screenshot and dispatched it: the finished task is let go. */
	public void onScreenShotFound() {
		// Only drops the reference, so a later cancelTask has nothing to cancel; processing is not
		// reset here.
		processorTask = null;
	}

	public boolean isEnabled() {
		return enabled;
	}

	private boolean isCurrentPathInList() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = ScreenShotMonitor.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4581899)) {
			return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4581899);
		}
		// Missing or empty labels give false at once, without touching lastPath.
		if (config != null && config.getLabels() != null && config.getLabels().size() != 0) {
			if (config.getEffectConfig() != null) {
				lastPath = this.config.getEffectConfig().getPath();
			}
			// TextUtils.equals treats two nulls as equal. Example: labels ["a", "b"] and effect
			// path "b" give true, so the change is ignored.
			for (String label : config.getLabels()) {
				if (TextUtils.equals(lastPath, label)) {
					return true;
				}
			}
		}
		return false;
	}

	private void registerObserver(final Application application) {
		Object[] objArr = {application};
		ChangeQuickRedirect changeQuickRedirect = ScreenShotMonitor.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5177851)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5177851);
			return;
		}
		if (application == null) {
			return;
		}
		// Without permission the method returns quietly, leaving observer null and isListening
		// false.
		if (!hasStoragePermission(application)) {
			return;
		}
		// Keeps a second setListening(true) from registering a second observer.
		if (observer != null) {
			return;
		}
		// The main-looper Handler makes onChange, and so processImage and task creation, run on
		// the main thread.
		observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange, Uri uri) {
				if (ScreenShotMonitor.this.enabled && !ScreenShotMonitor.this.isCurrentPathInList()) {
					// Stamped before the URI check, so a change reported under another URI still
					// updates the time.
					ScreenShotMonitor.this.lastChangeTime = System.currentTimeMillis() / 1000L;
					// Only the exact table URI is processed; a change reported under any other
					// URI, such as a single item's, is skipped.
					if (uri != null && uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
						ScreenShotMonitor.this.processImage(application, uri);
					}
				}
			}
		};
		try {
			application.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
					observer);
		} catch (Exception e) {
			// Leaving observer null lets a later setListening(true) try again.
			observer = null;
		}
	}

	private void unregisterObserver(Application application) {
		Object[] objArr = {application};
		ChangeQuickRedirect changeQuickRedirect = ScreenShotMonitor.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12992486)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12992486);
			return;
		}
		if (observer != null && application != null) {
			try {
				// Failures here are ignored and observer is cleared anyway; with a null
				// application the observer is kept.
				application.getContentResolver().unregisterContentObserver(observer);
			} catch (Exception e) {

			}
			observer = null;
		}
	}

	public void cancelTask() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = ScreenShotMonitor.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2662687)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2662687);
			return;
		}
		// cancel(true) may interrupt a running task; an already cancelled task keeps its
		// reference.
		if (processorTask != null && !processorTask.isCancelled()) {
			processorTask.cancel(true);
			processorTask = null;
		}
	}

	public List<ScreenShotItemModel> getScreenShotItems() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = ScreenShotMonitor.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11110887)) {
			return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11110887);
		}
		if (config != null) {
			return config.getScreenShotItems();
		}
		return null;
	}

	public void setListening(Application application, boolean enabled) {
		Object[] objArr = {application, new Byte(enabled ? (byte) 1 : (byte) 0)};
		ChangeQuickRedirect changeQuickRedirect = ScreenShotMonitor.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8235627)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8235627);
			return;
		}
		// The flag is set first, so onChange ignores changes once disabled even if unregistering
		// is skipped; if registering fails, enabled stays true.
		this.enabled = enabled;
		if (enabled) {
			registerObserver(application);
		} else {
			unregisterObserver(application);
		}
	}

	private void processImage(Context context, Uri uri) {
		Object[] objArr = {context, uri};
		ChangeQuickRedirect changeQuickRedirect = ScreenShotMonitor.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16431807)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16431807);
			return;
		}
		// Allows one task at a time; the flag is cleared only from outside via setProcessing.
		if (!processing) {
			setProcessing(true);
			processorTask = new ScreenShotProcessorTask(context, uri, lastChangeTime);
			processorTask.execute();
			if (config != null && config.getToolbarConfig() != null) {
				// lastPath may still be null here if no label check ever found an effect config.
				this.config.getToolbarConfig().onScreenShot(lastPath);
			}
		}
	}

	public void setProcessing(boolean processing) {
		this.processing = processing;
	}

	/**
	 * A false result makes registerObserver skip registration.
	 */
	private boolean hasStoragePermission(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect = ScreenShotMonitor.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1069707)) {
			return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1069707);
		}
		return android.support.v4.content.c.a(context, Manifest.permission.READ_EXTERNAL_STORAGE) == 0;
	}

}
