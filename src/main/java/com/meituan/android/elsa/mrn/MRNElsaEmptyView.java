/*
 * Runs the commands sent from JavaScript and reports each result as a one-time event through
 * sendMessageToJs. prepareNewFile reserves a free file path inside the external storage directory
 * for ElsaConfig.clipperTag. The two download methods map resource names or URLs to local paths,
 * keeping the input order. transformUrls returns each path as it came in. setReactContext must run
 * before prepareNewFile or downloadResourcesByUrl. An empty input array ends the call with no
 * event at all.
 */
package com.meituan.android.elsa.mrn;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

import unnamed.ElsaConfig;
import unnamed.ElsaFileDownloader;
import unnamed.ElsaLibraryManager;
import unnamed.EdfuLoader;
import unnamed.EnvironmentUtils;
import unnamed.JsonStringReader;
import unnamed.ResourcePathResolver;

@SuppressLint("ViewConstructor")
public class MRNElsaEmptyView extends EdfuBaseMRNView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3455026578774227674L);
    }

    /**
     * Set only through setReactContext. It feeds the storage lookup in prepareNewFile and the
     * downloader in downloadResourcesByUrl.
     */
    public ReactContext reactContext3;

    public MRNElsaEmptyView(@NonNull ReactContext context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11895601)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11895601);
        }
    }

    public void prepareNewFile(ReadableMap parameters) {
        if (PatchProxy.isSupport(new Object[]{parameters}, this, changeQuickRedirect, 7239119)) {
            PatchProxy.accessDispatch(new Object[]{parameters}, this, changeQuickRedirect, 7239119);
            return;
        }
        // An empty subpath asks for the tag's base directory itself. mkdirs creates any missing
        // parents, and its boolean result is not checked.
        File targetDir = CIPStorageCenter.requestExternalFilePath(reactContext3, ElsaConfig.clipperTag, "");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // The name comes straight from JavaScript, so it may contain ".." or separators. The check
        // below rejects any name that resolves outside targetDir.
        File targetFile = new File(targetDir, parameters.getString("name"));
        // A rejected name returns without any event, so JavaScript never gets onCreateNewFile. For
        // example, with targetDir /a/clip and name "../b.mp4", the canonical path is /a/b.mp4,
        // which lacks the prefix "/a/clip/".
        if (!isInsideDirectory(targetDir, targetFile)) {
            return;
        }
        // A stale file is removed so the returned path starts out free. The file itself is not
        // created here, only its path is reported.
        if (targetFile.exists()) {
            targetFile.delete();
        }

        WritableMap map = Arguments.createMap();
        map.putString("path", targetFile.getAbsolutePath());

        sendMessageToJs("onCreateNewFile", map);
    }

    public void downloadResourcesByName(ReadableArray parameters) {
        if (PatchProxy.isSupport(new Object[]{parameters}, this, changeQuickRedirect, 9212288)) {
            PatchProxy.accessDispatch(new Object[]{parameters}, this, changeQuickRedirect, 9212288);
            return;
        }
        // JavaScript waiting on onDownloadResourceByName gets no reply for an empty list.
        if (parameters.size() == 0) {
            return;
        }

        int length = parameters.size();

        // One loader serves the whole batch. The offline flag is read once per call, not per
        // entry.
        EdfuLoader edfuLoader = new EdfuLoader(EnvironmentUtils.isOffline());
        WritableArray array = Arguments.createArray();

        for (int i = 0; i < length; i++) {
            ReadableMap map = parameters.getMap(i);
            String name = JsonStringReader.readString(map, "name");
            String compatVersion = JsonStringReader.readString(map, "compatVersion");

            // This blocks per entry. The arguments are the name, a location resolved from the
            // "edfu" folder plus compatVersion, and the current library version.
            String path = edfuLoader.loadPathSync(
                    name, ResourcePathResolver.resolve(getContext(), "edfu", name, compatVersion),
                    ElsaLibraryManager.getInstance().getVersion());

            WritableMap r = Arguments.createMap();
            r.putString("name", name);
            r.putString("path", path);

            array.pushMap(r);
        }

        WritableMap ret = Arguments.createMap();
        ret.putArray("resourcelist", array);
        sendMessageToJs("onDownloadResourceByName", ret);
    }

    public void downloadResourcesByUrl(ReadableArray parameters) {
        if (PatchProxy.isSupport(new Object[]{parameters}, this, changeQuickRedirect, 12784212)) {
            PatchProxy.accessDispatch(new Object[]{parameters}, this, changeQuickRedirect, 12784212);
            return;
        }
        if (parameters.size() == 0) {
            return;
        }

        int length = parameters.size();

        // Built from reactContext3, so setReactContext must have run beforehand.
        ElsaFileDownloader fileDownloader = new ElsaFileDownloader(reactContext3);
        WritableArray array = Arguments.createArray();

        for (int i = 0; i < length; i++) {
            // The "url" key is read with getString directly, unlike the JsonStringReader lookups
            // in the other methods.
            String url = parameters.getMap(i).getString("url");
            String path = fileDownloader.getLocalPath(url);

            WritableMap r = Arguments.createMap();
            r.putString("url", url);
            r.putString("path", path);
            array.pushMap(r);
        }

        WritableMap ret = Arguments.createMap();
        ret.putArray("resourcelist", array);
        sendMessageToJs("onDownloadResourceByUrl", ret);
    }

    @Deprecated
    public void transformUrls(ReadableArray parameters) {
        if (PatchProxy.isSupport(new Object[]{parameters}, this, changeQuickRedirect, 15304731)) {
            PatchProxy.accessDispatch(new Object[]{parameters}, this, changeQuickRedirect, 15304731);
            return;
        }
        if (parameters.size() == 0) {
            return;
        }
        int length = parameters.size();
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < length; i++) {
            String url = JsonStringReader.readString(parameters.getMap(i), "knbpath");

            // The path is passed back unchanged as the local path
            WritableMap r = Arguments.createMap();
            r.putString("knbpath", url);
            r.putString("localpath", url);
            array.pushMap(r);
        }

        // The key is "pathlist" and the entries use knbpath/localpath. The download methods
        // instead use "resourcelist" with name or url plus path.
        WritableMap ret = Arguments.createMap();
        ret.putArray("pathlist", array);
        sendMessageToJs("onGetTransformedUrl", ret);
    }

    public void setReactContext(ReactContext reactContext) {
        reactContext3 = reactContext;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. The added separator
     * stops a sibling such as /a/clip2/x from passing for base /a/clip. A file equal to the
     * directory itself, such as name ".", also fails. An IOException counts as outside, so the
     * caller drops the request.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
