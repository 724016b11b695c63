/*
 * Replays a page's cached rendering document onto the MSC UI queues. initBlink builds a
 * CachedDocument from the stored binary and attaches a BlinkNativeCallback. attachRootView or
 * setRenderHost fixes the root tag and context. loadRenderingCache reads the cache and, on
 * success, flushes its UI commands and registers the root node. Command batches reaching the
 * callback are decoded by applyBatchOps into create, child, prop, transform and size operations.
 * Text layouts pass through updateLayout, createNode and buildViewTree to rebuild a text node
 * tree. nodesById and viewTypesById persist across batches, and the reader fields are shared by
 * every decode.
 */
package com.meituan.msc.blink;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.msc.renderer.CachedDocument;
import com.meituan.android.msc.renderer.NativeCallback;
import com.meituan.android.msc.renderer.RendererNative;
import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.msc.uimanager.UIViewOperationQueue;
import com.meituan.msc.uimanager.ViewAtIndex;
import com.meituan.msc.views.MSCRNView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

import unnamed.BatchReader;
import unnamed.ByteBufferTable;
import unnamed.ByteFieldTable;
import unnamed.ByteTable;
import unnamed.CacheFileUtils;
import unnamed.CreateViewTable;
import unnamed.ErrorStatus;
import unnamed.FlatFrame;
import unnamed.FlatTable2;
import unnamed.FlatTableReader2;
import unnamed.FlatTableReader3;
import unnamed.FloatFieldReader;
import unnamed.FontLoader;
import unnamed.ChildView;
import unnamed.Logger11;
import unnamed.MapWrapper;
import unnamed.MessageTable2;
import unnamed.OpType;
import unnamed.PixelUtil2;
import unnamed.PropsTable;
import unnamed.RootTable;
import unnamed.ShadowNodeUpdater;
import unnamed.SpanTextView;
import unnamed.TextFragment;
import unnamed.TextShadowNode;
import unnamed.TextStyle;
import unnamed.ThemedContext;
import unnamed.VarargsInvoker;
import unnamed.ViewConfig;

public class RenderingCachedBlinkNodeManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These decoding objects are each reused for every command rather than allocated per entry.
     * applyBatchOps is synchronized, so only one batch at a time fills them.
     */
    public BatchReader batchReader;
    public ByteBufferTable commandReader;
    public FlatTable2 childFrame;
    public FlatTableReader2 childListReader;
    public CachedDocument cachedDocument;
    public CreateViewTable createViewReader;
    /**
     * Starts at 10001 and grows by one for each batch whose applyBatchOps reports a layout reason
     * of 0.
     */
    public int nextId;
    public MessageTable2 propsReader;
    public FlatFrame layoutData;
    public PropsTable propsHolder;
    public FloatFieldReader transformReader;
    public FlatTableReader3 transformHolder;
    public ByteFieldTable layoutReasonHolder;
    public ByteTable tmpProps;
    public String blinkStorePath;
    public ReactContext reactContext;
    /**
     * Text nodes built by createNode, keyed by view id. Entries persist across batches, so a later
     * entry for the same id updates the existing node instead of making a new one.
     */
    public Map<Integer, ChildView> nodesById;
    /**
     * Type from the last create command for each id. Later commands look their type up here, and
     * an id never created gives null.
     */
    public Map<Integer, String> viewTypesById;
    public int rootViewId;
    public ThemedContext renderHost;
    /**
     * View types for which applyBatchOps records the type but enqueues no create.
     */
    public List<String> textViewTypes;

    static {
        Paladin.record(8376969005816886318L);
    }

    public RenderingCachedBlinkNodeManager(ReactContext reactContext, WeakReference<MSCRNView> mscHostRef) {
        Object[] objArr = {reactContext, mscHostRef};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy redirects this constructor, the call goes there and none of the fields
        // below are initialised.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 674910)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 674910);
            return;
        }
        this.nodesById = new ConcurrentHashMap();
        this.textViewTypes = Arrays.asList("MSCRawText", "MSCVirtualText");
        this.viewTypesById = new ConcurrentHashMap();
        this.nextId = 10001;
        this.propsReader = new MessageTable2();
        this.batchReader = new BatchReader();
        this.commandReader = new ByteBufferTable();
        this.childListReader = new FlatTableReader2();
        this.propsHolder = new PropsTable();
        this.transformReader = new FloatFieldReader();
        this.transformHolder = new FlatTableReader3();
        this.layoutData = new FlatFrame();
        this.layoutReasonHolder = new ByteFieldTable();
        this.createViewReader = new CreateViewTable();
        this.childFrame = new FlatTable2();
        this.tmpProps = new ByteTable();
        this.reactContext = reactContext;
    }

    private TextShadowNode buildViewTree(int rootId, List<ChildView> nodes) {
        Object[] objArr = {Integer.valueOf(rootId), nodes};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3650385)) {
            return (TextShadowNode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3650385);
        }
        // The first pass indexes nodes by viewId so the second pass can resolve any parent
        // regardless of list order. With a duplicate id, the later node wins the index.
        Map<Integer, ChildView> index = new HashMap<>();
        for (ChildView node : nodes) {
            index.put(Integer.valueOf(node.viewId), node);
        }
        for (ChildView node2 : nodes) {
            int parentId = node2.parentTag;
            // An id of 0 or less means no parent. A parent that is absent from this list, or is
            // not a TextShadowNode, gets no children here.
            if (parentId > 0) {
                ChildView view = index.get(Integer.valueOf(parentId));
                if (view instanceof TextShadowNode) {
                    TextShadowNode textShadowNode = (TextShadowNode) view;
                    textShadowNode.addChild(node2);
                }
            }
        }
        // Null when rootId is not among the nodes, which updateLayout treats as nothing to render.
        ChildView rootNode = index.get(Integer.valueOf(rootId));
        return (TextShadowNode) rootNode;
    }

    private ChildView createNode(ReactContext host, MessageTable2 createViewData) {
        Object[] objArr = {host, createViewData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2702470)) {
            return (ChildView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2702470);
        }
        // The name selects the branch: "raw" and "inline" must match exactly, and any other name,
        // null included, builds a styled text container. Nodes are looked up by id first, and the
        // cast assumes an id keeps the same kind across calls.
        String type = createViewData.getName();
        int id = createViewData.getKind();
        int parentId = createViewData.getSize();
        if ("raw".equals(type)) {
            ErrorStatus childView = (ErrorStatus) this.nodesById.get(Integer.valueOf(id));
            if (childView == null) {
                childView = new ErrorStatus(id, "MSCRawText");
                this.nodesById.put(Integer.valueOf(id), childView);
            }
            // Parent and detail are overwritten on every call, so a reused node reflects the
            // latest entry.
            childView.parentTag = parentId;
            childView.detail = createViewData.getTag();
            return childView;
        } else if ("inline".equals(type)) {
            SpanTextView view = (SpanTextView) this.nodesById.get(Integer.valueOf(id));
            if (view == null) {
                view = new SpanTextView(this.reactContext, id, "MSCImage");
                this.nodesById.put(Integer.valueOf(id), view);
            }
            // An inline item whose parent text has not been seen yet creates and registers that
            // parent here. The parent's own entry, processed later, then reuses it instead of
            // replacing it.
            TextShadowNode parentText = (TextShadowNode) this.nodesById.get(Integer.valueOf(parentId));
            if (parentText == null) {
                parentText = new TextShadowNode(host, parentId, "MSCText");
                this.nodesById.put(Integer.valueOf(parentId), parentText);
            }
            parentText.addSpan(view);
            view.setLayoutInfo(parentText);
            view.parentTag = parentId;
            // Both offsets arrive in pixels and are stored in dip.
            view.horizontalOffset = PixelUtil2.pxToDip(createViewData.getScale());
            view.verticalOffset = PixelUtil2.pxToDip(createViewData.getWidth());
            return view;
        } else {
            // A fresh TextStyle is installed on each call, dropping any earlier size or line
            // height on a reused node.
            TextStyle style = new TextStyle();
            TextShadowNode view2 = (TextShadowNode) this.nodesById.get(Integer.valueOf(id));
            if (view2 == null) {
                view2 = new TextShadowNode(host, id, "MSCText");
                this.nodesById.put(Integer.valueOf(id), view2);
            }
            view2.setTextStyle(style);
            view2.parentTag = parentId;
            view2.markDirty();
            view2.color = createViewData.getCount();
            view2.fontFamily = createViewData.getLabel();
            String fontStyle = createViewData.getUrl();
            // Only exact strings map: "italic" gives 2, "normal" gives 0, and anything else, null
            // included, gives -1.
            view2.fontStyle = "italic".equals(fontStyle) ? 2 : "normal".equals(fontStyle) ? 0 : -1;
            // Integer division drops the remainder before the lookup, so 30 and 31 both pass 7.
            view2.fontWeight = FontLoader.toFontWeight(createViewData.getIndex() / 4);
            int numberOfLines = createViewData.getFlags();
            view2.numberOfLines = numberOfLines;
            // 0 is stored on the node as -1, while the props map below still records the value as
            // read.
            if (numberOfLines == 0) {
                view2.numberOfLines = -1;
            }
            String textOverflow = createViewData.getSubtitle();
            // Empty or null overflow and decoration strings leave the node's current settings
            // untouched.
            if (!TextUtils.isEmpty(textOverflow)) {
                view2.setEllipsizeMode(textOverflow);
            }
            String textDecoration = createViewData.getTitle();
            if (!TextUtils.isEmpty(textDecoration)) {
                view2.setTextDecoration(textDecoration);
            }
            String textAlign = createViewData.getCaption();
            view2.setTextAlign(textAlign);
            style.setBaseSize(createViewData.getPriority());
            // The cast truncates, so a value under 1 becomes 0 and is neither set on the style nor
            // put in the props.
            int lineHeight = (int) createViewData.getDepth();
            if (lineHeight > 0) {
                style.setLineHeight(lineHeight);
            }
            style.setFontSize((int) createViewData.getHeight());
            // Props mirror the node's settings. fontStyle and textAlign are added even when null,
            // and fontSize is converted from pixels to dip.
            HashMap<String, Object> props = new HashMap<>();
            props.put("color", view2.color);
            if (!TextUtils.isEmpty(view2.fontFamily)) {
                props.put("fontFamily", view2.fontFamily);
            }
            props.put("fontStyle", fontStyle);
            if (view2.fontWeight > 0) {
                props.put("fontWeight", Integer.valueOf(view2.fontWeight));
            }
            props.put("numberOfLines", Integer.valueOf(numberOfLines));
            // An empty but non-null overflow still adds both keys, unlike setEllipsizeMode above,
            // which needs a non-empty value.
            if (textOverflow != null) {
                props.put("ellipsizeMode", createViewData.getDescription());
                props.put("textOverflow", textOverflow);
            }
            props.put("textAlign", textAlign);
            props.put("fontSize", PixelUtil2.pxToDip(style.getFontSize()));
            if (lineHeight > 0) {
                props.put("lineHeight", style.getLineHeight());
            }
            props.put("letterSpacing", style.getLetterSpacing());
            view2.setProps(props);
            return view2;
        }
    }

    private synchronized boolean applyBatchOps(ByteBuffer batchOps) throws JSONException {
        Object[] objArr = {batchOps};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5334225)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5334225)).booleanValue();
        }
        // This queue takes children, props, transforms, sizes and op 4 layouts. Creates go through
        // getOperationQueue() instead.
        UIViewOperationQueue queue = getUIImplementation().getUIViewOperationQueue();
        // Entries are handled in order. The result is true when any op 11 carries layout reason 0.
        BatchReader.load(batchOps, this.batchReader);
        int n = this.batchReader.getCount();
        boolean hasLayoutOuter = false;
        for (int i = 0; i < n; i++) {
            this.batchReader.readEntry(this.commandReader, i);
            int viewId = this.commandReader.getInt();
            byte op = this.commandReader.getByte();
            OpType.checkOp(op);
            // This is read before the op is handled, so for a create it is the type from an
            // earlier create of the same id, or null.
            String viewType = this.viewTypesById.get(Integer.valueOf(viewId));
            if (op == 2) {
                // The root already exists as the host view given to setRenderHost, so its create
                // is skipped and its type is not recorded.
                if (viewId != this.rootViewId) {
                    this.commandReader.getTable(this.createViewReader);
                    String viewType2 = this.createViewReader.getViewType();
                    this.viewTypesById.put(Integer.valueOf(viewId), viewType2);
                    // Text types are recorded in viewTypesById, but no create is enqueued for
                    // them.
                    if (!this.textViewTypes.contains(viewType2)) {
                        HashMap<String, Object> props = TransformKey.generatePropsForCreateView(this.createViewReader);
                        getUIImplementation().getOperationQueue().enqueueCreateView(this.renderHost, -1, viewId, viewType2, new ViewConfig(new MapWrapper(props)));
                    }
                }
            } else if (op != 4) {
                // Only additions are sent, since the move and remove arguments are null. Each
                // child frame's two int fields form one ViewAtIndex, and a count of 0 sends an
                // empty array.
                if (op == 6) {
                    this.commandReader.getTable(this.childListReader);
                    int childCount = this.childListReader.getIntValue();
                    ViewAtIndex[] mappings = new ViewAtIndex[childCount];
                    if (childCount > 0) {
                        for (int j = 0; j < childCount; j++) {
                            this.childListReader.getTable(this.childFrame, j);
                            mappings[j] = new ViewAtIndex(this.childFrame.readIntAtSlot4(), this.childFrame.readIntAtSlot6());
                        }
                    }
                    queue.enqueueManageChildren(viewId, null, mappings, null);
                } else if (op != 8) {
                    if (op == 9) {
                        this.commandReader.getTable(this.transformHolder);
                        HashMap<String, Object> props2 = TransformKey.generateTransform(this.transformHolder);
                        // An empty transform result enqueues nothing.
                        if (props2.size() > 0) {
                            queue.enqueueUpdateProps(viewId, "", new ViewConfig(new MapWrapper(props2)));
                        }
                    } else if (op != 10) {
                        if (op != 11) {
                            Logger11.warn("MSCLOG Android", "onFbsBatchCompleteInner in cached document doesnt support type " + ((int) op));
                        } else {
                            // Reason 0 is the only one acted on; any other is logged and the batch
                            // continues.
                            this.commandReader.getTable(this.layoutReasonHolder);
                            if (this.layoutReasonHolder.readByte() == 0) {
                                hasLayoutOuter = true;
                            } else {
                                Logger11.warn("MSCLOG Android", "onFbsBatchCompleteInner cached document doest support this layoutReason " + ((int) this.layoutReasonHolder.readByte()));
                            }
                        }
                    } else {
                        // A failure in one layout command is logged, and the loop goes on, so
                        // later commands in the batch still apply.
                        try {
                            this.commandReader.getTable(this.layoutData);
                            updateLayout(viewId, viewType, this.layoutData);
                            // The four layout values are truncated to int, so 12.7 becomes 12.
                            queue.enqueueUpdateSize(viewId, (int) this.layoutData.getLeft(), (int) this.layoutData.getScale(), (int) this.layoutData.getTop(), (int) this.layoutData.getAlpha(), viewType);
                        } catch (Throwable th) {
                            Logger11.error("RenderingCachedBlinkNodeManager", th);
                        }
                    }
                } else {
                    this.commandReader.getTable(this.propsHolder);
                    this.propsHolder.readFrom(this.tmpProps);
                    Pair pair = TransformKey.generateProps(this.tmpProps);
                    // Props are sent only when decoding gave a pair with a non-null first map.
                    if (!(pair == null || pair.first == null)) {
                        queue.enqueueUpdateProps(viewId, "", new ViewConfig(new MapWrapper((HashMap) pair.first)));
                    }
                }
            } else {
                // Op 4 is decoded by ShadowNodeUpdater straight from the command reader onto the
                // same queue.
                ShadowNodeUpdater.applyLayout(this.commandReader, this.transformReader, true, null, op, viewId, viewType, queue, null);
            }
        }
        return hasLayoutOuter;
    }

    private void updateLayout(int viewId, String viewType, FlatFrame layoutInfo) {
        Object[] objArr = {Integer.valueOf(viewId), viewType, layoutInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10604785)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10604785);
            return;
        }
        // Each text entry is decoded into the shared propsReader, and createNode copies its values
        // out before the next getEntry overwrites it.
        RootTable textsInfo = layoutInfo.getBorder();
        List<ChildView> rawTexts = new ArrayList<>();
        int n = textsInfo.getCount();
        for (int i = 0; i < n; i++) {
            textsInfo.getEntry(this.propsReader, i);
            ChildView rawText = createNode(this.reactContext, this.propsReader);
            rawTexts.add(rawText);
        }
        // The table's version field serves as the root id of the text tree.
        TextShadowNode rootTextView = buildViewTree(textsInfo.getVersion(), rawTexts);
        if (rootTextView != null) {
            rootTextView.measure(Float.MAX_VALUE, 0.0F);
            HashMap<String, Object> props = rootTextView.props;
            if (props != null) {
                getUIImplementation().getOperationQueue().enqueueUpdateProps(viewId, "", new ViewConfig(new MapWrapper(props)));
            }
            // The fragment pairs the built text with four layout values and the root's alignment
            // and break settings. It is kept on the node as extraData and sent to the view as its
            // tag.
            TextFragment fragment = new TextFragment(rootTextView.getText(), -1, false, layoutInfo.getCenterX(), layoutInfo.getRight(), layoutInfo.getBottom(), layoutInfo.getCenterY(), rootTextView.textAlign, rootTextView.textBreakStrategy, rootTextView.justificationMode);
            rootTextView.extraData = fragment;
            getUIImplementation().getOperationQueue().enqueueSetTag(viewId, fragment);
        }
    }

    public boolean initBlink(ReactContext reactContext, String appId, String pagePath, File binaryPath, int[] cacheSize, int minLoadDuration, AppEngine appEngine, VarargsInvoker onPageInit) {
        Object[] objArr = {reactContext, appId, pagePath, binaryPath, cacheSize, Integer.valueOf(minLoadDuration), appEngine, onPageInit};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16443338)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16443338)).booleanValue();
        }
        Logger11.info("RenderingCachedBlinkNodeManager", "initBlink");
        // A nonexistent binary returns false before cachedDocument is assigned. loadRenderingCache
        // then returns -1, and the package path getters have no document to read.
        if (binaryPath == null || !binaryPath.exists()) {
            return false;
        }
        this.blinkStorePath = binaryPath.getAbsolutePath();
        // The renderer's native side is initialised before the JNI document is created from the
        // page path.
        RendererNative.initIfNeed(true, MSCRenderConfig.getRendererInitFlag());
        Logger11.info("MSCLOG Android", "init blink store is : " + binaryPath + ", appId: " + appId + ", pagePath: " + pagePath);
        // The cache path is computed on request from the engine, app id and page path rather than
        // stored.
        this.cachedDocument = new CachedDocument(RendererNative.jni_DocumentNewCachedJNI(-1, pagePath), 0L, new CachedDocument.CachePathProvider() {
            @Override // com.meituan.android.msc.renderer.CachedDocument.CachePathProvider
            public String getCachePath() {
                return CacheFileUtils.getPageCachePath(appEngine, appId, pagePath);
            }
        });
        this.cachedDocument.setUp(0, 0L);
        // The window size and minimum load duration are applied only when cacheSize holds exactly
        // two values; otherwise neither is set.
        if (!(cacheSize == null || cacheSize.length != 2)) {
            this.cachedDocument.setCacheWindowSize(cacheSize[0], cacheSize[1]);
            this.cachedDocument.setMinLastLoadDurationThresholdInMs(minLoadDuration);
        }
        // Every batch the document reports reaches applyBatchOps through this callback, which then
        // invokes onPageInit.
        this.cachedDocument.setNativeCallBack(new BlinkNativeCallback(onPageInit));
        return true;
    }

    public void destroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 902958)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 902958);
        } else if (this.cachedDocument != null) {
            this.cachedDocument.onDestroy();
        }
    }

    /**
     * rootViewId decides which create applyBatchOps skips and which id loadRenderingCache
     * registers. renderHost is the context for each view it creates, so set both before loading
     * the cache.
     */
    public void setRenderHost(int rootViewId, ThemedContext renderHost) {
        this.rootViewId = rootViewId;
        this.renderHost = renderHost;
    }

    /** Registers the page's root view (of tag rootTag) as the root of the cached tree; its views are made with the page's context. */
    public void attachRootView(int rootTag, com.meituan.msc.modules.viewmanager.MSCUIManagerModule uiManagerModule) {
        // An existing UIManagerModule on the context is kept; the given one is installed only when
        // none is set.
        if (reactContext.getUIManagerModule() == null) {
            reactContext.setUIManagerModule(uiManagerModule);
        }
        setRenderHost(rootTag, new ThemedContext(reactContext, reactContext));
    }

    public int loadRenderingCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8712158)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8712158)).intValue();
        }
        // -1 means initBlink never produced a document. Other values come from readRenderingCache,
        // where only 0 is treated as success.
        if (this.cachedDocument == null) {
            return -1;
        }
        int result = this.cachedDocument.readRenderingCache(this.blinkStorePath);
        if (result == 0) {
            // On success, pending UI commands are flushed and the root is registered as a plain
            // MSCView node under rootViewId.
            this.cachedDocument.flushUICommands();
            ChildView rootView = new ChildView(this.rootViewId, "MSCView");
            this.nodesById.put(Integer.valueOf(this.rootViewId), rootView);
        }
        return result;
    }

    private int getNextId() {
        return this.nextId;
    }

    /**
     * Post-increment: this returns the current id, such as 10001, and leaves 10002 for the next
     * call.
     */
    private int allocateNextId() {
        int i = this.nextId;
        this.nextId = i + 1;
        return i;
    }

    public String getMainPackagePath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13040811)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13040811);
        }
        // Requires a successful initBlink, since cachedDocument is dereferenced without a check.
        return this.cachedDocument.getCachedMainPackageFilePath();
    }

    public String getSubPackagePath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13651015)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13651015);
        }
        return this.cachedDocument.getCachedSubPackageFilePath();
    }

    public UIImplementation getUIImplementation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11439607)) {
            return (UIImplementation) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11439607);
        }
        // Both queues used by applyBatchOps and updateLayout come from this implementation.
        return this.reactContext.getUIImplementation();
    }

    @Keep
    private class BlinkNativeCallback implements NativeCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public VarargsInvoker callback;

        public BlinkNativeCallback(VarargsInvoker callback2) {
            Object[] objArr = {RenderingCachedBlinkNodeManager.this, callback2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10875074)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10875074);
                return;
            }
            this.callback = callback2;
        }

        /**
         * Each buffer gets exactly one invoke: with the caught throwable on failure, or with no
         * arguments on success. JSONException and any other Throwable are reported the same way,
         * and nextId advances only when applyBatchOps returned true.
         */
        private synchronized void onNativeCallbackInner(ByteBuffer buffer) {
            Object[] objArr = {buffer};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 708698)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 708698);
                return;
            }
            RenderingCachedBlinkNodeManager.this.getNextId();
            try {
                if (RenderingCachedBlinkNodeManager.this.applyBatchOps(buffer)) {
                    RenderingCachedBlinkNodeManager.this.allocateNextId();
                }
            } catch (JSONException e) {
                this.callback.invoke(e);
                return;
            } catch (Throwable ex) {
                this.callback.invoke(ex);
                return;
            }
            this.callback.invoke();
        }

        @Override // com.meituan.android.msc.renderer.NativeCallback
        public void onRenderStep(int sign) {
        }

        @Override // com.meituan.android.msc.renderer.NativeCallback
        public synchronized void onNativeCallback(ByteBuffer buffer) {
            Object[] objArr = {buffer};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2061528)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2061528);
                return;
            }
            onNativeCallbackInner(buffer);
        }

        @Override // com.meituan.android.msc.renderer.NativeCallback
        public float[] getTextAttachmentFrame(int sign, int attachmentIndex) {
            Object[] objArr = {Integer.valueOf(sign), Integer.valueOf(attachmentIndex)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3742220) ? (float[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3742220) : new float[]{0.0F, 0.0F};
        }

        @Override // com.meituan.android.msc.renderer.NativeCallback
        public float[] measureText(int sign, double width, double height, ByteBuffer text) {
            Object[] objArr = {Integer.valueOf(sign), Double.valueOf(width), Double.valueOf(height), text};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6234994) ? (float[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6234994) : new float[]{0.0F, 0.0F};
        }
    }
}
