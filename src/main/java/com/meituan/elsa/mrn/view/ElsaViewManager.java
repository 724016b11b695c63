/*
 * Connects a React Native view of type ElsaMRNRenderEffectView to an effect-rendering engine. It
 * creates each view with its own EffectController and turns JS commands into configuration,
 * resource loading, image input and render start or stop, then reports progress back as JS events.
 * mRenderResource ties each view to its controller and is read by the render, image and surface
 * callbacks. loadElsaResource starts the segmentation model load and an effect list request, and
 * the shared resourceCallback then loads each effect bundle, tracks pending names per view in
 * mPendingBundles, and emits onResourceLoadSuccess once both the model and the effects are ready.
 * Images pass through Picasso into InputImageTarget, which turns the bitmap into RGBA bytes for
 * the view's controller.
 */
package com.meituan.elsa.mrn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dianping.nvnetwork.NVGlobal;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.paladin.Paladin;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaImageBuffer;
import com.meituan.elsa.bean.effect.ElsaModel;
import com.meituan.elsa.effect.constants.EffectType;
import com.meituan.elsa.effect.constants.ElsaErrorCode;
import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.elsa.effect.resource.EffectItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import unnamed.EffectCallback;
import unnamed.EffectController;
import unnamed.EffectEngine;
import unnamed.EffectServiceManager;
import com.meituan.elsa.statistics.ElsaLogger;
import unnamed.ServiceFactory;

@ReactModule(name = ElsaViewManager.REACT_CLASS)
public class ElsaViewManager extends SimpleViewManager<ElsaMRNRenderEffectView>
        implements ElsaCommands.CommandHandler<ElsaMRNRenderEffectView> {
    public static final String REACT_CLASS = "ElsaMRNRenderEffectView";
    /**
     * Checked at the top of each method; when PatchProxy reports a redirect for a method id, the
     * call goes through accessDispatch and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;

    static {
        Paladin.record(6971938581662645517L);
        TAG = ElsaViewManager.class.getSimpleName();
    }

    /**
     * Replaced on every elsaConfig call and shared by all views of this manager.
     */
    public ElsaInitConfig.Builder builder;
    /**
     * Holds the config built by the most recent elsaConfig call, whichever view it was for.
     */
    public ElsaInitConfig initConfig;
    /**
     * Overwritten by each createViewInstance call. It is used for every EffectServiceManager
     * lookup and, through its application context, for Picasso.
     */
    public Context mContext;
    /**
     * One controller per view, put in createViewInstance and removed in destroy. When destroy
     * leaves this map empty, the shared service is released.
     */
    public Map<EffectGLView, EffectController> mRenderResource;
    /**
     * A single listener for all views. loadElsaResource installs it on the service, and each
     * callback acts on the view passed in its arguments.
     */
    public EffectCallback resourceCallback;
    // Bundle names per view that were requested but have not finished loading yet.
    private final Map<EffectGLView, Set<String>> mPendingBundles = new ConcurrentHashMap<>();
    // Image targets kept strongly until the loader delivers a result.
    private final Set<Target> mPendingTargets = Collections.synchronizedSet(new HashSet<Target>());

    /**
     * Builds only the map and the callback; views and controllers are added later through
     * createViewInstance.
     */
    public ElsaViewManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 483354)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 483354);
            return;
        }
        mRenderResource = new HashMap<>();
        resourceCallback = new EffectCallback() {
            @Override
            public void onEffectLoaded(boolean success, String resourceName, String resourcePath, EffectGLView view) {
                // On success the segmentation model name gets its own handling, and every other
                // resource name is treated as an effect bundle.
                if (success) {
                    ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "onResourceLoadedResult success " + resourceName);
                    // The model file becomes an ElsaModel of DISHES_SEGMENTATION_MODEL type set on
                    // the view, and the view's resourceReady flag is raised.
                    if ("edfu_mbeauty_dishseg_edfu".equals(resourceName)) {
                        ElsaModel elsaModel = new ElsaModel();
                        elsaModel.modelPath = resourcePath;
                        elsaModel.modelType = ElsaModel.ModelType.DISHES_SEGMENTATION_MODEL.ordinal();
                        if (view != null) {
                            ElsaLogger.debug("ElsaLog_", "ElsaMRNRenderEffectView", "setModel ret: " + view.setModel(elsaModel));
                        }
                        view.resourceReady = true;
                    } else {
                        // Locks the view so that the effectItems scan and the pending-set update
                        // run as one step against other callbacks for the same view.
                        synchronized (view) {
                            // Every effect item whose bundle name matches receives the local path,
                            // because several items can share one bundle.
                            for (Map.Entry<String, EffectItem> entry : view.effectItems.entrySet()) {
                                EffectItem effectItem = entry.getValue();
                                if (resourceName.equals(effectItem.ddBundleName)) {
                                    effectItem.updateLocalResource(resourcePath);
                                }
                            }
                            // Set once every requested effect bundle for this view has loaded.
                            Set<String> pending = mPendingBundles.get(view);
                            // A null set means no request list was recorded for this view, so
                            // effectReady is set at once. Example: with pending {a, b}, loading a
                            // leaves {b} and nothing is emitted; loading b empties the set,
                            // removes the entry and sets effectReady.
                            if (pending != null) {
                                pending.remove(resourceName);
                            }
                            if (pending == null || pending.isEmpty()) {
                                mPendingBundles.remove(view);
                                view.effectReady = true;
                            }
                        }
                    }
                    // Report success only once both the model and the effect resources are in place
                    if (view.resourceReady && view.effectReady && (view instanceof ElsaMRNRenderEffectView)) {
                        // Whichever arrives second, the model or the last effect bundle, triggers
                        // this event; the one that arrives first returns without emitting.
                        ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "onResourceLoadSuccess callback");
                        ((ElsaMRNRenderEffectView) view).emitEvent(ElsaEventType.onResourceLoadSuccess, null);
                        return;
                    }
                    return;
                }
                // Any failed load, whether model or effect bundle, emits onResourceLoadFail at
                // once. The pending sets and ready flags are left as they were.
                ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "onResourceLoadedResult failed " + resourceName);
                if (view instanceof ElsaMRNRenderEffectView) {
                    ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "onResourceLoadFail callback");
                    ((ElsaMRNRenderEffectView) view).emitEvent(ElsaEventType.onResourceLoadFail, null);
                }
            }

            // Empty, so no event reaches JS from this callback.
            @Override
            public void onEffectError(int code, String resourceName, String errMsg) {
            }

            // Reply to requestEffects. On success it merges the returned items into the view,
            // records their distinct bundle names as pending, and then requests each bundle; each
            // result comes back through onEffectLoaded above.
            @Override
            public void onEffectUpdated(int code, String resourceName, String resourcePath, HashMap<String, EffectItem> effectItems, EffectGLView view) {
                ElsaLogger.debug("ElsaLog_", "ElsaMRNRenderEffectView", " onRequestSecondaryAbility:" + effectItems.size());
                if (code == ElsaErrorCode.ELSA_ERROR_SUCCESS.getCode()) {
                    view.effectItems.putAll(effectItems);
                    // The set collapses duplicates, so items that share one bundle request it only
                    // once. Example: items x and y in bundle b plus z in bundle c give pending {b,
                    // c} and two loadResource calls.
                    Set<String> effectNameSet = new HashSet<>();
                    for (Map.Entry<String, EffectItem> entry : effectItems.entrySet()) {
                        effectNameSet.add(entry.getValue().getDdBundleName());
                    }
                    // A copy is stored before any load starts, so a load that finishes during the
                    // loop below removes names from this copy and not from the set being iterated.
                    // put replaces any older pending set for the view.
                    mPendingBundles.put(view, new HashSet<>(effectNameSet));
                    for (String effectName : effectNameSet) {
                        EffectServiceManager.getInstance(ElsaViewManager.this.mContext).loadResource(view, effectName);
                    }
                }
            }
        };
    }

    @Override
    @Nonnull
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16444093)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16444093);
        }
        return REACT_CLASS;
    }

    /**
     * Registers each ElsaEventType under its JS name as a direct event, with registrationName
     * equal to that name, so emitEvent calls with these types reach the matching JS prop.
     */
    @Override
    @Nullable
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12830910)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12830910);
        }
        MapBuilder.Builder builder = MapBuilder.builder();
        for (ElsaEventType type : ElsaEventType.values()) {
            String eventName = type.getJSEventName();
            builder.put(eventName, MapBuilder.of("registrationName", eventName));
        }
        return builder.build();
    }

    /**
     * Exposes the shared table from ElsaCommands; its ids return through receiveCommand to
     * dispatchCommand.
     */
    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4892375)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4892375);
        }
        return ElsaCommands.buildCommandMap();
    }

    @Override
    public void receiveCommand(@Nonnull ElsaMRNRenderEffectView root, int commandId, @Nullable ReadableArray args) {
        Object[] objArr = {root, new Integer(commandId), args};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5544242)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5544242);
            return;
        }
        // This manager is the handler, so each id lands on one of the CommandHandler methods
        // below.
        ElsaCommands.dispatchCommand(this, root, commandId, args);
    }

    /**
     * Builds a fresh ElsaInitConfig from the optional id and isDebug keys plus the app id; any
     * missing key keeps the builder's default. The same config object then initializes the view's
     * renderer and the shared service for that view.
     */
    @Override
    public void elsaConfig(ElsaMRNRenderEffectView view, ReadableMap config) {
        if (PatchProxy.isSupport(new Object[]{view, config}, this, changeQuickRedirect, 9613155)) {
            PatchProxy.accessDispatch(new Object[]{view, config}, this, changeQuickRedirect, 9613155);
            return;
        }
        ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "setElsaConfig");
        if (view != null) {
            builder = new ElsaInitConfig.Builder();
            if (config.hasKey("id")) {
                ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "id: " + config.getString("id"));
                this.builder.setBusinessId(config.getString("id"));
            }
            if (config.hasKey("isDebug")) {
                ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "isDebug: " + config.getBoolean("isDebug"));
                this.builder.setDebug(config.getBoolean("isDebug"));
            }
            ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "appId: " + NVGlobal.appId());
            this.builder.setAppId(NVGlobal.appId());
            this.initConfig = this.builder.build();
            view.initRender(this.initConfig);
            EffectServiceManager.getInstance(this.mContext).init(view, this.initConfig);
        }
    }

    @Override
    public void loadElsaResource(ElsaMRNRenderEffectView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 3665403)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 3665403);
            return;
        }
        ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "loadElsaResource");
        // The listener is installed before any request is made, so results from both requests
        // below have somewhere to go.
        EffectServiceManager.getInstance(this.mContext).setResultListener(this.resourceCallback);
        // Starts the model load; its result is handled by the model branch of onEffectLoaded.
        EffectServiceManager.getInstance(this.mContext).loadResource(view, "edfu_mbeauty_dishseg_edfu");
        // Requests the AnimateEffect item list. The reply reaches onEffectUpdated, which then
        // loads each bundle.
        EffectServiceManager.getInstance(this.mContext).requestEffects(view, EffectType.AnimateEffect.getName());
    }

    @Override
    public void startRender(ElsaMRNRenderEffectView renderView) {
        if (PatchProxy.isSupport(new Object[]{renderView}, this, changeQuickRedirect, 11704620)) {
            PatchProxy.accessDispatch(new Object[]{renderView}, this, changeQuickRedirect, 11704620);
            return;
        }
        ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "startRender");
        // With no effect items yet, it returns without touching the controller.
        if (renderView.effectItems.size() < 1) {
            return;
        }
        // Only the first entry the iterator yields is rendered; its local path and filter id form
        // the effect that is added before the animation starts.
        EffectItem effectItem = renderView.effectItems.entrySet().iterator().next().getValue();
        EffectController effectController = this.mRenderResource.get(renderView);
        if (effectController != null) {
            ElsaEffectInfo effectInfo = new ElsaEffectInfo();
            effectInfo.resourcePath = effectItem.localResourcePath;
            effectInfo.shaderId = effectItem.filterId;
            ElsaLogger.debug("ElsaLog_", "ElsaMRNRenderEffectView", "addEffect smoke: " + effectInfo.resourcePath);
            effectController.addEffect(effectInfo);
            effectController.startAnimation();
        }
    }

    @Override
    public void stopRender(ElsaMRNRenderEffectView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8330271)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 8330271);
            return;
        }
        ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "stopRender");
        EffectController effectController = this.mRenderResource.get(view);
        if (effectController != null) {
            // Stops the animation, then adds an ElsaEffectInfo with no fields assigned, as the
            // "addEffect none" log shows.
            effectController.stopAnimation();
            ElsaEffectInfo effectInfo = new ElsaEffectInfo();
            ElsaLogger.debug("ElsaLog_", "ElsaMRNRenderEffectView", "addEffect none: " + effectInfo.resourcePath);
            effectController.addEffect(effectInfo);
        }
    }

    @Override
    public void setImageURL(ElsaMRNRenderEffectView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, 4596882)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, 4596882);
            return;
        }
        ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "setImageURL");
        // Both setImageURL and setImagePath send the string unchanged to setInputImage, and from
        // there to Picasso.load.
        setInputImage(view, url);
    }

    @Override
    public void setImagePath(ElsaMRNRenderEffectView view, String path) {
        if (PatchProxy.isSupport(new Object[]{view, path}, this, changeQuickRedirect, 15216270)) {
            PatchProxy.accessDispatch(new Object[]{view, path}, this, changeQuickRedirect, 15216270);
            return;
        }
        ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "setImagePath");
        setInputImage(view, path);
    }

    /**
     * Like elsaConfig but takes a ready-made config and does not store it in initConfig; a null
     * view is ignored.
     */
    public void setMedicalConfig(ElsaMRNRenderEffectView view, ElsaInitConfig config) {
        Object[] objArr = {view, config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1268069)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1268069);
        } else if (view != null) {
            view.initRender(config);
            EffectServiceManager.getInstance(this.mContext).init(view, config);
        }
    }

    @Override
    @Nonnull
    public ElsaMRNRenderEffectView createViewInstance(@Nonnull ThemedReactContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11487549)) {
            return (ElsaMRNRenderEffectView) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11487549);
        }
        ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "createViewInstance");
        // Each new view overwrites the shared context, so later service lookups and image loads
        // use the most recent one.
        this.mContext = context;
        ElsaMRNRenderEffectView view = new ElsaMRNRenderEffectView(this.mContext);
        view.setReactContext(context);
        // Each view gets its own controller, attached to it and stored in mRenderResource so that
        // the command and callback methods can find it.
        EffectController effectController = ServiceFactory.createController(this.mContext);
        effectController.attachView(view);
        this.mRenderResource.put(view, effectController);
        // When the surface changes, this re-adds the first effect item and restarts the animation,
        // so the effect is applied again on the new surface.
        view.setOnSurfaceChange(new SurfaceChangeListener() {
            @Override
            public void onSurfaceChange(ElsaMRNRenderEffectView view2) {
                // Before onEffectUpdated has filled effectItems, there is nothing to apply again.
                if (view2.effectItems.size() < 1) {
                    return;
                }
                EffectItem effectItem = view2.effectItems.entrySet().iterator().next().getValue();
                EffectController effectController2 = (EffectController) ElsaViewManager.this.mRenderResource.get(view2);
                if (effectController2 != null) {
                    ElsaEffectInfo effectInfo = new ElsaEffectInfo();
                    effectInfo.resourcePath = effectItem.localResourcePath;
                    effectInfo.shaderId = effectItem.filterId;
                    ElsaLogger.debug("ElsaLog_", "ElsaMRNRenderEffectView", "addEffect smoke: " + effectInfo.resourcePath);
                    effectController2.addEffect(effectInfo);
                    effectController2.startAnimation();
                }
            }
        });
        return view;
    }

    /**
     * Releases and removes this view's controller, drops any pending bundle set, and releases the
     * shared service once no views remain. If called twice for one view, the second call finds no
     * controller and skips that release.
     */
    @Override
    public void destroy(ElsaMRNRenderEffectView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 12738689)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 12738689);
            return;
        }
        ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "destroy");
        // The stored controller is read through its EffectEngine type, which is enough to call
        // release.
        EffectEngine effectEngine = this.mRenderResource.get(view);
        if (effectEngine != null) {
            effectEngine.release();
            this.mRenderResource.remove(view);
        }
        mPendingBundles.remove(view);
        // Example: with two views, destroying the first leaves size 1 and the service alive;
        // destroying the second brings the size to 0 and releases the service.
        if (this.mRenderResource.size() == 0) {
            EffectServiceManager.getInstance(this.mContext).release();
        }
    }

    /**
     * Same wiring as the ThemedReactContext overload, except that no React context is set on the
     * view.
     */
    public ElsaMRNRenderEffectView createViewInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11541046)) {
            return (ElsaMRNRenderEffectView) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11541046);
        }
        this.mContext = context;
        ElsaMRNRenderEffectView view = new ElsaMRNRenderEffectView(this.mContext);
        EffectController effectController = ServiceFactory.createController(this.mContext);
        effectController.attachView(view);
        this.mRenderResource.put(view, effectController);
        view.setOnSurfaceChange(new SurfaceChangeListener() {
            @Override
            public void onSurfaceChange(ElsaMRNRenderEffectView view2) {
                if (view2.effectItems.size() < 1) {
                    return;
                }
                EffectItem effectItem = view2.effectItems.entrySet().iterator().next().getValue();
                EffectController effectController2 = (EffectController) ElsaViewManager.this.mRenderResource.get(view2);
                if (effectController2 != null) {
                    ElsaEffectInfo effectInfo = new ElsaEffectInfo();
                    effectInfo.resourcePath = effectItem.localResourcePath;
                    effectInfo.shaderId = effectItem.filterId;
                    ElsaLogger.debug("ElsaLog_", "ElsaMRNRenderEffectView", "addEffect smoke: " + effectInfo.resourcePath);
                    effectController2.addEffect(effectInfo);
                    effectController2.startAnimation();
                }
            }
        });
        return view;
    }

    private void setInputImage(ElsaMRNRenderEffectView view, String imageUrl) {
        if (PatchProxy.isSupport(new Object[]{view, imageUrl}, this, changeQuickRedirect, 2447594)) {
            PatchProxy.accessDispatch(new Object[]{view, imageUrl}, this, changeQuickRedirect, 2447594);
            return;
        }
        // A new target is made for each call. The set holds it strongly because the target holds
        // the view only weakly, and Picasso keeps only a weak reference to a Target; without the
        // set, the target could be collected before a result arrives.
        InputImageTarget inputImageTarget = new InputImageTarget(view);
        mPendingTargets.add(inputImageTarget);
        Picasso.with(this.mContext.getApplicationContext()).load(imageUrl).into(inputImageTarget);
    }

    public interface SurfaceChangeListener {
        void onSurfaceChange(ElsaMRNRenderEffectView elsaMRNRenderEffectView);
    }

    /**
     * Holds the view through a WeakReference, so a view dropped before the image arrives is
     * skipped and not kept alive.
     */
    class InputImageTarget implements Target {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<ElsaMRNRenderEffectView> viewRef;

        public InputImageTarget(ElsaMRNRenderEffectView view) {
            Object[] objArr = {ElsaViewManager.this, view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14655525)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14655525);
                return;
            }
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Object[] objArr = {bitmap, from};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4845201)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4845201);
                return;
            }
            // Removed first so that the strong hold ends even when the view is already gone.
            ElsaViewManager.this.mPendingTargets.remove(this);
            ElsaMRNRenderEffectView view = this.viewRef.get();
            if (view == null) {
                return;
            }
            ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "setInputImage onResourceReady");
            // Copies into a mutable ARGB_8888 bitmap so each pixel takes 4 bytes whatever the
            // decoded config was, and getByteCount sizes the buffer. Example: a 100x50 image gives
            // 20000 bytes.
            Bitmap tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            ByteBuffer byteBuffer = ByteBuffer.allocate(tempBitmap.getByteCount());
            tempBitmap.copyPixelsToBuffer(byteBuffer);
            byte[] data = byteBuffer.array();
            ElsaImageBuffer imageBuffer = new ElsaImageBuffer();
            imageBuffer.width = tempBitmap.getWidth();
            // Stride is set to the width in pixels and channel to 4, matching the four bytes per
            // pixel of the copy.
            imageBuffer.stride = tempBitmap.getWidth();
            imageBuffer.height = tempBitmap.getHeight();
            imageBuffer.format = 0;
            imageBuffer.channel = 4;
            imageBuffer.orientation = 0;
            imageBuffer.isMirror = false;
            imageBuffer.data = data;
            EffectController effectController = (EffectController) ElsaViewManager.this.mRenderResource.get(view);
            if (effectController != null) {
                ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "setImageBuffer");
                effectController.setImageBufferReadyCallback(new EffectGLView.ImageBufferReadyCallback() {
                });
                // The pixels go only to this view's controller; if there is no controller, the
                // decoded image is dropped.
                effectController.setImageBuffer(imageBuffer);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Object[] objArr = {errorDrawable};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 311890)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 311890);
                return;
            }
            // Failure also ends the strong hold and, if the view still exists, emits onPicLoadFail
            // to JS.
            ElsaViewManager.this.mPendingTargets.remove(this);
            ElsaMRNRenderEffectView view = this.viewRef.get();
            if (view == null) {
                return;
            }
            ElsaLogger.info("ElsaLog_", "ElsaMRNRenderEffectView", "setInputImage onLoadFailed: ");
            view.emitEvent(ElsaEventType.onPicLoadFail, null);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
