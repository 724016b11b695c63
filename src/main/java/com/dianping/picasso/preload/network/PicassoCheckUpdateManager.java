/*
 * Asks a remote endpoint which preload bundles to fetch for a scene and hands the answer to
 * DownloadManager. checkUpdate posts the scene name plus a JSON list of the bundles already stored
 * (name and version from PicassoPreloadStorageManager). In the asynchronous callback it reports
 * timing and outcome through MonitorProxy and turns each returned entry into a
 * PicassoZipBundleModel. It then splits each model's comma-separated scene into a list and queues
 * the batch for download. The backstage scene is throttled by mLastRequestBackstageTime, which
 * only a finished request updates.
 */
package com.dianping.picasso.preload.network;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.picasso.preload.IPicassoPreloadConfig;
import com.dianping.picasso.preload.download.DownloadManager;
import com.dianping.picasso.preload.log.CodeLogProxy;
import com.dianping.picasso.preload.model.BundleModel;
import com.dianping.picasso.preload.model.PicassoZipBundleModel;
import com.dianping.picasso.preload.monitor.MonitorProxy;
import com.dianping.picasso.preload.storage.PicassoPreloadStorageManager;
import com.google.gson.Gson;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataRequest;
import unnamed.MApiService2;
import unnamed.MsgResponse;
import unnamed.RequestCallback3;

public class PicassoCheckUpdateManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String BASE_URL = "https://mapi.example/mapi/picasso/preloadjs.bin";
    /**
     * SUCCESS and FAIL are passed to MonitorProxy as the second int of doMonitor, marking finished
     * and failed requests.
     */
    public static final int SUCCESS = 200;
    public static final int FAIL = -999;
    public Context mContext;
    public IPicassoPreloadConfig mConfig;
    /**
     * Re-read from mConfig on every checkUpdate that gets past the null check; null before the
     * first such call.
     */
    public MApiService2 mApiService;
    public DownloadManager mDownloadManager;
    /**
     * Wall-clock millis of the last finished backstage request. It starts at 0, so the first
     * backstage check is never throttled.
     */
    public long mLastRequestBackstageTime;

    static {
        a.c(-4305114412841304720L);
    }

    public PicassoCheckUpdateManager(Context context, IPicassoPreloadConfig iPicassoPreloadConfig) {
        Object[] objArr = {context, iPicassoPreloadConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14083290)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14083290);
            return;
        }
        this.mContext = context;
        this.mConfig = iPicassoPreloadConfig;
        // One DownloadManager per manager, so every checkUpdate callback feeds the same instance.
        this.mDownloadManager = new DownloadManager(this.mContext);
    }

    private void convertBundleList(List<PicassoZipBundleModel> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10520281)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10520281);
            return;
        }
        // A null list is ignored, and models whose scene is empty keep whatever scenes value they
        // already had.
        if (list != null) {
            for (PicassoZipBundleModel next : list) {
                if (!TextUtils.isEmpty(next.scene)) {
                    next.scenes = strToList(next.scene);
                }
            }
        }
    }

    private List<String> strToList(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12930574)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12930574);
        }
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(str)) {
            return arrayList;
        }
        // Splits on commas and drops empty pieces, e.g. "home,,detail," gives [home, detail]:
        // split drops the trailing empty piece and the isEmpty check drops the inner one. Pieces
        // are not trimmed, so " detail" keeps its space.
        for (String str2 : str.split(",")) {
            if (!TextUtils.isEmpty(str2)) {
                arrayList.add(str2);
            }
        }
        return arrayList;
    }

    public void checkUpdate(final String str) {
        synchronized (this) {
            Object[] objArr = {str};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10283226)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10283226);
                return;
            }
            // Without an API service no request can be sent, so the check stops after an error log
            // and the throttle timestamp is left unchanged.
            if (this.mConfig.getMApiService() == null) {
                CodeLogProxy.getInstance().e(PicassoCheckUpdateManager.class, "config mapiservice is null ");
                return;
            }
            this.mApiService = this.mConfig.getMApiService();
            // backstage checks run at most once every 12 hours
            if ("backstage".equals(str) && System.currentTimeMillis() - this.mLastRequestBackstageTime < 43200000L) {
                // The timestamp is set only when a request finishes, so after failures backstage
                // checks are not held back. After a finish at T, backstage calls return here until
                // T plus 12 hours; other scenes are never throttled.
                CodeLogProxy.getInstance().i(PicassoCheckUpdateManager.class, "checkUpdate backstage , time is too short!");
                return;
            }
            // Parameters are built as alternating keys and values: scene then the scene name, and
            // projectziplist then the JSON.
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("scene");
            arrayList.add(str);
            List<BundleModel> bundleInfo = PicassoPreloadStorageManager.getInstance(this.mContext).getBundleInfo();
            // If JSON conversion throws, the request still goes out with only the scene parameter.
            try {
                String json = new Gson().toJson(bundleInfo);
                arrayList.add("projectziplist");
                arrayList.add(json);
            } catch (Exception e) {
                CodeLogProxy.getInstance().e(PicassoCheckUpdateManager.class, "bundle models error: " + bundleInfo.toString());
            }
            DataRequest request = (DataRequest) DataRequest.createPostWithParams(BASE_URL, arrayList.toArray(new String[arrayList.size()]));
            CodeLogProxy.getInstance().i(PicassoCheckUpdateManager.class, "preloadjs.bin request: " + arrayList.toString());
            // Captured before exec so the elapsed millis reported in both callbacks cover the
            // whole request.
            final long startTime = System.currentTimeMillis();
            this.mApiService.exec(request, new RequestCallback3<DataRequest, MsgResponse>() {
                @Override
                public void onRequestFailed(DataRequest dataRequest, MsgResponse msgResponse) {
                    // Failures are reported with FAIL under the key picassopreloadcheckupdate_
                    // plus the scene, and leave the backstage timestamp alone.
                    MonitorProxy.getInstance().doMonitor("picassopreloadcheckupdate_" + str,
                            (int) (System.currentTimeMillis() - startTime), FAIL, 0L);
                    CodeLogProxy.getInstance().i(PicassoCheckUpdateManager.class,
                            "scene is " + str + " onRequestFailed resp content is " + msgResponse.message().content());
                }

                @Override
                public void onRequestFinish(DataRequest dataRequest, MsgResponse msgResponse) {
                    MonitorProxy.getInstance().doMonitor("picassopreloadcheckupdate_" + str,
                            (int) (System.currentTimeMillis() - startTime), SUCCESS, 0L);
                    CodeLogProxy.getInstance().i(PicassoCheckUpdateManager.class, "checkUpdate success , scene is " + str);
                    // A finished request counts for throttling even if the body below turns out
                    // empty and nothing is downloaded.
                    if ("backstage".equals(str)) {
                        PicassoCheckUpdateManager.this.mLastRequestBackstageTime = System.currentTimeMillis();
                    }
                    if (msgResponse.result() == null) {
                        CodeLogProxy.getInstance().i(PicassoCheckUpdateManager.class, "resp is null");
                        return;
                    }
                    List<PicassoZipBundleModel> bundleModels = new ArrayList<>();
                    DPObject[] zipList = ((DPObject) msgResponse.result()).q("zipList");
                    // An absent or empty zipList ends the update without touching DownloadManager.
                    if (zipList == null || zipList.length == 0) {
                        CodeLogProxy.getInstance().i(PicassoCheckUpdateManager.class, "zipList is null");
                        return;
                    }
                    // Each entry becomes one model, and bundleSize is stored as text through
                    // String.valueOf.
                    for (DPObject dpObject : zipList) {
                        PicassoZipBundleModel model = new PicassoZipBundleModel();
                        model.projectName = dpObject.B("projectName");
                        model.version = dpObject.B("version");
                        model.url = dpObject.B("url");
                        model.md5 = dpObject.B("md5");
                        model.scene = dpObject.B("scene");
                        model.bundleSize = String.valueOf(dpObject.v("bundleSize"));
                        bundleModels.add(model);
                    }
                    CodeLogProxy.getInstance().i(PicassoCheckUpdateManager.class,
                            "scene is " + str + " picassoZipBundleModels size is " + bundleModels.size());
                    // convertBundleList runs first so the models handed to addDownloadBundle
                    // already carry their parsed scenes list.
                    if (bundleModels.size() > 0) {
                        PicassoCheckUpdateManager.this.convertBundleList(bundleModels);
                        PicassoCheckUpdateManager.this.mDownloadManager.addDownloadBundle(bundleModels);
                    }
                }
            });
        }
    }
}
