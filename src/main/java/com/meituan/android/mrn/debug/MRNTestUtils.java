/*
 * Fetches a named, versioned bundle for debugging and locks it. A usable local copy is reused;
 * otherwise two server endpoints are queried for the bundle's metadata, and the matching entry is
 * installed together with its meta bundles. The locked name and version are then handed to the
 * debug bundle manager. The public methods return RxJava Observables, and the server queries and
 * installation are subscribed on the io scheduler. Both lookups resolve their host the same way:
 * an explicit host name wins, else the current environment name is used, and the names test and
 * product are replaced by fixed base URLs.
 */
package com.meituan.android.mrn.debug;

import android.content.res.Resources;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleEnvironment;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNBundleUtils;
import com.meituan.android.mrn.update.BundleInstallListener;
import com.meituan.android.mrn.update.BundleInstaller;
import com.meituan.android.mrn.update.ResponseBundle;
import com.meituan.android.mrn.utils.ConverterFactory;
import com.meituan.android.mrn.utils.RawCallFactory;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds only static methods and nested request, response and entry types; each method and
 * constructor with a body starts with the same redirect guard.
 */
public final class MRNTestUtils {
    /**
     * Redirect hook read by each guard: when PatchProxy.isSupport accepts it for the call's
     * arguments and id, the call returns what accessDispatch yields and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-3543050375600315592L);
    }

    /**
     * The local lookup runs at call time, not on subscribe. A local copy is used only if
     * checkBundleAndDependency accepts it; otherwise the bundle is downloaded. Whichever bundle is
     * emitted is locked under its own name and version.
     */
    public static Observable<MRNBundle> lockSpecifiedBundle(final String bundleName, final String bundleVersion, String bundleHostName) {
        Object[] objArr = {bundleName, bundleVersion, bundleHostName};
        ChangeQuickRedirect changeQuickRedirect = MRNTestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5842222)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5842222);
        }
        MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(bundleName, bundleVersion);
        Observable<MRNBundle> source;
        if (!MRNBundleUtils.checkBundleAndDependency(bundle)) {
            source = downloadSpecifiedBundle(bundleName, bundleVersion, bundleHostName);
        } else {
            source = Observable.just(bundle);
        }
        return source.map(bundle2 -> {
            try {
                MRNDebugBundleManager.sharedInstance().lockSpecifiedBundle(bundle2.name, bundle2.version, true);
                return bundle2;
            } catch (Exception e) {
                // map cannot throw checked exceptions, so a locking failure is wrapped and reaches
                // the subscriber as onError.
                throw new RuntimeException(e.getMessage(), e);
            }
        });
    }

    /**
     * Zips the name-only and name-and-version lookups, picks the entry whose version equals
     * bundleVersion, and installs it with its meta bundles. It emits the bundle as registered in
     * MRNBundleManager afterwards. An error from either lookup fails the whole download.
     */
    public static Observable<MRNBundle> downloadSpecifiedBundle(final String bundleName, final String bundleVersion, final String bundleHostName) {
        Object[] objArr = {bundleName, bundleVersion, bundleHostName};
        ChangeQuickRedirect changeQuickRedirect = MRNTestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5379565)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5379565);
        }
        return Observable.zip(
                getBundleInfoByNameFromServer(bundleName, bundleHostName),
                getBundleInfoByNameVersionFromServer(bundleName, bundleVersion, bundleHostName),
                (responseBundles, responseBundles2) -> {
                    // The exact name-and-version result goes in first, so for an equal version its
                    // entry wins the match below over one from the name-only list.
                    List<ResponseBundle> responseBundles3 = new ArrayList<>();
                    // Either server query may yield null when nothing was found
                    if (responseBundles2 != null) {
                        responseBundles3.addAll(responseBundles2);
                    }
                    if (responseBundles != null) {
                        responseBundles3.addAll(responseBundles);
                    }
                    return responseBundles3;
                }).map(responseBundles -> {
            // First match wins: asking for 1.2.0 when the name-only list holds 1.1.0 and 1.2.0
            // picks that 1.2.0 entry only if the exact query supplied none.
            for (ResponseBundle responseBundle : responseBundles) {
                if (responseBundle.version.equals(bundleVersion)) {
                    return responseBundle;
                }
            }
            // No match, including when both lookups emitted null, ends the stream with this error.
            // The message shows the host, or the environment name when no host was given.
            throw new Resources.NotFoundException(
                    String.format(
                            "%s(%s) is not found from server \"%s\"!",
                            bundleName,
                            bundleVersion,
                            TextUtils.isEmpty(bundleHostName) ?
                                    MRNBundleEnvironment.getCurrentMrnEnvironment(AppContextGetter.getContext()) : bundleHostName
                    ));
        }).concatMap(bundle -> Observable.create((Observable.OnSubscribe<MRNBundle>) subscriber -> new BundleInstaller(AppContextGetter.getContext(), new DebugBundleInstallConfig())
                .installBundleWithMetaBundles(bundle, true, new BundleInstallListener() {
                    // Start events need no action; the subscriber only hears about success or
                    // failure.
                    @Override
                    public void onBundleInstallStart(@NonNull BundleInstallStartEvent event) {
                    }

                    @Override
                    public void onBundleInstallSuccess(@NonNull BundleInstallSuccessEvent event) {
                        // The bundle is re-read from MRNBundleManager, so what is emitted is the
                        // registered instance. A missing entry becomes an error rather than a null
                        // emission.
                        MRNBundle installedBundle = MRNBundleManager.sharedInstance().getBundle(bundle.name, bundle.version);
                        if (installedBundle == null) {
                            subscriber.onError(new RuntimeException("downloadSpecifiedBundle fail: the bundle is null"));
                        } else {
                            subscriber.onNext(installedBundle);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onBundleInstallFail(@NonNull BundleInstallFailEvent event) {
                        // Installer failures are forwarded unchanged.
                        subscriber.onError(event.error);
                    }
                })))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Asks the name-based endpoint for every entry under bundleName, sending the app version,
     * channel, app name and platform. Each returned entry, meta included, is converted to a
     * ResponseBundle. The result is null, not an empty list, when there is no body or no bundle
     * list.
     */
    public static Observable<List<ResponseBundle>> getBundleInfoByNameFromServer(String bundleName, String bundleHostNameName) {
        Object[] objArr = {bundleName, bundleHostNameName};
        ChangeQuickRedirect changeQuickRedirect = MRNTestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2638565)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2638565);
        }
        String downloadUrl;
        // A null or empty host falls back to the current environment name.
        if (!TextUtils.isEmpty(bundleHostNameName)) {
            downloadUrl = bundleHostNameName;
        } else {
            downloadUrl = MRNBundleEnvironment.getCurrentMrnEnvironment(AppContextGetter.getContext());
        }
        // Known environment names map to their server base URLs; anything else is used as the URL itself
        switch (downloadUrl.toLowerCase()) {
            // Matching ignores case, so TEST or Product map here too.
            case "test":
                downloadUrl = "https://bundle-api.test.example/";
                break;
            case "product":
                downloadUrl = "https://bundle-api.example/";
        }
        // A new Retrofit client is built on every call for the resolved base URL. The fixed
        // version string passed to the request fills its mrnVersion field.
        Observable<MRNBundleInfoResponse> bundleInfo = new Retrofit.Builder()
                .baseUrl(downloadUrl)
                .callFactory(RawCallFactory.getInstance())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ConverterFactory.getInstance())
                .build()
                .create(IMRNDevDownloadBundle.class).bundle(new MRNBundleInfoRequest(
                        AppProvider.instance().getVersionCode(),
                        AppProvider.instance().getChannel(),
                        AppProvider.instance().getAppName(),
                        "Android",
                        "3.1120.208"), bundleName);
        return bundleInfo.map(responseBundles -> {
            // Emitting null instead of failing lets the zip in downloadSpecifiedBundle go on; its
            // combiner skips null lists.
            if (responseBundles.body == null || responseBundles.body.bundles == null) {
                return null;
            }
            List<ResponseBundle> responseBundleList = new ArrayList<>();
            for (MixedResponseBundle mixedResponseBundle : responseBundles.body.bundles) {
                responseBundleList.add(mixedResponseBundle.toResponseBundle());
            }
            return responseBundleList;
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Queries the single-bundle endpoint for the exact name and version. The request carries only
     * the platform, app name, bundle name and version. Host resolution is the same as in
     * getBundleInfoByNameFromServer.
     */
    public static Observable<List<ResponseBundle>> getBundleInfoByNameVersionFromServer(String bundleName, String version, String bundleHostNameName) {
        Object[] objArr = {bundleName, version, bundleHostNameName};
        ChangeQuickRedirect changeQuickRedirect = MRNTestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10669045)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10669045);
        }
        String downloadUrl;
        if (!TextUtils.isEmpty(bundleHostNameName)) {
            downloadUrl = bundleHostNameName;
        } else {
            downloadUrl = MRNBundleEnvironment.getCurrentMrnEnvironment(AppContextGetter.getContext());
        }
        switch (downloadUrl.toLowerCase()) {
            case "test":
                downloadUrl = "https://bundle-api.test.example/";
                break;
            case "product":
                downloadUrl = "https://bundle-api.example/";
        }
        Observable<MRNBundleInfoResponseNew> bundleInfo = new Retrofit.Builder()
                .baseUrl(downloadUrl)
                .callFactory(RawCallFactory.getInstance())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ConverterFactory.getInstance())
                .build()
                .create(IMRNDevDownloadBundleNew.class).bundle(
                        new MRNBundleInfoRequestNew("Android",
                                AppProvider.instance().getAppName(),
                                bundleName,
                                version));

        return bundleInfo.map((Func1<MRNBundleInfoResponseNew, List<ResponseBundle>>) mrnBundleInfoResponseNew -> {
            // A missing body emits null, which the zip combiner skips. Otherwise the single entry
            // is wrapped in a one-element list, so both lookups emit the same type.
            if (mrnBundleInfoResponseNew.body == null) {
                return null;
            }
            List<ResponseBundle> responseBundleList = new ArrayList<>();
            responseBundleList.add(mrnBundleInfoResponseNew.body.toResponseBundle());
            return responseBundleList;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Name-based lookup: a POST to /config/mrn/bundle, with the request as body and the bundle
     * name as a query parameter.
     */
    private interface IMRNDevDownloadBundle {
        @POST("/config/mrn/bundle")
        Observable<MRNBundleInfoResponse> bundle(@com.sankuai.meituan.retrofit2.http.Body MRNBundleInfoRequest body, @Query("bundleName") String bundleName);
    }

    /**
     * Exact lookup: a POST to /config/mrn/getSingle, with name and version carried in the body.
     */
    private interface IMRNDevDownloadBundleNew {
        @POST("/config/mrn/getSingle")
        Observable<MRNBundleInfoResponseNew> bundle(@com.sankuai.meituan.retrofit2.http.Body MRNBundleInfoRequestNew body);
    }

    /**
     * Response of the name-based lookup. Only body.bundles is read here; code is never consulted.
     */
    @Keep
    public static class MRNBundleInfoResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int code;
        public Body body;

        @Keep
        public static class Body {
            public static ChangeQuickRedirect changeQuickRedirect;
            public List<MixedResponseBundle> bundles;
        }
    }


    @Keep
    public static class MRNBundleInfoRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("app_version")
        public int appVersion;
        public String channel;
        public String app;
        public String platform;
        @SerializedName("mrn_version")
        public String mrnVersion;

        public MRNBundleInfoRequest(int appVersion, String channel, String app, String platform, String mrnVersion) {
            Object[] objArr = {new Integer(appVersion), channel, app, platform, mrnVersion};
            ChangeQuickRedirect changeQuickRedirect = MRNBundleInfoRequest.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9019338)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9019338);
                return;
            }
            this.appVersion = appVersion;
            this.channel = channel;
            this.app = app;
            this.platform = platform;
            this.mrnVersion = mrnVersion;
        }
    }

    /**
     * Response of the exact lookup, whose body is a single entry rather than a list.
     */
    @Keep
    public static class MRNBundleInfoResponseNew {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int code;
        public MixedResponseBundle body;
    }

    /**
     * Request body of the exact lookup; its field names are used as the keys unchanged.
     */
    @Keep
    public static class MRNBundleInfoRequestNew {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String platform;
        public String app;
        public String name;
        public String version;

        public MRNBundleInfoRequestNew(String platform, String app, String name, String version) {
            Object[] objArr = {platform, app, name, version};
            ChangeQuickRedirect changeQuickRedirect = MRNBundleInfoRequestNew.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15466730)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15466730);
                return;
            }
            this.platform = platform;
            this.app = app;
            this.name = name;
            this.version = version;
        }
    }

    /**
     * Bundle entry as the server returns it, possibly with nested meta entries of the same type.
     */
    @Keep
    public static class MixedResponseBundle {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<MixedResponseBundle> meta;
        public String bundleName;
        public String version;
        public String tags;
        public String dioUrl;
        public String dioMD5;
        public String dioZipMD5;


        /**
         * Copies the fields into a ResponseBundle, taking url and both MD5 values from the
         * dio-prefixed fields and setting id and diff to null. Meta entries are converted
         * recursively, so nested meta lists become the same tree of ResponseBundles. A null meta
         * leaves the result's meta unassigned.
         */
        public ResponseBundle toResponseBundle() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = MixedResponseBundle.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12456507)) {
                return (ResponseBundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12456507);
            }
            ResponseBundle responseBundle = new ResponseBundle();
            responseBundle.id = null;
            responseBundle.name = this.bundleName;
            responseBundle.version = this.version;
            responseBundle.url = this.dioUrl;
            responseBundle.md5 = this.dioMD5;
            responseBundle.zipMd5 = this.dioZipMD5;
            responseBundle.tags = this.tags;
            responseBundle.diff = null;
            if (this.meta != null) {
                List<ResponseBundle> responseBundleList = new ArrayList<>();
                for (MixedResponseBundle mixedResponseBundle : this.meta) {
                    responseBundleList.add(mixedResponseBundle.toResponseBundle());
                }
                responseBundle.meta = responseBundleList;
            }
            return responseBundle;
        }
    }
}
