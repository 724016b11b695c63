/*
 * Bridges React Native JavaScript to a native video and image editing engine: loading native
 * libraries, fetching or locating model and asset files, composing templates into media files,
 * running compose tasks, reading media metadata and thumbnails, and applying image effects.
 * Methods marked @ReactMethod are called from JavaScript directly. The other public methods take
 * (ReadableMap or ReadableArray, Promise) and are reached by name through loadElsaCapability,
 * which finds them by reflection; loadPublishCapability forwards to PublishVideoToolModule
 * instead. Most work runs on the shared Jarvis executor and answers through the Promise. The key
 * returned by initComposeTask is what startCompose, updateCover, stopCompose and clearComposeTask
 * take.
 */
package com.meituan.android.elsa.mrn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.elsa.album.AlbumCategory;
import com.meituan.android.elsa.mrn.publish.ComposeTaskInfo;
import com.meituan.android.elsa.mrn.publish.ComposeTaskManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.clipper.VideoFrom;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.netservice.EdfuEffectService;
import com.meituan.elsa.netservice.EdfuEffectServiceListener;
import com.meituan.elsa.netservice.entity.RenderResult;
import com.meituan.elsa.template.TemplateParserJni;
import com.meituan.elsa.video.jni.VideoJNI;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInitializer3;
import unnamed.AlbumModel;
import unnamed.BitmapSaver3;
import unnamed.BlockLifecycle;
import unnamed.CipStorageHolder;
import unnamed.DiskLruCacheDelegate;
import unnamed.EdfuListenerDefaults;
import unnamed.EdfuLoader;
import unnamed.ElsaClipperImpl;
import unnamed.ElsaConfig;
import unnamed.ElsaFileDownloader;
import unnamed.ElsaLibraryManager;
import unnamed.EnvironmentUtils;
import unnamed.EventReporter;
import unnamed.FileUtils;
import unnamed.ComposeUtils;
import unnamed.ImageUtils8;
import unnamed.JsonStringReader;
import unnamed.LoadCallback10;
import unnamed.Logger;
import unnamed.MediaItem;
import unnamed.PublishVideoToolModule;
import unnamed.ResourcePathResolver;
import unnamed.SoLibraryLoader;
import unnamed.ValueListener;

@SuppressWarnings("all")
public class EdfuVideoToolModule extends ReactContextBaseJavaModule {

    /**
     * Used both as the log tag and as the value of getName, which is the name React Native gives
     * this module in JavaScript.
     */
    public static final String TAG = "EdfuVideoToolModule";

    static {
        Paladin.register(1996110408653210882L);
    }

    /**
     * Target of every call that loadPublishCapability forwards; it stays null when the constructor
     * is given a null context.
     */
    public PublishVideoToolModule publishVideoToolModule;

    public EdfuVideoToolModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);

        Logger.info("ElsaMRN_", TAG, "create instance");
        // With a null context the constructor stops here, so the publish module is not created,
        // app initialisation does not run and the offline flag is not set.
        if (reactContext == null) {
            Logger.warn("ElsaMRN_", TAG, "EdfuVideoToolModule context is null.");
            return;
        }

        // init action.
        publishVideoToolModule = new PublishVideoToolModule(reactContext);
        AppInitializer3.initialize(reactContext);
        // Sets the offline flag to false; the EdfuLoader instances built in preloadModel,
        // batchQueryResource and batchDownloadResource read this flag through
        // EnvironmentUtils.isOffline().
        EnvironmentUtils.setOffline(reactContext, false);
    }

    /**
     * React Native registers the module under this string, so JavaScript must use exactly this
     * name to reach the bridge.
     */
    @NonNull
    @Override
    public String getName() {
        return TAG;
    }

    /**
     * 返回目录下第一个文件名包含指定字符串的文件
     */
    private File findFileByString(File file, String str) {
        // Returns null unless the argument is an existing directory with at least one entry. Only
        // regular files directly inside it are tested, and subdirectories are skipped. The first
        // name containing str wins, e.g. "cover_image_compose" matches "cover_image_compose123".
        // Since listFiles gives no fixed order, which match is returned is not fixed when several
        // files match.
        if (file != null && file.isDirectory() && file.listFiles() != null && file.listFiles().length != 0) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    String fileName = f.getName();
                    if (fileName.contains(str)) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Calls a public method of this class by name, with args and promise passed through. Failures
     * to find or run the method are logged and, when a promise exists, turned into a rejection
     * instead of being thrown back to the bridge.
     */
    private void invokeMethod(String methodname, Object args, Promise promise) {
        try {
            if (args != null) {
                if (promise == null) {
                    // The parameter type comes from the runtime type of args: a ReadableMap looks
                    // up a ReadableMap parameter, and any other non-null value is looked up as
                    // ReadableArray. getMethod matches only public methods with exactly these
                    // parameter types. Example: "startCompose" with a map and a promise finds
                    // startCompose(ReadableMap, Promise).
                    getClass().getMethod(methodname, args instanceof ReadableMap ? ReadableMap.class : ReadableArray.class)
                            .invoke(this, args);
                } else {
                    getClass().getMethod(methodname, args instanceof ReadableMap ? ReadableMap.class : ReadableArray.class, Promise.class)
                            .invoke(this, args, promise);
                }
            } else {
                // Without args, only a method taking no parameters, or only a Promise, can match.
                if (promise == null) {
                    getClass().getMethod(methodname).invoke(this);
                } else {
                    getClass().getMethod(methodname, Promise.class).invoke(this, promise);
                }
            }
        } catch (NoSuchMethodException e) {
            Logger.report("ElsaMRN_", TAG, "No such method exception.", true);
            if (promise != null) promise.reject("NO_SUCH_METHOD", "No such method: " + methodname);
        } catch (IllegalAccessException e) {
            Logger.report("ElsaMRN_", TAG, "Illegal access exception.", true);
            if (promise != null) promise.reject("ILLEGAL_ACCESS", "Illegal access: " + methodname);
        } catch (InvocationTargetException e) {
            Logger.report("ElsaMRN_", TAG, "Invocation target exception.", true);
            if (promise != null) promise.reject("INVOKE_ERROR", "Invocation error: " + methodname);
        }
    }

    /**
     * Request shape is {methodName, paramsType, params}. For example {methodName: "generateFile",
     * paramsType: "map", params: {...}} ends in generateFile(ReadableMap, Promise). When
     * paramsType is "map" or "array" but params is missing, a warning is logged and no method is
     * invoked.
     */
    @ReactMethod
    public void loadElsaCapability(ReadableMap map, Promise promise) {
        String methodName = JsonStringReader.getString(map, "methodName");
        String paramsType = JsonStringReader.getString(map, "paramsType");
        if ("map".equals(paramsType)) {
            ReadableMap args = JsonStringReader.getMap(map, "params");
            if (args == null) {
                Logger.warn("ElsaMRN_", TAG, "loadElsaCapability: map is null.");
                return;
            }
            invokeMethod(methodName, args, promise);
        } else if ("array".equals(paramsType)) {
            ReadableArray args = JsonStringReader.getArray(map, "params");
            if (args == null) {
                Logger.warn("ElsaMRN_", TAG, "loadElsaCapability: array is null.");
                return;
            }
            invokeMethod(methodName, args, promise);
        } else {
            invokeMethod(methodName, null, promise);
        }
    }

    /**
     * Takes the same request shape as loadElsaCapability but does not allow a call without params.
     * A paramsType other than "map" or "array" logs a warning and returns. The chosen args go
     * unchanged to publishVideoToolModule.dispatchMethod.
     */
    @ReactMethod
    public void loadPublishCapability(ReadableMap map, Promise promise) {
        String methodName = JsonStringReader.getString(map, "methodName");
        String paramsType = JsonStringReader.getString(map, "paramsType");
        Object args;
        if ("map".equals(paramsType)) {
            args = JsonStringReader.getMap(map, "params");
            if (args == null) {
                Logger.warn("ElsaMRN_", TAG, "loadPublishCapability: map is null.");
                return;
            }
        } else if ("array".equals(paramsType)) {
            args = JsonStringReader.getArray(map, "params");
            if (args == null) {
                Logger.warn("ElsaMRN_", TAG, "loadPublishCapability: array is null.");
                return;
            }
        } else {
            Logger.warn("ElsaMRN_", TAG, "loadPublishCapability: invalid param type.");
            return;
        }
        publishVideoToolModule.dispatchMethod(methodName, args, promise);
    }

    @ReactMethod
    public void checkSoState(ReadableMap map, Promise promise) {
        // The map's contents are not read; only a null map is treated differently, answering
        // false.
        if (map == null) {
            promise.resolve(false);
            return;
        }
        // Resolves with whatever ensureLoaded returns, so JavaScript gets the library state
        // straight from ElsaLibraryManager.
        promise.resolve(ElsaLibraryManager.getInstance().ensureLoaded());
    }

    /**
     * prepare runs before load, the same order preLoadResource uses. Both outcomes resolve with a
     * map carrying the library name; a failure is reported through loadSuccess false, not through
     * a rejection.
     */
    @ReactMethod
    public void preloadSo(ReadableMap map, Promise promise) {
        Logger.info("ElsaMRN_", TAG, "preloadSo");
        SoLibraryLoader.prepare(getReactApplicationContext());
        SoLibraryLoader.load(getReactApplicationContext(), new LoadCallback10() {
            @Override
            public void onLoadSuccess(String result) {
                if (null != promise) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("soname", result);
                    writableMap.putBoolean("loadSuccess", true);
                    // The newface flag is set only in the success map.
                    writableMap.putBoolean("newface", true);
                    promise.resolve(writableMap);
                }
            }

            @Override
            public void onLoadFail(String result) {
                if (null != promise) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("soname", result);
                    writableMap.putBoolean("loadSuccess", false);
                    promise.resolve(writableMap);
                }
            }
        });
    }

    /**
     * Loads the native libraries and downloads the protocol's assets at the same time. It resolves
     * with the protocol JSON after each asset has a local_path written into it. Reached through
     * loadElsaCapability.
     */
    public void preLoadResource(ReadableMap params, Promise promise) {
        try {
            SoLibraryLoader.prepare(getReactApplicationContext());
            JSONObject effectJsonObject = new JSONObject(JsonStringReader.getString(params, "protocol"));
            // Count of two: one count is released by the library success callback, the other by
            // the asset thread when all downloads have reported or there is nothing to download.
            CountDownLatch countDownLatch = new CountDownLatch(2);
            // 加载so库
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    SoLibraryLoader.load(getReactApplicationContext(), new LoadCallback10() {
                        @Override
                        public void onLoadFail(String result) {
                            // On library failure it releases its count and resolves at once with
                            // an empty protocol string, without waiting for downloads.
                            countDownLatch.countDown();
                            if (promise != null) {
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putString("protocol", "");
                                promise.resolve(writableMap);
                            }
                        }

                        @Override
                        public void onLoadSuccess(String result) {
                            try {
                                // Releases the library count, then blocks until the asset side
                                // releases its count. effectJsonObject is serialised only after
                                // the download callbacks have written their local_path values into
                                // the same JSON objects.
                                countDownLatch.countDown();
                                countDownLatch.await();
                                if (promise != null) {
                                    WritableMap writableMap = Arguments.createMap();
                                    writableMap.putString("protocol", effectJsonObject.toString());
                                    promise.resolve(writableMap);
                                }
                            } catch (InterruptedException ignored) {

                            }
                        }
                    });
                }
            });

            // 下载特效素材
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    JSONArray assets = effectJsonObject.optJSONArray("assets");
                    // With no assets the count is released at once, so the await in the library
                    // callback can return.
                    if (assets == null || assets.length() == 0) {
                        // 没有需要下载的素材
                        countDownLatch.countDown();
                        return;
                    }
                    ElsaFileDownloader downloader = new ElsaFileDownloader(getReactApplicationContext());
                    final int length = assets.length();
                    // Groups asset objects by url, so one download result writes local_path into
                    // every entry with that url. Example: two assets with url U give a list of
                    // two, and a success for U sets local_path on both.
                    Map<String, List<JSONObject>> urlMap = new HashMap<>();
                    // One-element array used as a counter that the anonymous callbacks can change,
                    // since a captured local int could not be assigned.
                    final int[] index = new int[1];
                    for (int i = 0; i < length; i++) {
                        JSONObject effect_asset = assets.optJSONObject(i);
                        if (effect_asset == null) continue;
                        String url = effect_asset.optString("url");
                        List<JSONObject> jsonObjects = urlMap.get(url);
                        if (jsonObjects == null) {
                            jsonObjects = new ArrayList<>();
                        }
                        jsonObjects.add(effect_asset);
                        urlMap.put(url, jsonObjects);
                        // A fetch starts for every asset entry, including entries that repeat an
                        // earlier url.
                        downloader.fetchFileAsync(url, new ElsaFileDownloader.DownloadCallback() {
                            @Override
                            public void onDownloadSuccess(String u, String localPath) {
                                try {
                                    List<JSONObject> objects = urlMap.get(u);
                                    for (JSONObject asset : objects) {
                                        asset.putOpt("local_path", localPath);
                                    }
                                    // Counts callbacks of both kinds, success and failure. When
                                    // the count equals the number of assets the asset side
                                    // releases its latch count. Example: with three assets, the
                                    // third callback to arrive releases it.
                                    index[0]++;
                                    if (index[0] == length) {
                                        countDownLatch.countDown();
                                    }
                                } catch (JSONException e) {
                                    // A JSON write error still releases the count so the waiting
                                    // library thread is not held.
                                    countDownLatch.countDown();
                                    Logger.error("ElsaMRN_", TAG, "Replace error");
                                }
                            }

                            @Override
                            public void onDownloadFail(int reason, String downKey) {
                                // A failed download leaves that asset without local_path but still
                                // counts toward the total.
                                index[0]++;
                                if (index[0] == length) {
                                    countDownLatch.countDown();
                                }
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {
            // Reached mainly when protocol is not valid JSON; the promise is rejected with
            // PRELOAD_ERROR and no background work has started.
            Logger.error("ElsaMRN_", TAG, "DownLoad catch end");
            if (promise != null) promise.reject("PRELOAD_ERROR", "preLoadResource error: " + e.getMessage());
        }
    }

    /**
     * Composes a template protocol into a media file and resolves with its path. A cover goes to
     * the "elsa_cover" folder, and any other output to "elsa_shared" or the path the protocol
     * names. appId defaults to 10 and businessId to "vision". Reached through loadElsaCapability.
     */
    public void generateFile(ReadableMap params, final Promise promise) {
        String protocol = JsonStringReader.getString(params, "protocol");
        boolean isCover = JsonStringReader.getBoolean(params, "isCover");
        String slotInfo = JsonStringReader.getString(params, "slotInfo");
        int appId = JsonStringReader.getIntOr(params, "appId", 10);
        String businessId = JsonStringReader.getStringOr(params, "businessId", "vision");

        // A new clipper is made for each call and released in reportEvent once the compose reports
        // back.
        final ElsaClipperImpl clipper = new ElsaClipperImpl(getReactApplicationContext(), VideoFrom.ALBUM);
        clipper.init(new ElsaInitConfig.Builder()
                .setBusinessId(businessId)
                .setAppId(appId)
                .build());

        File dir = CIPStorageCenter.requestExternalFilePath(getReactApplicationContext(), ElsaConfig.clipperTag,
                isCover ? "elsa_cover" : "elsa_shared");
        // For shared output, slot info is merged into the template first, so the output path,
        // resolution and format read below come from the updated protocol.
        if (!isCover) {
            // 将 slot 信息写入模板
            protocol = TemplateParserJni.updateSlotToTemplate(protocol, slotInfo);
        } else {
            // 保存当前的 cover
            CipStorageHolder.getStorage(getReactApplicationContext()).setString("cover_protocol", protocol);
            // 删除已生成的封面路径
            File coverFile = findFileByString(dir, "cover_image_compose");
            if (coverFile != null && coverFile.isFile() && coverFile.exists()) {
                FileUtils.deleteFile(coverFile.getAbsolutePath());
            }
        }
        String fileName;
        if (isCover) {
            // The current time in milliseconds is appended to the file name, so each call gets its
            // own name.
            fileName = "cover_image_compose" + System.currentTimeMillis();
        } else {
            fileName = "elsa_shared" + System.currentTimeMillis();
        }
        String outputPath = new File(dir, fileName).getAbsolutePath();
        File outFile = new File(outputPath);
        File outParentFile = outFile.getParentFile();
        // Creates the output folder if needed so the compose step can write into it.
        if (outParentFile != null && !outParentFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            outParentFile.mkdirs();
        }
        if (isCover) {
            outputPath = outFile.getAbsolutePath();
        } else {
            // Shared output goes wherever the protocol says; the path built above is then used
            // only to make sure the shared folder exists.
            outputPath = ComposeUtils.getOutputPath(protocol);
        }
        String resolutionStr = ComposeUtils.getResolution(protocol);
        // The asterisk is escaped because split takes a regular expression. Example: "720*1280"
        // gives width 720 and height 1280.
        String[] outSize = resolutionStr.split("\\*");
        int outputWidth = 0;
        int outputHeight = 0;
        // 格式为 (width)*(height)
        if (outSize.length == 2) {
            try {
                outputWidth = Integer.parseInt(outSize[0]);
                outputHeight = Integer.parseInt(outSize[1]);
            } catch (Throwable e) {
                Logger.exception("ElsaMRN_", TAG, e);
            }
        }
        int outputFormat = ComposeUtils.getOutputFormat(protocol);
        OutputInfo outputInfo = new OutputInfo.Builder()
                .setOutputPath(outputPath)
                .setWidth(outputWidth)
                .setHeight(outputHeight)
                .setFormat(outputFormat)
                .build();

        // Compose runs asynchronously; start, setStatus and setLabel only forward lifecycle data
        // to EventReporter.
        clipper.composeWithCodec(protocol, new BlockLifecycle() {
            @Override
            public void start() {
                EventReporter.start(this);
            }

            @Override
            public void reportEvent(boolean success, int code, String outputFile, long cost) {
                WritableMap result = Arguments.createMap();
                result.putString("filePath", outputFile);
                promise.resolve(result);
                clipper.release();
            }

            @Override
            public void setStatus(int status) {
                EventReporter.setStatus(this, status);
            }

            @Override
            public void setLabel(String label) {
                EventReporter.setLabel(this, label);
            }
        }, outputInfo);
    }

    /**
     * On the executor, it ensures that each named model is available locally and returns its path;
     * a null or empty list resolves with an empty array.
     */
    @ReactMethod
    public void preloadModel(final ReadableArray params, final Promise promise) {
        // 预加载模型至特定文件夹中
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.size() <= 0) {
                    promise.resolve(Arguments.createArray());
                    return;
                }
                EdfuLoader innerLoader = new EdfuLoader(EnvironmentUtils.isOffline());
                WritableArray result = Arguments.createArray();
                int size = params.size();
                ReadableMap info;
                for (int i = 0; i < size; i++) {
                    info = params.getMap(i);
                    String name = JsonStringReader.getString(info, "name");
                    String compatVersion = JsonStringReader.getString(info, "compatVersion");
                    // The default load strategy comes from the "edfu" namespace, the model name
                    // and compatVersion. loadPathSync then blocks the executor thread for each
                    // entry in turn, so the promise resolves only after every entry has been
                    // handled.
                    DDLoadStrategy defaultPath = ResourcePathResolver.resolve(getReactApplicationContext(), "edfu", name, compatVersion);
                    String path = innerLoader.loadPathSync(name, defaultPath, ElsaLibraryManager.getInstance().getVersion());
                    WritableMap resultMap = Arguments.createMap();
                    // The caller's fields are copied first, so the name and path written next
                    // replace any keys with the same name. Example: {name: "face", compatVersion:
                    // "2", tag: 1} becomes {name: "face", compatVersion: "2", tag: 1, path: ...}.
                    if (info != null) {
                        resultMap.merge(info);
                    }
                    resultMap.putString("name", name);
                    resultMap.putString("path", path);
                    result.pushMap(resultMap);
                }
                promise.resolve(result);
            }
        });
    }

    /**
     * Only checks local storage, with no download, and adds the found path to a copy of each
     * request entry.
     */
    @ReactMethod
    public void batchQueryResource(final ReadableArray params, final Promise promise) {
        // 查询本地是否存在模型文件
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.size() <= 0) {
                    return;
                }
                EdfuLoader innerLoader = new EdfuLoader(EnvironmentUtils.isOffline());
                WritableArray result = Arguments.createArray();
                int size = params.size();
                ReadableMap info;
                for (int i = 0; i < size; i++) {
                    WritableMap resultMap = Arguments.createMap();
                    info = params.getMap(i);
                    resultMap.merge(info);
                    String name = JsonStringReader.getString(info, "name");
                    String path = innerLoader.queryLocalPath(getReactApplicationContext(), name);
                    Logger.info("ElsaMRN_", TAG, "batchQueryResource: " + path);
                    resultMap.putString("path", path);
                    result.pushMap(resultMap);
                }
                promise.resolve(result);
            }
        });
    }

    /**
     * Handles each entry exactly as preloadModel does: it resolves the default strategy, blocks in
     * loadPathSync, then returns the entry with name and path.
     */
    @ReactMethod
    public void batchDownloadResource(final ReadableArray params, final Promise promise) {
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.size() <= 0) {
                    return;
                }
                EdfuLoader innerLoader = new EdfuLoader(EnvironmentUtils.isOffline());
                WritableArray result = Arguments.createArray();
                int size = params.size();
                ReadableMap info;
                for (int i = 0; i < size; i++) {
                    info = params.getMap(i);
                    String name = JsonStringReader.getString(info, "name");
                    String compatVersion = JsonStringReader.getString(info, "compatVersion");
                    DDLoadStrategy defaultPath = ResourcePathResolver.resolve(getReactApplicationContext(), "edfu", name, compatVersion);
                    String path = innerLoader.loadPathSync(name, defaultPath, ElsaLibraryManager.getInstance().getVersion());
                    WritableMap resultMap = Arguments.createMap();
                    if (info != null) {
                        resultMap.merge(info);
                    }
                    resultMap.putString("name", name);
                    resultMap.putString("path", path);
                    result.pushMap(resultMap);
                }
                promise.resolve(result);
            }
        });
    }

    /**
     * Registers a compose task with the ComposeTaskManager singleton. It resolves with code 0 when
     * no task info comes back, and otherwise with code 1, the task key and the protocol the
     * manager holds.
     */
    public void initComposeTask(final ReadableMap params, final Promise promise) {
        // 创建合成任务
        Logger.debug("ElsaMRN_", TAG, "initComposeTask");
        // With null params, nothing is registered and no result is sent.
        if (params != null) {
            String protocol = JsonStringReader.getString(params, "protocol");
            ComposeTaskManager.getInstance(getReactApplicationContext()).initComposeTask(protocol, new ValueListener<ComposeTaskInfo>() {
                @Override
                public void onResult(ComposeTaskInfo composeInfo) {
                    WritableMap result = Arguments.createMap();
                    if (composeInfo == null) {
                        result.putInt("code", 0);
                    } else {
                        result.putString("key", composeInfo.key);
                        result.putInt("code", 1);
                        result.putString("protocol", composeInfo.protocol);
                    }
                    promise.resolve(result);
                }
            });
        }
    }

    public void startCompose(final ReadableMap params, final Promise promise) {
        Logger.debug("ElsaMRN_", TAG, "startCompose: ");
        String key = JsonStringReader.getString(params, "key");
        // isPublish defaults to true when the request omits it.
        boolean isPublish = JsonStringReader.getBooleanOr(params, "isPublish", true);
        String cover = JsonStringReader.getString(params, "cover");
        ComposeTaskManager.getInstance(getReactApplicationContext()).startCompose(key, cover, isPublish, new ValueListener<ComposeTaskInfo>() {
            @Override
            public void onKeyedResult(String key, ComposeTaskInfo value) {
                // No task info resolves to null. Otherwise the manager's key, composeResultCode as
                // code, and outputPath as video are returned.
                if (value == null) {
                    promise.resolve(null);
                } else {
                    WritableMap result = Arguments.createMap();
                    result.putString("key", value.key);
                    result.putInt("code", value.composeResultCode);
                    result.putString("video", value.outputPath);
                    promise.resolve(result);
                }
            }
        });
    }

    /**
     * Resolves with null right after handing the cover to the manager, whether or not params was
     * given; the cover update is not awaited.
     */
    public void updateCover(final ReadableMap params, final Promise promise) {
        if (params != null) {
            String key = JsonStringReader.getString(params, "key");
            String cover = JsonStringReader.getString(params, "cover");
            ComposeTaskManager.getInstance(getReactApplicationContext()).setCover(key, cover);
        }
        promise.resolve(null);
    }

    public void stopCompose(final ReadableMap params, final Promise promise) {
        Logger.debug("ElsaMRN_", TAG, "stopCompose: ");
        if (params != null) {
            String key = JsonStringReader.getString(params, "key");
            // The key in the answer is echoed from the request, and only the code comes from the
            // manager.
            ComposeTaskManager.getInstance(getReactApplicationContext()).stopCompose(key, new ValueListener<Integer>() {
                @Override
                public void onResult(Integer result) {
                    WritableMap res = Arguments.createMap();
                    res.putString("key", key);
                    res.putInt("code", result);
                    promise.resolve(res);
                }
            });
        }
    }

    public void clearComposeTask(final ReadableMap params, final Promise promise) {
        Logger.debug("ElsaMRN_", TAG, "clearComposeTask: ");
        ReadableArray keys = JsonStringReader.getArray(params, "keys");
        if (keys != null && keys.size() != 0) {
            // Copies the string keys into a request like {"type": 1, "keys": ["k1", "k2"]} and
            // resolves with the manager's code.
            JSONArray jsonArray = new JSONArray();
            int size = keys.size();
            for (int i = 0; i < size; i++) {
                jsonArray.put(keys.getString(i));
            }
            try {
                JSONObject request = new JSONObject();
                request.put("type", 1);
                request.put("keys", jsonArray);
                ComposeTaskManager.getInstance(getReactApplicationContext()).clearComposeTask(request, new ValueListener<Integer>() {
                    @Override
                    public void onResult(Integer value) {
                        WritableMap result = Arguments.createMap();
                        result.putInt("code", value);
                        promise.resolve(result);
                    }
                });
            } catch (JSONException e) {
                // Only the put calls can throw here; the error is logged and no result is sent.
                Logger.error("ElsaMRN_", TAG, "clearComposeTask error: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * On the executor, it asks the downloader for a local path for each url and returns {url,
     * path} entries in input order.
     */
    @ReactMethod
    public void batchDownloadFile(final ReadableArray params, final Promise promise) {
        // 下载文件
        if (params != null && params.size() > 0) {
            Jarvis.obtainExecutor().execute(() -> {
                ElsaFileDownloader downloader = new ElsaFileDownloader(getReactApplicationContext());
                WritableArray result = Arguments.createArray();
                int size = params.size();
                for (int i = 0; i < size; i++) {
                    WritableMap resultMap = Arguments.createMap();
                    String url = JsonStringReader.getString(params.getMap(i), "url");
                    String path = downloader.getLocalPath(url);
                    resultMap.putString("url", url);
                    resultMap.putString("path", path);
                    result.pushMap(resultMap);
                }
                promise.resolve(result);
            });
        }
    }

    /**
     * Runs on the calling thread and only looks up the disk cache, so it does not download
     * anything.
     */
    @ReactMethod
    public void batchQueryFile(final ReadableArray params, final Promise promise) {
        // 查询本地缓存的文件路径
        if (params != null && params.size() > 0) {
            WritableArray result = Arguments.createArray();
            int size = params.size();
            for (int i = 0; i < size; i++) {
                ReadableMap info = params.getMap(i);
                String url = JsonStringReader.getString(info, "url");
                String path = DiskLruCacheDelegate.getCachedPath(getReactApplicationContext(), url);
                WritableMap resultMap = Arguments.createMap();
                resultMap.putString("url", url);
                resultMap.putString("path", path);
                result.pushMap(resultMap);
            }
            promise.resolve(result);
        }
    }

    /**
     * Deletes the paths given under "file" in each entry on the executor and resolves with the
     * boolean from FileUtils.deleteFiles. An empty or null list resolves false at once.
     */
    public void deleteFile(final ReadableArray params, final Promise promise) {
        // 删除文件
        if (params != null && params.size() > 0) {
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    List<File> files = new ArrayList<>();
                    int size = params.size();
                    for (int i = 0; i < size; i++) {
                        files.add(new File(JsonStringReader.getString(params.getMap(i), "file")));
                    }
                    boolean success = FileUtils.deleteFiles(files.toArray(new File[0]));
                    promise.resolve(success);
                }
            });
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void batchGetMediaDuration(final ReadableArray params, final Promise promise) {
        // Runs on the calling thread. Entries without a url are skipped and add nothing, so the
        // output can be shorter than the input. Example: [{url: a, type: "video"}, {type:
        // "audio"}] gives one element.
        if (params != null && params.size() > 0) {
            int size = params.size();
            WritableArray result = Arguments.createArray();
            for (int i = 0; i < size; i++) {
                WritableMap resultMap = Arguments.createMap();
                ReadableMap readableMap = params.getMap(i);
                if (readableMap != null && readableMap.hasKey("url")) {
                    String url = readableMap.getString("url");
                    String type = readableMap.getString("type");
                    // Stays 0 unless type is exactly "video" or "audio".
                    int duration = 0;
                    if (TextUtils.equals(type, "video")) {
                        duration = VideoJNI.getVideoDuration(url);
                    } else if (TextUtils.equals(type, "audio")) {
                        duration = VideoJNI.getAudioDuration(url);
                    }
                    resultMap.putString("url", url);
                    resultMap.putInt("duration", duration);
                    // If the metadata cannot be read or parsed, the error is logged and the entry
                    // is still added, with url and duration but no metaInfo.
                    try {
                        String metaInfo = VideoJNI.getMetaInfo(url);
                        resultMap.putMap("metaInfo", JsonStringReader.toWritableMap(metaInfo));
                    } catch (Exception e) {
                        Logger.exception("ElsaMRN_", TAG, e);
                    }
                    result.pushMap(resultMap);
                }
            }
            promise.resolve(result);
        }
    }

    /**
     * Music requests reuse the general file handlers unchanged.
     */
    @ReactMethod
    public void batchDownloadMusic(final ReadableArray params, final Promise promise) {
        batchDownloadFile(params, promise);
    }

    @ReactMethod
    public void batchQueryMusic(final ReadableArray params, final Promise promise) {
        batchQueryFile(params, promise);
    }

    public void updateThumbNail(final ReadableMap params, final Promise promise) {
        // On the executor, it loads media in the All, Video and Image categories and takes the
        // first item. It resolves with that item's frame, scaled to the requested width, as JPEG
        // base64, or with null when no item is found.
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String token = JsonStringReader.getString(params, "token");
                AlbumModel albumModel = new AlbumModel(getReactApplicationContext(), token);
                ArrayList<AlbumCategory> categories = new ArrayList<>();
                categories.add(AlbumCategory.All);
                categories.add(AlbumCategory.Video);
                categories.add(AlbumCategory.Image);
                List<MediaItem> mediaItemList = albumModel.loadMedia(String.valueOf(-1),
                        false,
                        categories,
                        0,
                        1,
                        Collections.emptyList(),
                        false);
                if (mediaItemList == null || mediaItemList.size() == 0) {
                    Logger.warn("ElsaMRN_", TAG, "initThumbNail: item info list is invalid.");
                    promise.resolve(null);
                    return;
                }
                int width = JsonStringReader.getIntValue(params, "width");
                promise.resolve(ImageUtils8.toJpegBase64(mediaItemList.get(0).getFrame(width)));
            }
        });
    }

    /**
     * Applies named image effects to a local image and resolves with the saved result path. The
     * checks run in order and reject on the first failure: empty prop, empty path, missing file,
     * then an image that cannot be decoded.
     */
    public void processImage(final ReadableMap params, final Promise promise) {
        Logger.debug("ElsaMRN_", TAG, "processImage");
        Jarvis.obtainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取参数
                    ReadableArray prop = JsonStringReader.getArray(params, "prop");
                    String imagePath = JsonStringReader.getString(params, "path");
                    // The project id is read from the "appId" key; the project and group ids are
                    // set only when they are not empty.
                    String projectId = JsonStringReader.getStringOr(params, "appId", "");
                    String groupId = JsonStringReader.getStringOr(params, "groupId", "");

                    if (prop == null || prop.size() == 0) {
                        Logger.warn("ElsaMRN_", TAG, "processImage: prop is empty.");
                        promise.reject("PARAM_ERROR", "prop is empty");
                        return;
                    }

                    if (TextUtils.isEmpty(imagePath)) {
                        Logger.warn("ElsaMRN_", TAG, "processImage: image path is empty.");
                        promise.reject("PARAM_ERROR", "image path is empty");
                        return;
                    }

                    // 检查图片文件是否存在
                    File imageFile = new File(imagePath);
                    if (!imageFile.exists()) {
                        Logger.warn("ElsaMRN_", TAG, "processImage: image file not exists: " + imagePath);
                        promise.reject("FILE_NOT_FOUND", "image file not exists");
                        return;
                    }

                    // 读取图片为 Bitmap
                    Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath);
                    if (originalBitmap == null) {
                        Logger.warn("ElsaMRN_", TAG, "processImage: failed to decode image: " + imagePath);
                        promise.reject("DECODE_ERROR", "failed to decode image");
                        return;
                    }

                    // 解析 prop 数组
                    int propSize = prop.size();
                    List<String> effectNames = new ArrayList<>();
                    for (int i = 0; i < propSize; i++) {
                        effectNames.add(prop.getString(i));
                    }

                    // 创建特效服务
                    EdfuEffectService edfuEffectService = new EdfuEffectService(getReactApplicationContext(), false, null);

                    // 设置 projectId 和 groupId
                    if (!TextUtils.isEmpty(projectId)) {
                        edfuEffectService.setProjectId(projectId);
                    }
                    if (!TextUtils.isEmpty(groupId)) {
                        edfuEffectService.setGroupId(groupId);
                    }
                    edfuEffectService.setListener(new EdfuEffectServiceListener() {

                        @Override
                        public void onEdfuEffectServiceResult(int eventCode, String errMsg, ResultType resultType, Object result, EffectGLView glView) {
                        }

                        // Of the two general result callbacks, only this one forwards anything,
                        // through EdfuListenerDefaults; the five-argument one does nothing.
                        @Override
                        public void onEdfuEffectServiceResult(int eventCode, String errMsg, ResultType resultType, Object result, EffectGLView glView, String extra) {
                            EdfuListenerDefaults.forwardResult(this, eventCode, errMsg, resultType, result, glView, extra);
                        }

                        @Override
                        public void onProcessImageServiceResult(int errCode, String errMsg, String reqId, RenderResult renderResult) {
                            // The effect outcome arrives here; only errCode 0 with a non-null
                            // renderResult counts as success, and anything else rejects with
                            // PROCESS_ERROR.
                            Logger.debug("ElsaMRN_", TAG, "processImage result code: " + errCode);
                            if (errCode == 0 && renderResult != null) {
                                try {
                                    // 获取处理结果图片数据
                                    String base64Data = renderResult.getImg();

                                    // 使用 Base64.decode 解码
                                    byte[] imageData = Base64.decode(base64Data, Base64.DEFAULT);
                                    // The result image comes back as base64 text, decoded with
                                    // Base64.DEFAULT; bytes that do not form an image reject with
                                    // DECODE_ERROR.
                                    Bitmap resultBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                                    if (resultBitmap == null) {
                                        Logger.warn("ElsaMRN_", TAG, "processImage: failed to decode result image.");
                                        promise.reject("DECODE_ERROR", "failed to decode result image");
                                        return;
                                    }

                                    // 保存处理后的图片
                                    File outputDir = CIPStorageCenter.requestExternalFilePath(getReactApplicationContext(), ElsaConfig.clipperTag, "processed_image");
                                    if (!outputDir.exists()) {
                                        outputDir.mkdirs();
                                    }
                                    // The file name is fixed, so each success overwrites the same
                                    // file after deleting the earlier one, and a path from an
                                    // earlier call then shows the newest image.
                                    File outputFile = new File(outputDir, "processed_img.jpg");
                                    if (outputFile.exists()) {
                                        outputFile.delete();
                                    }
                                    String outputPath = outputFile.getAbsolutePath();

                                    // Saved as JPEG at quality 90; the bitmap is recycled right
                                    // after because nothing here uses it again.
                                    BitmapSaver3.saveBitmap(resultBitmap, outputPath, Bitmap.CompressFormat.JPEG, 90);

                                    // 回收 Bitmap
                                    if (!resultBitmap.isRecycled()) {
                                        resultBitmap.recycle();
                                    }

                                    Logger.debug("ElsaMRN_", TAG, "processImage success, output: " + outputPath);
                                    WritableMap resultMap = Arguments.createMap();
                                    resultMap.putString("path", outputPath);
                                    promise.resolve(resultMap);
                                } catch (Exception e) {
                                    // Any error while decoding or saving is turned into a
                                    // SAVE_ERROR rejection.
                                    Logger.error("ElsaMRN_", TAG, "processImage save error: " + e.getMessage());
                                    promise.reject("SAVE_ERROR", "failed to save processed image: " + e.getMessage());
                                }
                            } else {
                                Logger.warn("ElsaMRN_", TAG, "processImage failed: " + errMsg);
                                promise.reject("PROCESS_ERROR", "image process failed: " + errMsg);
                            }
                        }

                        @Override
                        public void onDownloadResourceResult(boolean isSuccess, String path, String md5, EffectGLView effectGLView) {
                            // 不需要处理
                        }
                    });

                    // 调用 processImage
                    edfuEffectService.processImage(effectNames, originalBitmap);

                } catch (Exception e) {
                    // Catches errors raised before the service call returns; results that come
                    // later are settled in the listener above.
                    Logger.error("ElsaMRN_", TAG, "processImage exception: " + e.getMessage());
                    promise.reject("EXCEPTION", "processImage exception: " + e.getMessage());
                }
            }
        });
    }
}
