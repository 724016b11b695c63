/*
 * Turns a box template or a prepared node tree into native views under a React root view, and
 * reports how long that took and whether it worked. The constructor asks for a lite engine and
 * starts a render timeout. When the engine arrives, initRootView registers the root view with an
 * MBoxUIImplementation, patches ReactRootView internals by reflection and runs any load task
 * queued through executeWhenReactContextInitialized. A loaded MBoxItemNode tree becomes shadow
 * nodes, is reshaped, is laid out and is turned into bound views. Stage flags feed getErrorCode,
 * and reportMRNBoxLoadFinished reports the outcome only once.
 */
package com.meituan.android.mrn.components.boxview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.MBoxCalculateCallback;
import com.facebook.react.uimanager.MBoxUIImplementation;
import com.facebook.react.uimanager.NativeKind;
import com.facebook.react.uimanager.ReactRoot;
import com.facebook.react.uimanager.ReactRootViewTagGenerator;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ReactShadowNodeImpl;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.utils.ThemedReactContextCompat;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mrn.components.boxview.base.MBoxReactRootView;
import com.meituan.android.mrn.components.boxview.bean.MRNBoxConfig;
import com.meituan.android.mrn.components.boxview.component.touchable.MBoxTouchableOpacity;
import com.meituan.android.mrn.components.boxview.delegate.MRNBoxDelegateManager;
import com.meituan.android.mrn.components.boxview.domnode.MBoxDomNode;
import com.meituan.android.mrn.components.boxview.domnode.MBoxItemNode;
import com.meituan.android.mrn.components.boxview.domnode.NativeDomeNodeV8;
import com.meituan.android.mrn.components.boxview.event.MBoxNativeEventDispatcher;
import com.meituan.android.mrn.components.boxview.report.StepTrack;
import com.meituan.android.mrn.components.boxview.util.MDomNodeUtil;
import com.meituan.android.mrn.config.horn.MRNBoxHornConfig;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.lite.MRNLiteEngine;
import com.meituan.android.mrn.utils.ReflectUtil;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.dio.easy.DioFile;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses join the load pipeline through callbacks from the root view: onViewAdded, onMeasured
 * and onAttachedToReactInstance. The click handler and view tracking come from getBoxClickHandler
 * and onViewTrack, which are declared outside this class body.
 */
public abstract class MBoxViewBase implements IBoxViewInterface, MBoxReactRootView.OnViewAddedCallback, ReactRootView.ReactRootViewEventListener, MBoxReactRootView.OnMeasuredCallback {

    /**
     * The timeout runnable is posted to this main-thread handler, and removeTimeoutRunnable
     * cancels it there.
     */
    public static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    public ReactRootView mReactRootView;
    public ReactContext mReactContext;
    public MRNLiteEngine mLiteEngine;
    /**
     * Parsed data handed to the template. Only the deprecated loadData fills it; the other
     * loadData overloads pass whatever it already holds.
     */
    public HashMap<String, Object> mData;
    /**
     * Set only at the end of initRootView, inside a lock on this.
     * executeWhenReactContextInitialized reads it under the same lock to choose between running a
     * task now and storing it.
     */
    public AtomicBoolean mInitialized;
    public ThemedReactContext mThemedReactContext;
    public String mDataJson;
    public String mBundleFileName;
    public MBoxNativeEventDispatcher mTouchDispatcher;
    /**
     * Volatile because layout and view creation can run on a worker thread or the main thread
     * while destroy runs on another thread. Each pipeline step checks it before touching views.
     */
    public volatile boolean mDestroyed;

    //MBox全链路跟踪打点用
    public boolean mIsRenderSuccess;
    public boolean mIsRenderOver;
    public boolean mIsInitSuccess;
    public boolean mDataParseSuccess;
    public boolean mIsTemplateParseSuccess;
    public boolean mIsWhiteScreenTimeout;
    public boolean mIsReported;
    public long mStartTime;
    /**
     * Fires after the reporter's render timeout if no view was added first. It is nulled once
     * cancelled, so it is removed at most once.
     */
    public Runnable mLoadTimeOutRunnable;
    public MRNBundle mMrnBundle;
    public MBoxUIImplementation mImplementation;
    // 兜底数据源
    public String mDataExpr;
    public MRNBoxConfig mMrnBoxConfig;
    public Context mContext;
    /**
     * At most one task waits here for engine init. The deferred loadData and
     * handleNodeAndCreateViewDirect calls store their work here.
     */
    public Runnable mLoadDataPendingRunnable;
    public String bundleName;
    public String componentName;
    public String bundleVersion;
    public boolean mReuseEngine;
    // 用来给js的数据添加step打点时间戳信息
    public StepTrack mStepTrack;
    public Runnable mMRNBoxLoadSuccessCallback;
    /**
     * Created only when layout runs off the main thread. The layout callback, or any layout
     * failure, counts it down, and this releases the main-thread task that waits to create views.
     */
    public CountDownLatch mCountDownLatch;
    // 用于mrnbox自定义tag添加
    public IGetTrackTag trackTagInterface;

    public MBoxViewBase(Context context) {
        this(context, new MBoxReactRootView(context), false, null);
    }

    public MBoxViewBase(Context context, boolean reuseEngine, StepTrack stepTrack) {
        this(context, new MBoxReactRootView(context), reuseEngine, stepTrack);
    }

    /**
     * The flags are reset before initLiteEngine because the engine callback may fire synchronously
     * inside it and would then read them. The start time is taken first, so the reported costs
     * include engine creation.
     */
    public MBoxViewBase(final Context context, MBoxReactRootView rootView, boolean reuseEngine, StepTrack stepTrack) {
        this.mInitialized = new AtomicBoolean();
        this.mIsRenderSuccess = false;
        this.mIsRenderOver = false;
        this.mIsInitSuccess = false;
        this.mDataParseSuccess = false;
        this.mIsTemplateParseSuccess = false;
        this.mDestroyed = false;
        this.mIsWhiteScreenTimeout = false;
        this.mIsReported = false;
        this.mCountDownLatch = null;
        //开始耗时打点
        this.mStartTime = System.currentTimeMillis();
        this.mContext = context;
        this.mReactRootView = rootView;
        this.mReuseEngine = reuseEngine;
        this.mStepTrack = stepTrack;
        initLiteEngine();
        //加载超时Runnable
        initLoadTimeoutHandler();
    }

    /**
     * 获取关于Box展示过程中的耗时数据
     *
     * @param source    需要添加打点的原始map
     * @param totalCost 结束时间戳
     * @return 添加打点后的map
     */
    private Map<String, String> addStepTimestampTags(Map<String, String> source, long totalCost) {
        // Stays null when no StepTrack was given; the source map is then returned unchanged. Each
        // step time is stored as its decimal string, under the step's own key, overwriting any tag
        // with the same name.
        Map<String, Long> stepTimeInfo = null;
        if (mStepTrack != null) {
            stepTimeInfo = mStepTrack.getAllSteps(totalCost);
        }
        if (source != null && stepTimeInfo != null) {
            for (Map.Entry<String, Long> entry : stepTimeInfo.entrySet()) {
                source.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return source;
    }

    /**
     * Reads the update environment from the "mrn_default" store, defaulting to "product". "test"
     * maps to the "test/" prefix, so bundles are looked up in "test/mrn_dio". Every other value
     * maps to "", which gives "mrn_dio".
     */
    private static String getBundleEnvPrefixPath(Context context) {
        CIPStorageCenter cip = CIPStorageCenter.instance(context, "mrn_default");
        String environment = cip.getString("mrn-mrn_check_update_environment", "product");
        String envPrefixPath = "";
        switch (environment) {
            case "test":
                envPrefixPath = "test/";
                break;
            case "product":
            default:
                break;
        }
        return envPrefixPath;
    }

    private void initLoadTimeoutHandler() {
        // On timeout, success is reported only if rendering finished and the root view already has
        // a child. Otherwise a failure is reported, and getErrorCode will see the white-screen
        // flag once init, data parsing and template parsing have all passed.
        mLoadTimeOutRunnable = () -> {
            mIsWhiteScreenTimeout = true;
            FLog.i("[MBoxViewBase@run] ", "mIsWhiteScreenTimeout: " + (System.currentTimeMillis() - mStartTime));
            reportMRNBoxLoadFinished(mIsRenderOver && mReactRootView != null && mReactRootView.getChildCount() > 0);
        };

        // The delay comes from the box view reporter, so every instance posts its own timeout when
        // it is constructed, before the engine is ready.
        sMainHandler.postDelayed(mLoadTimeOutRunnable, MRNBoxDelegateManager.getInstance().getDelegate()
                .getBoxViewReporter()
                .getBoxRenderTimeout());
    }

    private void removeTimeoutRunnable() {
        if (mLoadTimeOutRunnable != null) {
            sMainHandler.removeCallbacks(mLoadTimeOutRunnable);
            mLoadTimeOutRunnable = null;
        }
    }

    /**
     * The "create_engine" step is recorded here and again in onEngineInit, bracketing the time
     * spent getting the engine. The engine is requested only while mLiteEngine is unset, and the
     * result arrives through onEngineInit.
     */
    private void initLiteEngine() {
        StepTrack.addStep(mStepTrack, "create_engine", System.currentTimeMillis());

        // 获取Engine
        if (mLiteEngine == null) {
            MRNBoxInstanceManager.getInstance().getEngine(mReuseEngine, (Application) mContext.getApplicationContext(), this::onEngineInit);
        }
    }

    /**
     * Receives the engine from MRNBoxInstanceManager and continues straight into root view setup
     * using that engine's React context.
     */
    public void onEngineInit(MRNLiteEngine engine) {
        StepTrack.addStep(mStepTrack, "create_engine", System.currentTimeMillis());
        mLiteEngine = engine;
        initRootView(mLiteEngine.getReactContext());
    }

    private void initRootView(ReactApplicationContext reactContext) {
        // Setup is skipped if the view was destroyed while the engine was being created, or if the
        // engine has no instance manager. In that case mInitialized stays false, and queued load
        // tasks never run.
        if (mDestroyed || mLiteEngine == null || mLiteEngine.getReactInstanceManager() == null) {
            FLog.e("[MBoxViewBase@initRootView]", "try to call initRootView while MRNBoxView is destroyed!");
            return;
        }

        // The measure and view-added callbacks exist only on MBoxReactRootView, so a plain
        // ReactRootView gets only the attach listener.
        if (mReactRootView instanceof MBoxReactRootView) {
            ((MBoxReactRootView) mReactRootView).setViewAddedCallback(this);
            ((MBoxReactRootView) mReactRootView).setOnMeasuredCallback(this);
        }
        mReactRootView.setEventListener(this);
        mReactContext = reactContext;
        if (mReactContext != null && mContext instanceof Activity) {
            try {
                // React Native keeps the current activity in a private field of ReactContext.
                ReflectUtil.setInternalState(ReactContext.class, mReactContext, "mCurrentActivity", new WeakReference<>((Activity) mContext));
            } catch (Exception e) {
                FLog.e("[MBoxViewBase@initRootView]", "set current activity error: ", e);
            }
        }
        try {
            UIManagerModule uiManager;
            //BOX: 调用addRootViewSync方法之前 初始化MBoxUIImplementation
            if (mReuseEngine && !MRNBoxHornConfig.INSTANCE.enableReuseUIModule()) {
                List<ReactPackage> reactPackageList = (List<ReactPackage>) ReflectUtil.getInternalState(mLiteEngine.getReactInstanceManager(), "mPackages");
                List<ViewManager> viewManagerList = MRNLiteEngine.getOrCreateViewManagers(reactContext, reactPackageList);
                uiManager = mReactContext.getNativeModule(UIManagerModule.class);
                mImplementation = new MBoxUIImplementation(uiManager.getUIImplementation(), viewManagerList);
                ReflectUtil.setInternalState(uiManager, "mUIImplementation", mImplementation);

            } else {
                uiManager = mLiteEngine.getUIManagerModule();
                mImplementation = mLiteEngine.getImplementation();
            }

            // The root view must be registered before its tag is stored, because handleNode and
            // createNodeTree read that tag as the parent of the box tree.
            int rootViewTag = addRootViewSync(mReactRootView, null, null);
            mReactRootView.setRootViewTag(rootViewTag);

            // These fields are set on ReactRootView by reflection so that the view acts as
            // attached to the React instance without going through the normal start-up path.
            setSuperInternalState(mReactRootView, "mReactInstanceManager", mLiteEngine.getReactInstanceManager());
            setSuperInternalState(mReactRootView, "mIsAttachedToInstance", true);

            //BOX:注册一个事件分发
            mTouchDispatcher = new MBoxNativeEventDispatcher(mReactRootView);
            //通过反射把ReactRootView的mJSTouchDispatcher替换掉
            //注意：Class.getField()只能获得public域
            setSuperInternalState(mReactRootView, "mJSTouchDispatcher", mTouchDispatcher);
            //复用引擎时停止事件分发器的帧回调
            if (mReuseEngine) {
                // The dispatcher's private stopFrameCallback is called by name. If it is missing
                // or fails, the error is only logged and setup continues.
                try {
                    EventDispatcher dispatcher = uiManager.getEventDispatcher();
                    Method method = Class.forName(dispatcher.getClass().getName()).getDeclaredMethod("stopFrameCallback");
                    method.setAccessible(true);
                    method.invoke(dispatcher);
                } catch (Throwable e) {
                    FLog.e("[MBoxViewBase@initRootView]", "no stopFrameCallback: " , e);
                }
            }

        } catch (Throwable e) {
            // Any failure in the block above is only logged. Init is still marked successful below
            // and the pending task still runs, so a later stage shows the failure instead.
            FLog.e("[MBoxViewBase@initRootView] ", "e: ", e);
        }

        Runnable pendingRunnable;
        // This shares a lock with executeWhenReactContextInitialized. A task queued concurrently
        // is either picked up here or sees mInitialized set and runs directly. The task is run
        // outside the lock.
        synchronized (this) {
            mInitialized.set(true);
            mIsInitSuccess = true;
            pendingRunnable = mLoadDataPendingRunnable;
        }
        if (pendingRunnable != null) {
            pendingRunnable.run();
        }
    }

    /**
     * With an MRNBundle, its own path is used. Otherwise the path is "<mBundleFileName>.dio"
     * inside the environment-specific dio folder; for example, "box_1.2" resolves to
     * ".../mrn_dio/box_1.2.dio". The folder is created if absent, but a missing file throws.
     */
    public String getBundlePath() throws FileNotFoundException {
        if (mMrnBundle != null) {
            return mMrnBundle.getBundlePath();
        } else {
            File dioFolder = CIPStorageCenter.requestFilePath(mContext, "mrn_default", getBundleEnvPrefixPath(mContext) + "mrn_dio");
            if (!dioFolder.exists()) {
                dioFolder.mkdirs();
            }
            DioFile dioResFile = new DioFile(dioFolder, mBundleFileName + ".dio");
            if (!dioResFile.exists()) {
                throw new FileNotFoundException(String.format("MRNBoxView resource find error: no dio file: %s for resources", mBundleFileName));
            }
            return dioResFile.getAbsolutePath();
        }
    }

    /**
     * Returns the bundle path plus "/imgs/". When no bundle file can be found it returns null,
     * which is then passed to NativeDomeNodeV8 as its resource path.
     */
    private String getBundleImagePath() {
        try {
            return getBundlePath() + "/imgs/";
        } catch (FileNotFoundException e) {
            FLog.e("[MBoxViewBase@getBundleImagePath] ", "e: ", e);
            return null;
        }
    }

    /**
     * Each call takes a fresh root tag from the React generator and builds a new
     * ThemedReactContext tied to the root view's surface. The context is kept in
     * mThemedReactContext, and handleNodeAndCreateView refuses to run without it.
     */
    public <T extends View> int addRootViewSync(T rootView, WritableMap initialProps, @Nullable String initialUITemplate) {
        int rootTag = ReactRootViewTagGenerator.getNextRootViewTag();
        mThemedReactContext = new ThemedReactContext((ReactApplicationContext) mReactContext, rootView.getContext(), ((ReactRoot) rootView).getSurfaceID());
        if (rootView instanceof ReactRoot) {
            ThemedReactContextCompat.setReactRoot(mThemedReactContext, (ReactRoot) rootView);
        }
        mImplementation.registerRootViewSync(rootView, rootTag, mThemedReactContext);
        return rootTag;
    }

    /**
     * Only the immediate superclass of the target's runtime class is searched. If the field is
     * declared further up, getDeclaredField throws NoSuchFieldException. A null target is ignored.
     */
    private void setSuperInternalState(Object targetObj, String fieldName, Object value) throws Exception {
        if (targetObj != null) {
            Field field = targetObj.getClass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);//抑制Java的访问控制检查，暴力反射
            field.set(targetObj, value);
        }
    }

    /**
     * 不判断cipStroage数据更新
     *
     * @param templateJson org.json.JSONObject 格式
     * @param data         org.json.JSONObject 格式
     * @param bundleName   dio包名
     */
    @Override
    @Deprecated
    public void loadData(@NonNull String templateJson, @NonNull String data, String bundleName) {
        // The deprecated path adds a "tplId" key set to "tplView" to the data before converting it
        // into mData. A parse failure is only logged: mData keeps its previous value and the
        // template is still rendered.
        mDataJson = data;
        mBundleFileName = bundleName;
        ReadableMap template = null;
        try {
            template = MDomNodeUtil.convertJsonToMap(new JSONObject(templateJson));
        } catch (Throwable e) {
            FLog.e("[MBoxViewBase@loadData] ", "template init error: " + e);
        }

        try {
            JSONObject dataObject = new JSONObject(data);
            dataObject.put("tplId", "tplView");
            mData = MDomNodeUtil.convertJsonToMap(dataObject).toHashMap();
        } catch (JSONException e) {
            FLog.e("[MBoxViewBase@loadData] ", "data init error: " + e);
        }

        // An empty string is passed as the JS bundle, so handleTemplate always takes the DSL
        // branch here. The work is deferred when the React context is not ready yet.
        if (template != null) {
            ReadableMap finalTemplate = template;
            if (mReactContext != null) {
                handleTemplate(finalTemplate, mData, "");
            } else {
                executeWhenReactContextInitialized(() -> handleTemplate(finalTemplate, mData, ""));
            }
        }
    }

    /**
     * 使用Config中的模板、兜底数据源和JS内容加载数据
     *
     * @param mrnBoxConfig Box配置
     * @param mrnBundle    资源信息
     * @param dataJson     数据JSON
     */
    public void loadData(@NonNull MRNBoxConfig mrnBoxConfig, @NonNull MRNBundle mrnBundle, @NonNull String dataJson) {
        // A null config ends the call without loading anything. The config is stored because
        // handleTemplate passes it to fromJSBundle when JS content is present.
        if (mrnBoxConfig == null) {
            return;
        }
        mMrnBoxConfig = mrnBoxConfig;

        //模板、兜底数据源和JS内容取自Config
        this.loadData(mrnBoxConfig.getDslTemplateMap(), dataJson, mrnBoxConfig.getDataExpression(), mrnBundle, mrnBoxConfig.getJSBundleContent());
    }

    /**
     * 直接使用传入的TemplateMap加载数据
     *
     * @param templateMap  模板，为了替换
     * @param dataJson     JSON数据
     * @param dataExpr     兜底数据源
     * @param mrnBundle    Bundle信息，参考{@link MRNBundle}
     * @param jsBundleContent MRNView模版内容
     */
    public void loadData(@Nullable ReadableMap templateMap, @NonNull String dataJson, @NonNull String dataExpr, @NonNull MRNBundle mrnBundle, @Nullable String jsBundleContent) {
        // mData is not set here; the currently held mData is what reaches handleTemplate.
        mDataJson = dataJson;
        mDataExpr = dataExpr;
        mMrnBundle = mrnBundle;

        // The bundle name and version are joined with an underscore to form the dio file name. For
        // example, name "box" and version "1.2" give "box_1.2", which getBundlePath then looks up.
        if (mMrnBundle != null) {
            //转换成dio的包名, 用来找到模板的绝对路径
            mBundleFileName = mMrnBundle.name + "_" + mMrnBundle.version;
        } else {
            mBundleFileName = "";
        }

        // A non-null React context means initRootView has reached its setup. Before that point the
        // template step is stored until init completes.
        if (mReactContext != null) {
            handleTemplate(templateMap, mData, jsBundleContent);
        } else {
            executeWhenReactContextInitialized(() -> handleTemplate(templateMap, mData, jsBundleContent));
        }
    }

    /**
     * 直接使用传入的TemplateMap加载数据
     *
     * @param templateMap 模板，为了替换
     * @param dataJson    JSON数据
     * @param dataExpr    兜底数据源
     * @param mrnBundle   Bundle信息，参考 {@link MRNBundle}
     */
    public void loadData(@Nullable ReadableMap templateMap, @NonNull String dataJson, @NonNull String dataExpr, @NonNull MRNBundle mrnBundle) {
        // Forwards an empty JS bundle, so the DSL template is always used.
        loadData(templateMap, dataJson, dataExpr, mrnBundle, "");
    }

    private void handleTemplate(ReadableMap template, HashMap<String, Object> data, String jsBundle) {
        // Set before the destroyed check, so getErrorCode moves past DATA_PARSE_ERROR even when
        // nothing is rendered.
        mDataParseSuccess = true;

        if (mDestroyed) {
            FLog.e("[MBoxViewBase@handleTemplate]", "try to call handleTemplate while MRNBoxView is destroyed!");
            return;
        }
        // The node builder gets the image folder, the data JSON together with its fallback
        // expression, and the step tracker before any parsing starts.
        NativeDomeNodeV8 domeNode = new NativeDomeNodeV8();
        domeNode.setResourcePath(getBundleImagePath());
        domeNode.setDataJson(mDataJson, mDataExpr);
        domeNode.setStepTrack(mStepTrack);

        //BOX打点解析DSL开始时间
        StepTrack.addStep(mStepTrack, "parse_dsl", System.currentTimeMillis());
        MBoxItemNode rootNode;

        // Null or empty JS content selects the DSL template with the given data. Otherwise the
        // tree is built from the JS bundle using mMrnBoxConfig, and the template map and data are
        // ignored.
        if (TextUtils.isEmpty(jsBundle)) {
            rootNode = domeNode.fromDSL(template, data, MBoxItemNode.class, getTransformer(), mReactContext);
        } else {
            rootNode = domeNode.fromJSBundle(mReactContext, mMrnBoxConfig);
        }

        //BOX打点解析DSL结束时间
        StepTrack.addStep(mStepTrack, "parse_dsl", System.currentTimeMillis());
        handleNodeAndCreateView(rootNode);
    }

    /**
     * Skips template parsing and renders an already built node tree. The bundle info, custom tags
     * and success callback are stored first, so every report from this load carries them.
     */
    public void handleNodeAndCreateViewDirect(MBoxItemNode rootNode, String bundleName, String bundleVersion, String componentName, IGetTrackTag trackTagInterface, Runnable mrnBoxLoadSuccessCallback) {
        setBundleInfo(bundleName, componentName, bundleVersion);
        setTrackTagInterface(trackTagInterface);
        setMRNBoxLoadSuccessCallback(mrnBoxLoadSuccessCallback);

        if (mReactContext != null) {
            handleNodeAndCreateViewDirectInner(rootNode);
        } else {
            executeWhenReactContextInitialized(() -> handleNodeAndCreateViewDirectInner(rootNode));
        }
    }

    private void handleNodeAndCreateViewDirectInner(MBoxItemNode rootNode) {
        // Marks data parsing as done, because no parsing happens on this path.
        mDataParseSuccess = true;
        if (mDestroyed) {
            FLog.e("[MBoxViewBase@handleNodeAndCreateViewDirectInner]", "try to call handleNodeAndCreateViewDirectInner while MRNBoxView is destroyed!");
            return;
        }
        handleNodeAndCreateView(rootNode);
    }

    private void handleNodeAndCreateView(MBoxItemNode rootNode) {
        // Without a root node or a themed context, this returns with mIsTemplateParseSuccess still
        // false. If the load is later reported as failed, getErrorCode returns
        // NODE_TREE_CREATE_ERROR.
        if (rootNode == null || mThemedReactContext == null) {
            FLog.e("[MBoxViewBase@handleNodeAndCreateView] ", "node == null or mThemedReactContext == null !!!");
            return;
        }

        StepTrack.addStep(mStepTrack, "create_shadow_node", System.currentTimeMillis());

        handleNode(rootNode, mImplementation);

        // A single timestamp both ends the shadow-node step and starts the combined
        // layout-and-view step, so the two intervals meet with no gap.
        long timestampForPrev = System.currentTimeMillis();
        StepTrack.addStep(mStepTrack, "create_shadow_node", timestampForPrev);
        StepTrack.addStep(mStepTrack, "yoga_and_create_view", timestampForPrev);

        mIsTemplateParseSuccess = true;

        // On the UI queue thread, layout and view creation run inline.
        if (mReactContext.isOnUiQueueThread()) {
            yogaCalculate(rootNode);
            createView(rootNode);
        } else {
            // 开启配置中心配置且不含嵌套文本时, yoga计算在当前线程执行, 主线程等待计算完成后创建View
            if (MRNBoxHornConfig.INSTANCE.enableYogaInChildThread() && !rootNode.containsNestedText()) {
                // The main-thread task is queued first and blocks for at most 1000 ms until the
                // latch is released. For example, a layout finishing at 300 ms lets views be
                // created right away, while one still running at 1000 ms lets createView go ahead
                // without waiting longer. Nested text keeps layout on the main thread.
                mCountDownLatch = new CountDownLatch(1);
                UIThreadUtil.getMainHandler().postAtFrontOfQueue(() -> {
                    if (mCountDownLatch != null) {
                        try {
                            mCountDownLatch.await(1000, TimeUnit.MILLISECONDS);
                        } catch (Throwable e) {
                            FLog.e("[MBoxViewBase@handleNodeAndCreateView]", "", e);
                        }
                    }
                    createView(rootNode);
                });
                yogaCalculate(rootNode);
            } else {
                // Otherwise both layout and view creation move to the front of the main queue.
                UIThreadUtil.getMainHandler().postAtFrontOfQueue(() -> {
                    yogaCalculate(rootNode);
                    createView(rootNode);
                });
            }
        }
    }

    /**
     * The tree hangs under the root view's tag. The shadow nodes must all exist before
     * changeNodeTree runs, because it resolves them by tag.
     */
    private void handleNode(MBoxItemNode rootNode, MBoxUIImplementation implementation) {
        rootNode.setParentTag(mReactRootView.getRootViewTag());
        createNodeTree(rootNode, implementation);
        StepTrack.addStep(mStepTrack, "adjust_shadow_node", System.currentTimeMillis());
        changeNodeTree(rootNode.getParentNode(), rootNode, implementation);
        StepTrack.addStep(mStepTrack, "adjust_shadow_node", System.currentTimeMillis());
    }

    // 创建shadow节点树
    private void createNodeTree(MBoxDomNode parentNode, MBoxUIImplementation implementation) {
        // Children are built first, in post-order, and each child's tag is collected in order. The
        // parent shadow node is then created and linked to exactly that ordered list. A failure is
        // logged and the remaining siblings are still built.
        WritableArray heirachChildrenViewTag = Arguments.createArray();
        for (MBoxDomNode child : parentNode.getChildren()) {
            heirachChildrenViewTag.pushInt(child.getReactTag());
            createNodeTree(child, implementation);
        }

        try {
            implementation.createShadowNodeSync(parentNode.getReactTag(), parentNode.getModuleName(), mReactRootView.getRootViewTag(), parentNode.getProps());
            if (heirachChildrenViewTag.size() > 0) {
                implementation.setChildrenNodeSync(parentNode.getReactTag(), heirachChildrenViewTag);
            }
        } catch (Throwable e) {
            FLog.e("[MListView@createNodeTree]", null, e);
        }
    }

    /**
     * Works depth-first, deepest nodes first. A node whose shadow node has children but is neither
     * of PARENT native kind nor layout-only hands its non-virtual children to its own parent,
     * placed right after it. For example, P[A,B] with A[x(virtual), y] becomes P[A,y,B] with A[x].
     */
    private void changeNodeTree(MBoxDomNode parent, MBoxDomNode node, MBoxUIImplementation implementation) {
        if (node == null) return;

        ReactShadowNode currentNode = implementation.resolveShadowNodeSync(node.getReactTag());
        // Virtual or unresolved shadow nodes are left untouched together with their whole subtree.
        if (currentNode == null || currentNode.isVirtual()) return;

        ArrayList<MBoxDomNode> children = node.getChildren();
        if (children != null && !children.isEmpty()) {//深度优先搜索
            // A copy is iterated because a child's recursion can insert nodes into this node's
            // child list.
            for (MBoxDomNode child : new ArrayList<>(children)) {
                changeNodeTree(node, child, implementation);
            }
            //转换节点，把非虚拟子节点上移到父节点
            if (currentNode.getNativeKind() != NativeKind.PARENT && !currentNode.isLayoutOnly()) {
                if (parent != null && parent.getChildren() != null) {
                    int position = parent.getChildren().indexOf(node);
                    if (position >= 0) {
                        ArrayList<MBoxDomNode> deleteVirtual = node.getChildren();
                        if (deleteVirtual != null && !deleteVirtual.isEmpty()) {
                            ArrayList<MBoxDomNode> deleteRealNode = new ArrayList<>();
                            ArrayList<MBoxDomNode> realNode = new ArrayList<>();
                            for (MBoxDomNode n : deleteVirtual) {
                                ReactShadowNode childNode = implementation.resolveShadowNodeSync(n.getReactTag());
                                // Children with no shadow node are dropped from both lists, so
                                // they leave the node's child list if any move happens.
                                if (childNode == null) {
                                    continue;
                                }
                                if (childNode.isVirtual()) {
                                    deleteRealNode.add(n);
                                } else {
                                    n.setParentNode(parent);
                                    realNode.add(n);

                                }
                            }
                            // The lists are changed only when at least one real child moves.
                            // Otherwise the node keeps all its children, including unresolved
                            // ones.
                            if (!realNode.isEmpty()) {
                                parent.getChildren().addAll(position + 1, realNode);
                                node.setChildren(deleteRealNode);
                            }
                        }
                    }
                }
            }
        }
    }

    private void createView(MBoxItemNode rootNode) {
        StepTrack.addStep(mStepTrack, "create_view", System.currentTimeMillis());
        // Reaching this point requires a finished layout, because the layout size is read from the
        // root shadow node.
        createView(rootNode, mImplementation);
        long timestampForPrev = System.currentTimeMillis();
        StepTrack.addStep(mStepTrack, "create_view", timestampForPrev);
        StepTrack.addStep(mStepTrack, "yoga_and_create_view", timestampForPrev);
    }

    /**
     * Any exception is logged and leaves mIsRenderOver false, so the timeout can later report this
     * load as failed.
     */
    private void createView(MBoxItemNode rootNode, MBoxUIImplementation implementation) {
        if (mDestroyed) {
            FLog.e("[MBoxViewBase@createView]", "try to createView while MRNBoxView is destroyed!");
            return;
        }

        try {
            //View创建
            View boxView = createShadowView(rootNode, implementation, mThemedReactContext);

            //反向绑定 绑定View与ReactShadowNode
            bindViewTreeCircular(rootNode, rootNode, boxView, implementation);

            // Layout floats are cast to int, which truncates; a width of 359.7 becomes 359.
            // Existing layout params are reused so their type is kept.
            ReactShadowNodeImpl rootShadowNode = (ReactShadowNodeImpl) implementation.resolveShadowNodeSync(rootNode.getReactTag());
            int width = (int) rootShadowNode.getLayoutWidth();
            int height = (int) rootShadowNode.getLayoutHeight();
            ViewGroup.LayoutParams params = boxView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            boxView.setLayoutParams(params);
            // The computed layout is applied before the view is attached, then the root node is
            // linked as the only child of the root view's tag.
            implementation.applyLayoutUpdatesSync(rootNode.getReactTag(), boxView, true, 0);

            mReactRootView.addView(boxView);

            WritableArray children = Arguments.createArray();
            children.pushInt(rootNode.getReactTag());
            mImplementation.setChildrenNodeSync(mReactRootView.getRootViewTag(), children);

            mIsRenderOver = true;
        } catch (Throwable e) {
            FLog.e("[MBoxViewBase@createView] ", "MRNBoxView created error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * item and node are walked in step. Each is looked up in the parent view by its react tag used
     * as a view id, and only index pairs present in both child lists are visited. Children are
     * bound before their parent. If no matching view is found, that whole subtree stays unbound.
     */
    private void bindViewTreeCircular(MBoxDomNode item, MBoxDomNode node, View view, MBoxUIImplementation implementation) {
        if (mDestroyed) {
            FLog.e("[MBoxViewBase@bindViewTreeCircular]", "try to call bindViewTreeCircular while MRNBoxView is destroyed!");
            return;
        }

        View targetView = view.findViewById(node.getReactTag());
        if (targetView != null) {
            for (int i = 0; i < item.getChildren().size() && i < node.getChildren().size(); i++) {
                bindViewTreeCircular(item.getChildren().get(i), node.getChildren().get(i), targetView, implementation);
            }
            ReadableMap props = item.getProps();
            implementation.bindViewSync(item.getReactTag(), item.getModuleName(), props, targetView);

            if (props != null) {
                // Touchable views get a JSON tag with only the click keys that are present. When
                // none are present the tag is an empty object.
                if (targetView instanceof MBoxTouchableOpacity) {
                    HashMap<String, Object> prop = props.toHashMap();
                    JSONObject realProp = new JSONObject();
                    try {
                        if (prop.get("clickUrl") != null) {
                            realProp.put("clickUrl", prop.get("clickUrl"));
                        }
                        if (prop.get("clickClose") != null) {
                            realProp.put("clickClose", prop.get("clickClose"));
                        }
                        if (prop.get("clickLxReport") != null) {
                            realProp.put("clickLxReport", prop.get("clickLxReport"));
                        }
                    } catch (JSONException e) {
                        FLog.e("[MBoxViewBase@bindViewTreeCircular]", "json error: " + e.getMessage());
                    }

                    targetView.setTag(R.id.view_tag_native_id, realProp);
                }

                // 自定义打点
                if (props.hasKey("viewLxReport")) {
                    onViewTrack(targetView, props.toHashMap().get("viewLxReport"));
                }
            }

        }
    }

    /**
     * Views are built children first, in post-order. Children that produce null are skipped, and
     * the rest are attached to the parent in order. Touchable views are also registered with the
     * touch dispatcher installed in initRootView. Returns null once destroyed.
     */
    public View createShadowView(MBoxDomNode rootNode, MBoxUIImplementation implementation, ThemedReactContext context) {
        if (mDestroyed) {
            FLog.e("[MBoxViewBase@createShadowView]", "try to call createShadowView while MRNBoxView is destroyed!");
            return null;
        }

        ArrayList<View> viewList = new ArrayList<>();
        for (MBoxDomNode child : rootNode.getChildren()) {
            View childView = createShadowView(child, implementation, context);
            if (childView != null) {
                viewList.add(childView);
            }
        }
        //BOX创建View的地方
        View rootBoxView = implementation.createShadowViewSync(context, rootNode.getReactTag(), rootNode.getModuleName());
        if (rootBoxView instanceof MBoxTouchableOpacity) {
            mTouchDispatcher.registerTouchableEvent((MBoxTouchableOpacity) rootBoxView);
            ((MBoxTouchableOpacity) rootBoxView).registerClickHandler(getBoxClickHandler());
        }

        if (rootBoxView != null && viewList.size() > 0) {
            implementation.setChildrenViewSync(rootNode.getModuleName(), rootBoxView, viewList);
        }
        return rootBoxView;
    }

    /**
     * Attach counts as render completion: the timeout is cancelled and success is reported if the
     * root view already shows a child.
     */
    @Override
    public void onAttachedToReactInstance(ReactRootView rootView) {
        mIsRenderOver = true;
        removeTimeoutRunnable();

        reportMRNBoxLoadFinished(mIsRenderOver && mReactRootView != null && mReactRootView.getChildCount() > 0);
    }

    @Override
    public void onViewAdded() {
        mIsRenderOver = true;
        removeTimeoutRunnable();

        reportMRNBoxLoadFinished(mIsRenderOver && mReactRootView != null && mReactRootView.getChildCount() > 0);
    }

    /**
     * Idempotent through mDestroyed. The exit metric is 1 only when rendering finished and was
     * reported as successful. A reused engine is left running for other instances, and only a
     * dedicated engine is destroyed. References are cleared after the root tag is removed, because
     * the removal reads that tag.
     */
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;

        removeTimeoutRunnable();
        Map<String, String> tags = getTags();
        tags.put("cost", String.valueOf(System.currentTimeMillis() - mStartTime));
        MRNBoxDelegateManager
                .getInstance()
                .getDelegate()
                .getBoxViewReporter()
                .reportBoxViewMetrics("MRNBoxExitSuccess", tags, (mIsRenderOver && mIsRenderSuccess) ? 1 : 0);
        mReactRootView.unmountReactApplication();
        if (mImplementation != null) {
            mImplementation.removeRootViewSync(mReactRootView.getRootViewTag());
        }
        mImplementation = null;

        if (!mReuseEngine && mLiteEngine != null) {
            mLiteEngine.onDestroy();
            mLiteEngine = null;
        }
        mReactRootView = null;
        mTouchDispatcher = null;
    }

    @Override
    public ReactRootView getReactRootView() {
        return mReactRootView;

    }

    @Override
    public void onMeasured(int width, int height) {
        if (mImplementation == null) {
            FLog.e("lpc", "[MBoxViewBase@onMeasured] mImplementation null! ");
            return;
        }
        mImplementation.updateRootViewSync(mReactRootView.getRootViewTag(), width, height);
    }

    /**
     * yoga布局
     *
     * @param rootBoxNode
     */
    private void yogaCalculate(MBoxItemNode rootBoxNode) {
        StepTrack.addStep(mStepTrack, "yoga_calculate", System.currentTimeMillis());
        calculateLayout(rootBoxNode, mImplementation);
        StepTrack.addStep(mStepTrack, "yoga_calculate", System.currentTimeMillis());
    }

    /**
     * 计算并设置BoxView的实际宽高
     *
     * @param root
     * @param implementation
     */
    private void calculateLayout(MBoxItemNode root, MBoxUIImplementation implementation) {
        if (root == null) {
            if (mCountDownLatch != null) {
                mCountDownLatch.countDown();
            }
            return;
        }
        try {
            // NaN marks an unknown size. Width is the root width minus horizontal padding; for
            // example, 1080 minus 24 and 24 gives 1032. Height is used only when percent heights
            // are enabled, and without padding.
            float widgetWidth = Float.NaN;
            if (mReactRootView.getWidth() > 0) {
                widgetWidth = mReactRootView.getWidth() - mReactRootView.getPaddingLeft() - mReactRootView.getPaddingRight();
            }

            //是否允许使用绝对高度+高度百分比
            float widgetHeight = Float.NaN;
            if (MRNBoxHornConfig.INSTANCE.enablePercentHeight() && mReactRootView.getHeight() > 0) {
                widgetHeight = mReactRootView.getHeight();
            }

            //某些调用方法在MBox布局计算前调用，导致getWidth,getHeight无值，无法进行相对值计算的问题
            //仅在getWidth,getHeight无值且开启Horn配置时才使用屏幕宽度和窗口高度计算
            if ((Float.isNaN(widgetWidth) || Float.isNaN(widgetHeight)) && MRNBoxHornConfig.INSTANCE.enableAdvanceCalDomTree()) {
                widgetWidth = mReactRootView.getContext().getResources().getDisplayMetrics().widthPixels - mReactRootView.getPaddingLeft() - mReactRootView.getPaddingRight();

                widgetHeight = mReactRootView.getContext().getResources().getDisplayMetrics().heightPixels;
            }

            // The latch is released before the size is stored on the root node. A zero width or
            // height is logged but still stored.
            MBoxCalculateCallback calculateCallback = (itemWidth, itemHeight) -> {
                if (mCountDownLatch != null) {
                    mCountDownLatch.countDown();
                }
                root.setItemWidth(itemWidth);
                root.setItemHeight(itemHeight);
                if (itemWidth == 0 || itemHeight == 0) {
                    FLog.e("[MBoxViewBase@onFinishCalculation]", "calculateItem: , " + itemWidth + " x " + itemHeight);
                }
            };
            implementation.calculateLayoutSync(root.getReactTag(), widgetWidth, widgetHeight, calculateCallback);
        } catch (Throwable throwable) {
            if (mCountDownLatch != null) {
                mCountDownLatch.countDown();
            }
            FLog.e("[MBoxViewBase@calculateLayout] ", "calculate item fail \r\n" + Log.getStackTraceString(throwable));
        }
    }

    public void setBundleInfo(String bundle, String version) {
        bundleName = bundle;
        bundleVersion = version;
    }

    public void setBundleInfo(String bundle, String component, String version) {
        bundleName = bundle;
        componentName = component;
        bundleVersion = version;
    }

    /**
     * Reports once per instance; later calls only log. On success the load callback runs before
     * the metric is sent. mIsRenderSuccess is set first, because getErrorCode and getTags read it.
     */
    public void reportMRNBoxLoadFinished(boolean reportSuccess) {
        if (mIsReported) {
            FLog.i("[MBoxViewBase@reportMRNBoxLoadFinished]", "MRNBox重复上报: " + reportSuccess + " ,errorCode: " + getErrorCode().getValue() + " ,cost: " + (System.currentTimeMillis() - mStartTime));
            return;
        }

        mIsRenderSuccess = reportSuccess;
        if (!mIsRenderSuccess) {
            FLog.e("[MBoxViewBase@reportMRNBoxLoadFinished]", "reportLoadFail, errorCode: " + getErrorCode().toString() + getErrorCode().getValue());
        } else {
            if (mMRNBoxLoadSuccessCallback != null) {
                mMRNBoxLoadSuccessCallback.run();
            }
        }
        FLog.i("[MBoxViewBase@reportMRNBoxLoadFinished]", "cost: " + (System.currentTimeMillis() - mStartTime) + " ms");
        MRNBoxDelegateManager
                .getInstance()
                .getDelegate()
                .getBoxViewReporter()
                .reportBoxViewMetrics("MRNBoxLoadSuccess", getTags(), reportSuccess ? 1 : 0);

        mIsReported = true;
        // The finish time is taken now, but the load-time metric is posted to the root view's
        // queue, so the step tags it adds are collected after pending UI work. It is sent directly
        // when the root view is already gone.
        final long timeStamp = System.currentTimeMillis();
        if (mReactRootView != null) {
            mReactRootView.post(() -> reportMRNBoxLoadTime(timeStamp));
        } else {
            reportMRNBoxLoadTime(timeStamp);
        }
    }

    private void reportMRNBoxLoadTime(final long timeStamp) {
        MRNBoxDelegateManager
                .getInstance()
                .getDelegate()
                .getBoxViewReporter()
                .reportBoxViewMetrics("MRNBoxLoadTime", addStepTimestampTags(getTags(), timeStamp), (timeStamp - mStartTime));
    }

    /**
     * Returns DEFAULT_CODE only when rendering finished and was reported as successful. Otherwise
     * the first failed stage wins, in this order: init, data parse, template parse, timeout,
     * render. For example, if all stages passed, the timeout fired and no view was added, the
     * result is WHITE_SCREEN.
     */
    private MBoxViewErrorCode getErrorCode() {
        if (!mIsRenderOver || !mIsRenderSuccess) {
            if (!mIsInitSuccess) {
                return MBoxViewErrorCode.INIT_ERROR;
            } else if (!mDataParseSuccess) {
                return MBoxViewErrorCode.DATA_PARSE_ERROR;
            } else if (!mIsTemplateParseSuccess) {
                return MBoxViewErrorCode.NODE_TREE_CREATE_ERROR;
            } else if (mIsWhiteScreenTimeout) {
                return MBoxViewErrorCode.WHITE_SCREEN;
            } else if (!mIsRenderOver) {
                return MBoxViewErrorCode.RENDER_ERROR;
            } else {
                return MBoxViewErrorCode.UNKNOWN_ERROR;
            }
        }
        return MBoxViewErrorCode.DEFAULT_CODE;
    }

    /**
     * The error code and the three bundle tags come first. Custom tags from trackTagInterface are
     * added afterwards and override any key with the same name.
     */
    private Map<String, String> getTags() {
        Map<String, String> tags = new HashMap<>();
        tags.put("errorCode", String.valueOf(getErrorCode().getValue()));
        tags.put("bundle_name", getBundleName());
        tags.put("component_name", getComponentName());
        tags.put("bundle_version", getBundleVersion());

        if (trackTagInterface != null) {
            HashMap<String, String> trackMap = trackTagInterface.getTrackTags();
            if (trackMap != null && !trackMap.isEmpty()) {
                tags.putAll(trackMap);
            }
        }
        return tags;
    }

    public String getBundleName() {
        // A null or empty value is reported as "unknown". The component and version getters below
        // do the same.
        return TextUtils.isEmpty(bundleName) ? "unknown" : bundleName;
    }

    public String getComponentName() {
        return TextUtils.isEmpty(componentName) ? "unknown" : componentName;
    }

    public String getBundleVersion() {
        return TextUtils.isEmpty(bundleVersion) ? "unknown" : bundleVersion;
    }

    public void setMRNBoxLoadSuccessCallback(Runnable runnable) {
        this.mMRNBoxLoadSuccessCallback = runnable;
    }

    //用于mrnbox自定义tag添加
    public void setTrackTagInterface(IGetTrackTag trackTagInterface) {
        this.trackTagInterface = trackTagInterface;
    }

    /**
     * Supplies extra tags for every metric report. It may return null or an empty map, and then
     * adds nothing.
     */
    public interface IGetTrackTag {
        HashMap<String, String> getTrackTags();
    }

    /**
     * Runs the task at once when init has completed. A task is stored only while the pending slot
     * is empty, so a later task does not replace an earlier stored one. initRootView runs the
     * stored task once after setting mInitialized.
     */
    public synchronized void executeWhenReactContextInitialized(Runnable runnable) {
        if (mInitialized.get()) {
            runnable.run();
        }

        if (mLoadDataPendingRunnable == null) {
            mLoadDataPendingRunnable = runnable;
        }
    }
}
