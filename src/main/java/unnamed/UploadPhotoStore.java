/*
 * Runs photo upload jobs on a background pool and reports their progress to a JsHandler as JSON
 * objects carrying "status" and usually "progress". uploadPaths and uploadPhotos wrap their input
 * in a task and submit it to a shared executor. Each task calls UploadCallback.onItemUploaded once
 * per item, then ends with onUploadFinished on success or with notifyFailure through
 * dispatchFailure. For photo infos, the results are only what onItemUploaded appends to the
 * JSONArray it is handed, later filtered and renamed by filterPhotoInfos.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.JsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPhotoStore {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(8038979079322614661L);
	}

	/**
	 * INSTANCE is created when this holder class is first initialized, which happens on the first
	 * getInstance call.
	 */
	private static class InstanceHolder {
		public static UploadPhotoStore INSTANCE = new UploadPhotoStore();
	}

	public static UploadPhotoStore getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * onItemUploaded gets the item's path and the handler, plus a flag that is true for path
	 * uploads and false for photo-info uploads. It also gets the shared result array, which is
	 * null for path uploads, and the total item count.
	 */
	public interface UploadCallback {
		void onItemUploaded(String url, JsHandler jsHandler, Boolean index, JSONArray photoInfo, int taskSuccess);
		void onAllUploaded(JsHandler jsHandler, JSONObject json);
	}

	/**
	 * Created lazily by the upload methods, and replaced with a new cached pool if it has been
	 * shut down.
	 */
	public ExecutorService executor;

	public UploadPhotoStore() {
	}

	public void uploadPaths(ArrayList<String> paths, JsHandler handler, UploadCallback callback) {
		if (PatchProxy.isSupport(new Object[]{paths, handler, callback}, this, changeQuickRedirect, 12949518)) {
			PatchProxy.accessDispatch(new Object[]{paths, handler, callback}, this, changeQuickRedirect, 12949518);
			return;
		}
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newCachedThreadPool();
		}
		// A rejected submission is only logged, so the JsHandler then gets no callback at all.
		try {
			executor.execute(new PathUploadTask(paths, handler, callback));
		} catch (Exception ingore) {
			MTLog.logInfoWithTag("WebViewUploadPhotoStore", "startUpload err:" + ingore.toString());
		}
	}

	public void uploadPhotos(List<JSONObject> photoInfos, JsHandler handler, UploadCallback callback) {
		if (PatchProxy.isSupport(new Object[]{photoInfos, handler, callback}, this, changeQuickRedirect, 1572708)) {
			PatchProxy.accessDispatch(new Object[]{photoInfos, handler, callback}, this, changeQuickRedirect, 1572708);
			return;
		}
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newCachedThreadPool();
		}
		try {
			executor.execute(new PhotoInfoUploadTask(photoInfos, handler, callback));
		} catch (Exception ingore) {
			MTLog.logInfoWithTag("WebViewUploadPhotoStore", "startUpload err:" + ingore.toString());
		}
	}


	/**
	 * Static route by which both tasks report failure on the store that owns them.
	 */
	public static void dispatchFailure(UploadPhotoStore store, JsHandler jsHandler) {
		store.notifyFailure(jsHandler);
	}

	private void notifyFailure(JsHandler jsHandler) {
		if (PatchProxy.isSupport(new Object[]{jsHandler}, this, changeQuickRedirect, 5891292)) {
			PatchProxy.accessDispatch(new Object[]{jsHandler}, this, changeQuickRedirect, 5891292);
			return;
		}
		// The failure message is {"progress":"end","status":"fail"}; jsCallback still runs even if
		// building it threw.
		JSONObject callbackJson = new JSONObject();
		try {
			callbackJson.put("progress", "end");
			callbackJson.put("status", "fail");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsHandler.jsCallback(callbackJson);
	}

	/**
	 * The success message carries "photoInfos" when the array is non-null, otherwise
	 * "progress":"end". The JS side is called before onAllUploaded, and a JSONException while
	 * building the message skips both calls.
	 */
	public void onUploadFinished(UploadCallback callback, JsHandler jsHandler, JSONArray upLoadPhotoInfo) {
		if (PatchProxy.isSupport(new Object[]{callback, jsHandler, upLoadPhotoInfo}, this, changeQuickRedirect, 14954842)) {
			PatchProxy.accessDispatch(new Object[]{callback, jsHandler, upLoadPhotoInfo}, this, changeQuickRedirect, 14954842);
			return;
		}
		JSONObject callbackJson = new JSONObject();
		try {
			callbackJson.put("status", "success");
			if (upLoadPhotoInfo != null) {
				callbackJson.put("photoInfos", upLoadPhotoInfo);
			} else {
				callbackJson.put("progress", "end");
			}
			jsHandler.jsCallback(callbackJson);
			callback.onAllUploaded(jsHandler, callbackJson);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	class PathUploadTask implements Runnable {
		public static ChangeQuickRedirect changeQuickRedirect;
		public ArrayList<String> paths;
		public JsHandler handler;
		public UploadCallback callback;

		public PathUploadTask(ArrayList<String> paths, JsHandler handler, UploadCallback callback) {
			if (PatchProxy.isSupport(new Object[]{UploadPhotoStore.this, paths, handler, callback}, this, changeQuickRedirect, 8202125)) {
				PatchProxy.accessDispatch(new Object[]{UploadPhotoStore.this, paths, handler, callback}, this, changeQuickRedirect, 8202125);
				return;
			}
			this.paths = paths;
			this.handler = handler;
			this.callback = callback;
		}


		@Override
		public void run() {
			if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15672449)) {
				PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15672449);
				return;
			}
			// Sends {"progress":"start","status":"action"} before any item, then makes one
			// callback per path with a null result array. Any exception ends in a logged failure
			// message, including one thrown by onAllUploaded after success was already sent.
			try {
				JSONObject callbackJson = new JSONObject();
				callbackJson.put("progress", "start");
				callbackJson.put("status", "action");

				handler.jsCallback(callbackJson);
				for (int i = 0; i < paths.size(); i++) {
					callback.onItemUploaded(paths.get(i), handler, true, null, paths.size());
				}
				onUploadFinished(callback, handler, null);

			} catch (Exception e) {
				MTLog.logInfoWithTag("WebViewUpload", "encounter error " + e.getLocalizedMessage());
				dispatchFailure(UploadPhotoStore.this, handler);
			}
		}
	}

	class PhotoInfoUploadTask implements Runnable {
		public static ChangeQuickRedirect changeQuickRedirect;
		public List<JSONObject> infos;
		public JsHandler handler;
		public UploadCallback callback;

		public PhotoInfoUploadTask(List<JSONObject> infos, JsHandler handler, UploadCallback callback) {
			if (PatchProxy.isSupport(new Object[]{UploadPhotoStore.this, infos, handler, callback}, this, changeQuickRedirect, 14771056)) {
				PatchProxy.accessDispatch(new Object[]{UploadPhotoStore.this, infos, handler, callback}, this, changeQuickRedirect, 14771056);
				return;
			}
			this.infos = infos;
			this.handler = handler;
			this.callback = callback;
		}

		/**
		 * Keeps only the upload entries whose "localId" equals some input info's "realPath", and
		 * rewrites that localId to the info's "srcPath" (empty when absent). Output follows the
		 * order of infos. For example, infos [{realPath:"a", srcPath:"s"}] and uploads
		 * [{localId:"a"},{localId:"b"}] give [{localId:"s"}]. A null or empty array is returned
		 * unchanged.
		 */
		private JSONArray filterPhotoInfos(JSONArray upLoadPhotoInfo) {
			if (PatchProxy.isSupport(new Object[]{upLoadPhotoInfo}, this, changeQuickRedirect, 41975)) {
				return (JSONArray) PatchProxy.accessDispatch(new Object[]{upLoadPhotoInfo}, this, changeQuickRedirect, 41975);
			}
			if (upLoadPhotoInfo == null || upLoadPhotoInfo.length() < 1) {
				return upLoadPhotoInfo;
			}
			JSONArray newArray = new JSONArray();
			for (JSONObject info : infos) {
				if (info == null) {
					continue;
				}
				if (!info.has("realPath")) {
					continue;
				}
				String path = info.optString("realPath");
				int count = upLoadPhotoInfo.length();
				for (int j = 0; j < count; j++) {
					// A non-object entry yields null here, and the resulting exception propagates
					// to run, which reports failure.
					JSONObject jsonObject = upLoadPhotoInfo.optJSONObject(j);
					if (!TextUtils.isEmpty(path) && path.equals(jsonObject.optString("localId"))) {
						try {
							jsonObject.put("localId", info.optString("srcPath"));
							newArray.put(jsonObject);
						} catch (JSONException ex) {
							ex.printStackTrace();
						}
					}
				}

			}
			return newArray;
		}

		@Override
		public void run() {
			if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15335720)) {
				PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15335720);
				return;
			}
			// No "start" message is sent here. An array still empty after every item counts as
			// failure; otherwise it is filtered and sent, even if filtering leaves it empty.
			try {
				JSONArray upLoadPhotoInfo = new JSONArray();
				for (int i = 0; i < infos.size(); i++) {
					callback.onItemUploaded(infos.get(i).optString("realPath"), handler, false, upLoadPhotoInfo, infos.size());
				}

				if (upLoadPhotoInfo.length() > 0) {
					upLoadPhotoInfo = filterPhotoInfos(upLoadPhotoInfo);
					onUploadFinished(callback, handler, upLoadPhotoInfo);
				} else {
					dispatchFailure(UploadPhotoStore.this, handler);

				}

			} catch (Exception e) {
				MTLog.logInfoWithTag("WebViewUpload", "encounter error " + e.getLocalizedMessage());
				dispatchFailure(UploadPhotoStore.this, handler);
			}
		}
	}

}
