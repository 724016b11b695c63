/*
 * Keeps the registry of native Android views for a page, mapping each integer tag to its View and
 * to the ViewManager2 that created it, and applies tree operations from script batches on the UI
 * thread: creating views, adding, removing and deleting children, layout, props, extra data and
 * commands. A registered view's id is set to its tag, so lookups by tag and unregistering by
 * view.getId() depend on the two staying equal. When the runtime delegate enables SR, checked once
 * per context and cached, most of these operations go to an SRHierarchyManager instead of
 * viewsByTag. Dropped views can be parked in recycled pools, and createViewInternal can take them
 * back out through tryReuseBlinkView. Measurement helpers map view rectangles up the parent chain,
 * and a popup menu and touch-lock helper work on views found by tag.
 */
package com.meituan.msc.uimanager;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupMenu;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.jse.bridge.JSApplicationIllegalArgumentException;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.jse.bridge.SoftAssertions;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.mmpviews.image.MPRoundImageView;
import com.meituan.msc.mmpviews.msiviews.MSCMSIViewGroup;
import com.meituan.msc.mmpviews.msiviews.MSIViewManager;
import com.meituan.msc.mmpviews.swiper.MPSwiperItemViewManager;
import com.meituan.msc.performance.OnlineTrace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import unnamed.ViewListenerHolder;
import unnamed.ViewConfig;
import unnamed.TouchLockInterceptor;
import unnamed.ViewManager2;
import unnamed.TouchTargetFinder;
import unnamed.ThemedContext;
import unnamed.HitchReporter;
import unnamed.MarkerIdHolder;
import unnamed.LogUtil;
import unnamed.InnerViewProvider;
import unnamed.BaseUiNode;
import unnamed.RelayoutParent;
import unnamed.ViewFinder;
import unnamed.ViewDataCollector;
import unnamed.SRHierarchyManager;
import unnamed.VarargsInvoker;
import unnamed.GuardedViewHierarchyManager;
import unnamed.ViewGroupAdapter;
import unnamed.ViewWrapper;
import unnamed.ViewChangeListener;
import unnamed.Supplier;
import unnamed.CustomLayoutChild;
import unnamed.RootViewNode;
import unnamed.ViewUtils;

@NotThreadSafe
public class NativeViewHierarchyManager {
    /**
     * Static counter shared by every instance; createViewInternal increments it once per call,
     * including calls that SR handles.
     */
    public static final AtomicLong updateCounter;
    public ReactContext reactContext;
    public ViewManagerRegistry viewManagerRegistry;
    /**
     * Tag to native view for the non-SR path; every entry's View has its id set to the same tag.
     */
    public SparseArray<View> viewsByTag;
    /**
     * Tag to the manager that owns the view under that tag; dropViewInternal treats a missing
     * entry here as "already dropped" and does nothing.
     */
    public SparseArray<ViewManager2> viewManagersByTag;
    /**
     * Tags registered through addRootViewGroup; SparseBooleanArray keeps keys sorted, so keyAt(0)
     * is the smallest root tag.
     */
    public SparseBooleanArray rootTags;
    public RNRootViewManager rootViewManager;
    /**
     * Recomputed on every setReactContext call; createViewInternal reads it to decide whether a
     * reused round image is cleared before its src prop is set again.
     */
    public boolean roundImageEnabled;
    /**
     * True only when this object is a GuardedViewHierarchyManager.
     */
    public boolean guarded;

    /**
     * The menu most recently shown by showPopupMenu, kept so dismissPopupMenu can close it.
     */
    public PopupMenu popupMenu;
    @NonNull
    public HitchReporter perfMonitor;
    /**
     * Per parent tag, the child ids that manageChildren skips when it maps an insert index;
     * created lazily and pruned of empty sets.
     */
    public HashMap<Integer, Set<Integer>> childIdsByTag;
    /**
     * Shared by every view created here (passed into createView) and updated by
     * setNativeResponderBlocked and clearTouchLocks.
     */
    public TouchLockInterceptor touchLockInterceptor;
    public Supplier<OnlineTrace> traceSupplier;
    /**
     * Stays -1 until setTraceId is called; reportTrace looks up a UI trace entry only for a value
     * of 0 or more.
     */
    public int traceId;

    /**
     * Views parked by recycleView, keyed by their id at drop time; tryReuseBlinkView removes an
     * entry when it hands that view out.
     */
    public SparseArray<View> recycledViews;
    public SparseArray<ViewManager2> recycledViewManagers;
    public SRHierarchyManager srManager;
    /**
     * Null until isSREnabled first runs with a context; after that the SR decision is never
     * recomputed.
     */
    public Boolean srEnabledCache;

    /**
     * Scratch rectangle reused by fillFrame, so measurements must not overlap; the UI-thread
     * assertions keep them sequential.
     */
    public RectF tempRect;
    /**
     * Told the id of each view passed to unregisterView; removeViewForTag, extractView and
     * detachView do not call it.
     */
    public ViewRemovalListener removalListener;

    /**
     * The shadow-render manager, or null while SR is off for this page.
     */
    public SRHierarchyManager C() {
        return srManager;
    }

    static {
        com.meituan.android.paladin.a.c(3614886393851710292L);
        updateCounter = new AtomicLong();
    }

    /**
     * Uses a fresh RNRootViewManager for root views and no trace supplier, so reportTrace does
     * nothing.
     */
    public NativeViewHierarchyManager(ViewManagerRegistry viewManagerRegistry, HitchReporter monitor) {
        this(viewManagerRegistry, new RNRootViewManager(), monitor, null);
    }

    public NativeViewHierarchyManager(ViewManagerRegistry viewManagerRegistry, HitchReporter monitor, Supplier<OnlineTrace> traceSupplier) {
        this(viewManagerRegistry, new RNRootViewManager(), monitor, traceSupplier);
    }

    /**
     * guarded is assigned false and then overwritten from the runtime type, so subclasses get the
     * flag without passing it.
     */
    public NativeViewHierarchyManager(ViewManagerRegistry viewManagerRegistry, RNRootViewManager rootViewManager, HitchReporter monitor, Supplier<OnlineTrace> traceSupplier) {
        touchLockInterceptor = new TouchLockInterceptor();
        tempRect = new RectF();
        guarded = false;
        traceId = -1;
        srEnabledCache = null;
        this.viewManagerRegistry = viewManagerRegistry;
        viewsByTag = new SparseArray<>();
        viewManagersByTag = new SparseArray<>();
        rootTags = new SparseBooleanArray();
        this.rootViewManager = rootViewManager;
        this.guarded = this instanceof GuardedViewHierarchyManager;
        this.perfMonitor = monitor;
        this.traceSupplier = traceSupplier;
        recycledViews = new SparseArray<>();
        recycledViewManagers = new SparseArray<>();
    }

    /**
     * Throws rather than returning null, so callers such as showPopupMenu get an exception for an
     * unknown tag.
     */
    private ThemedContext getContextForTag(int tag) {
        View view = this.viewsByTag.get(tag);
        if (view == null) {
            throw new JSApplicationIllegalArgumentException("Could not find view with tag " + tag);
        } else {
            // The cast assumes every registered view was built with a ThemedContext; another
            // context type fails here with ClassCastException.
            return (ThemedContext) view.getContext();
        }
    }

    /**
     * Moves rect from view-local coordinates to those of the topmost View ancestor: at each level
     * it applies the view's transform matrix, adds the view's left/top, then at the parent
     * subtracts its scroll. Example: a 0,0 rect in a child at left 10, top 20 inside a parent at
     * left 100, top 0 scrolled by 5 becomes 10,20 then 10,15 then 110,15.
     */
    private void mapRectToRoot(View view, RectF rect) {
        Matrix matrix = view.getMatrix();
        // Skipping the identity matrix avoids needless mapRect work for views with no translation,
        // scale or rotation.
        if (!matrix.isIdentity()) {
            matrix.mapRect(rect);
        }
        rect.offset((float) view.getLeft(), (float) view.getTop());
        // The loop ends at the first parent that is not a View, such as the ViewRootImpl at the
        // top of a window.
        for (ViewParent viewParent = view.getParent(); viewParent instanceof View; viewParent = view.getParent()) {
            view = (View) viewParent;
            // A scrolled parent shows its content shifted up or left, so the child's position is
            // reduced by the parent's scroll before the parent's own offset is added.
            rect.offset((float) (-view.getScrollX()), (float) (-view.getScrollY()));
            matrix = view.getMatrix();
            if (!matrix.isIdentity()) {
                matrix.mapRect(rect);
            }
            rect.offset((float) view.getLeft(), (float) view.getTop());
        }
    }

    /**
     * Only the elapsed time since startTime is recorded with perfMonitor; the operation arrays are
     * not read.
     */
    private void recordManageChildren(int originTag, @Nullable int[] indicesToRemove, @Nullable ViewAtIndex[] viewsToAdd, @Nullable int[] tagsToDelete, long startTime) {
        perfMonitor.record(-1, 3, startTime);
    }

    /**
     * Returns quietly when no supplier was given or it yields no trace.
     */
    private void reportTrace() {
        Supplier<OnlineTrace> supplier = this.traceSupplier;
        if (supplier == null) {
            return;
        }
        OnlineTrace traceInterface = supplier.get();
        if (traceInterface == null) {
            return;
        }
        // The batch's UI-thread entry starts at its first view update; later updates find it.
        if (this.traceId >= 0) {
            traceInterface.find(OnlineTrace.ThreadType.UI, true, this.traceId);
        }
    }

    /**
     * A view is only sought when i2 > 0. z picks the recycled pool, and its entries are taken out
     * of it; otherwise the view is looked up by tag and its registration dropped. The lookup
     * is reported even when no view was found, with null.
     */
    private View tryReuseBlinkView(ThemedContext themedContext, int i, int i2, long j, boolean z) {
        View view = null;
        // A reuseTag of 0 or below means no reuse was asked for, so null is reported and returned.
        if (i2 > 0) {
            if (z) {
                View view2 = this.recycledViews.get(i2);
                if (view2 != null) {
                    this.recycledViews.remove(i2);
                    this.recycledViewManagers.remove(i2);
                    view = view2;
                } else {
                    view = view2;
                }
            } else {
                // getViewForTag goes through the SR manager whenever one exists, so on that path
                // this can find nothing even if viewsByTag holds the tag.
                View view3 = getViewForTag(i2);
                if (view3 != null) {
                    // The view's old tag entries are removed so that the caller can register the
                    // same View under the new tag i without two tags pointing at it.
                    this.viewsByTag.remove(i2);
                    this.viewManagersByTag.remove(i2);
                    view = view3;
                } else {
                    view = view3;
                }
            }
        }
        // Called for hits and misses alike, with the new tag, the reuse tag, the start time and
        // the view or null.
        themedContext.getUIManagerModule().getViewReuseReporter().reportReuse(i, i2, j, view);
        return view;
    }

    /**
     * Passes this object's manager map, recycled-manager pool and root tags to the SR manager,
     * with the context current at call time; setReactContext later forwards new contexts to it.
     */
    public void initSRHierarchy(RootViewNode root) {
        srManager = new SRHierarchyManager(reactContext, viewManagerRegistry, viewManagersByTag, recycledViewManagers, rootTags, perfMonitor);
        srManager.setRootHost(root);
    }

    /**
     * Writes x, y, width and height of view into the first four entries of iArr, in root
     * coordinates and rounded to whole pixels. Example: left 10.4 and right 60.6 give x 10 and
     * width round(50.2) = 50.
     */
    private void fillFrame(View view, int[] iArr) {
        tempRect.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
        mapRectToRoot(view, tempRect);
        iArr[0] = Math.round(tempRect.left);
        iArr[1] = Math.round(tempRect.top);
        // Width and height come from the mapped rect, so a scale matrix on the view or an ancestor
        // changes them.
        iArr[2] = Math.round(tempRect.right - tempRect.left);
        iArr[3] = Math.round(tempRect.bottom - tempRect.top);
    }

    /**
     * Returns the live set stored in the map, creating the map and an empty set on first use, so
     * callers can add ignored ids to it directly.
     */
    public Set<Integer> getChildIdsForTag(int tag) {
        if (childIdsByTag == null) {
            childIdsByTag = new HashMap<>();
        }

        if (!childIdsByTag.containsKey(tag)) {
            childIdsByTag.put(tag, new HashSet<>());
        }

        return childIdsByTag.get(tag);
    }

    /**
     * Builds a one-line debug description of a manageChildren request, listing items in groups of
     * 16. Example: parent 5 with children 3 and 4 and one removal at 0 gives "View tag:5
     * children(2): [3,4, ],  indicesToRemove(1): [0, ],". When parent is non-null, adapter must be
     * non-null too.
     */
    public static String describeManageChildren(ViewGroup parent, ViewGroupAdapter adapter, @Nullable int[] indicesToRemove, @Nullable ViewAtIndex[] viewsToAdd, @Nullable int[] tagsToDelete) {
        StringBuilder sb = new StringBuilder();
        if (parent != null) {
            sb.append("View tag:" + parent.getId());
            sb.append("  children(" + adapter.getItemCount(parent) + "): [");

            int itemIndex;
            // Children are read through adapter.createView(parent, index), the same accessor
            // dropViewInternal uses to walk children.
            for (itemIndex = 0; itemIndex < adapter.getItemCount(parent); itemIndex += 16) {
                for (int j = 0; itemIndex + j < adapter.getItemCount(parent) && j < 16; ++j) {
                    sb.append(adapter.createView(parent, itemIndex + j).getId() + ",");
                }

                sb.append("");
            }

            sb.append(" ],");
        }

        int index;
        if (indicesToRemove != null) {
            sb.append("  " + "indicesToRemove" + "(" + indicesToRemove.length + "): [");

            for (index = 0; index < indicesToRemove.length; index += 16) {
                for (int j = 0; index + j < indicesToRemove.length && j < 16; ++j) {
                    sb.append(indicesToRemove[index + j] + ",");
                }

                sb.append("");
            }

            sb.append(" ],");
        }

        if (viewsToAdd != null) {
            sb.append("  " + "viewsToAdd" + "(" + viewsToAdd.length + "): [");

            for (index = 0; index < viewsToAdd.length; index += 16) {
                for (int j = 0; index + j < viewsToAdd.length && j < 16; ++j) {
                    sb.append("[" + viewsToAdd[index + j].index + "," + viewsToAdd[index + j].tag + "],");
                }

                sb.append("");
            }

            sb.append(" ],");
        }

        if (tagsToDelete != null) {
            sb.append("  " + "tagsToDelete" + "(" + tagsToDelete.length + "): [");

            for (index = 0; index < tagsToDelete.length; index += 16) {
                for (int j = 0; index + j < tagsToDelete.length && j < 16; ++j) {
                    sb.append(tagsToDelete[index + j] + ",");
                }

                sb.append("");
            }

            sb.append(" ]");
        }

        return sb.toString();
    }

    /**
     * Applies one batch for the parent tag in a fixed order: removals by index first, then
     * destroying tags, then inserts. Removals run before inserts so that removal indices still
     * refer to the child list as it was before the batch.
     */
    public synchronized void manageChildren(int tag, @Nullable int[] indicesToRemove, @Nullable ViewAtIndex[] viewsToAdd, @Nullable int[] tagsToDelete) {
        int tempViewId;
        int i;
        int curIndex;
        int realOffset;
        // Under SR the whole batch goes to the SR manager; nothing below runs and no timing is
        // recorded here.
        if(isSREnabled()) {
            srManager.manageChildren(tag, indicesToRemove, viewsToAdd, tagsToDelete);
            return;
        }
        long startTime = System.nanoTime();
        UiThreadUtil.assertOnUiThread();
        // Read before the null check so the same set, possibly created empty here, is used for
        // index mapping and pruned at the end.
        Set<Integer> ignoreChildren = getChildIdsForTag(tag);
        ViewGroup curViewGroup = (ViewGroup) viewsByTag.get(tag);
        ViewGroupAdapter parentViewGroupAdapter = (ViewGroupAdapter) this.getViewManager(tag);
        if (curViewGroup == null) {
            LogUtil.logWarning("[NativeViewHierarchyManager@manageChildren]", "Trying to manageChildren view with tag " + tag + " which doesn't exist" + "\n detail: " + (describeManageChildren(null, parentViewGroupAdapter, indicesToRemove, viewsToAdd, tagsToDelete)));
            this.recordManageChildren(tag, indicesToRemove, viewsToAdd, tagsToDelete, startTime);
        } else {
            // Holds the last removed index; starts at the child count so the first removal is
            // never out of order.
            int index = parentViewGroupAdapter.getItemCount(curViewGroup);
            if (indicesToRemove != null) {
                // Walking the array from its end removes from the highest index first when indices
                // are ascending, so each removal leaves the lower indices still valid.
                for(i = indicesToRemove.length - 1; i >= 0; --i) {
                    curIndex = indicesToRemove[i];
                    if (curIndex < 0) {
                        LogUtil.logWarning("[NativeViewHierarchyManager@manageChildren]", "Trying to remove a negative view index:" + curIndex + " view tag: " + tag + "\n detail: " + this.describeManageChildren(curViewGroup, parentViewGroupAdapter, indicesToRemove, viewsToAdd, tagsToDelete));
                    } else {
                        if (curIndex >= parentViewGroupAdapter.getItemCount(curViewGroup)) {
                            // A root with no children ends the whole call early: deletes and
                            // inserts in this batch are skipped, with timing still recorded.
                            if (rootTags.get(tag) && parentViewGroupAdapter.getItemCount(curViewGroup) == 0) {
                                this.recordManageChildren(tag, indicesToRemove, viewsToAdd, tagsToDelete, startTime);
                                return;
                            }

                            LogUtil.logWarning("[NativeViewHierarchyManager@manageChildren]", "Trying to remove a view index above child count " + curIndex + " view tag: " + tag + "\n detail: " + this.describeManageChildren(curViewGroup, parentViewGroupAdapter, indicesToRemove, viewsToAdd, tagsToDelete));
                        } else {
                            // An index not below the previous one means the array was not
                            // ascending; it is logged but still removed.
                            if (curIndex >= index) {
                                LogUtil.logWarning("[NativeViewHierarchyManager@manageChildren]", "Trying to remove an out of order view index:" + curIndex + " view tag: " + tag + "\n detail: " + this.describeManageChildren(curViewGroup, parentViewGroupAdapter, indicesToRemove, viewsToAdd, tagsToDelete));
                            }
                            // Each accepted in-range index goes to the adapter's onBindGroup, and
                            // index then moves down to it for the next order check.
                            parentViewGroupAdapter.onBindGroup(curViewGroup, curIndex);
                            index = curIndex;
                        }
                    }
                }
            }

            int pos;
            // Unknown tags are logged and skipped; known ones go through dropView, which also
            // drops their registered children.
            if (tagsToDelete != null) {
                for (pos = 0; pos < tagsToDelete.length; ++pos) {
                    i = tagsToDelete[pos];
                    View tempView = viewsByTag.get(i);
                    if (tempView == null) {
                        LogUtil.logWarning("[NativeViewHierarchyManager@manageChildren]", "Trying to destroy unknown view tag: " + i + "\n detail: " + this.describeManageChildren(curViewGroup, parentViewGroupAdapter, indicesToRemove, viewsToAdd, tagsToDelete));
                    } else {
                        this.dropView(tempView);
                    }
                }
            }

            // Views are looked up by tag, so each one must already be created; unknown tags are
            // logged and skipped.
            if (viewsToAdd != null) {
                for (pos = 0; pos < viewsToAdd.length; ++pos) {
                    ViewAtIndex curViewToAdd = viewsToAdd[pos];
                    tempViewId = curViewToAdd.tag;
                    View tempView = viewsByTag.get(tempViewId);
                    if (tempView == null) {
                        LogUtil.logWarning("[NativeViewHierarchyManager@manageChildren]", "Trying to add unknown view tag: " + curViewToAdd.tag + "\n detail: " + this.describeManageChildren(curViewGroup, parentViewGroupAdapter, indicesToRemove, viewsToAdd, tagsToDelete));
                    } else {
                        curIndex = curViewToAdd.index;
                        if (!ignoreChildren.isEmpty()) {
                            // skip ignored children when mapping the requested index to a child position
                            realOffset = 0;
                            // Counts only children not in the ignore set until realOffset reaches
                            // the requested index. Example: children 5 (ignored), 7 and 9 with
                            // index 1: 5 is skipped, 7 raises realOffset to 1 at curIndex 1, the
                            // loop increment makes curIndex 2, and the new view goes after 7.
                            for(curIndex = 0; curIndex < curViewGroup.getChildCount() && realOffset != curViewToAdd.index; ++curIndex) {
                                if (!ignoreChildren.contains(curViewGroup.getChildAt(curIndex).getId())) {
                                    ++realOffset;
                                }
                            }
                        }

                        parentViewGroupAdapter.bindView(curViewGroup, tempView, curIndex);
                    }
                }
            }

            // getChildIdsForTag created an empty set if none existed, so removing empty sets keeps
            // the map from filling with unused entries.
            if (ignoreChildren.isEmpty()) {
                childIdsByTag.remove(tag);
            }

            this.recordManageChildren(tag, indicesToRemove, viewsToAdd, tagsToDelete, startTime);
        }
    }

    /**
     * Removal step of manageChildren for a parent passed in directly, using the adapter registered
     * under viewType. Negative and too-large indices are skipped without a warning, and a root
     * with no children ends the call.
     */
    public synchronized void removeChildrenOfType(int tag, ViewGroup parent, String viewType, int[] indices) {
        UiThreadUtil.assertOnUiThread();
        ViewGroupAdapter adapter = (ViewGroupAdapter) this.viewManagerRegistry.getViewManager(viewType);
        if (parent == null || adapter == null) {
            return;
        }

        int prevMinIndex = adapter.getItemCount(parent);
        if (indices != null) {
            for (int index = indices.length - 1; index >= 0; --index) {
                int realIndex = indices[index];
                if (realIndex < 0) {
                    continue;
                }

                // The count is read again on each pass because each onBindGroup call can lower it.
                if (realIndex >= adapter.getItemCount(parent)) {
                    if (rootTags.get(tag) && adapter.getItemCount(parent) == 0) {
                        return;
                    }
                    continue;
                }

                if (realIndex >= prevMinIndex) {
                    LogUtil.logMessage("[NativeViewHierarchyManager@manageChildren]");
                }
                adapter.onBindGroup(parent, realIndex);
                prevMinIndex = realIndex;
            }
        }
    }

    /**
     * Fills outputBuffer with the x, y, width and height of the view, with x and y relative to its
     * root view.
     *
     * @throws NoSuchNativeViewException if the view does not exist or has no root view
     */
    public synchronized void measureRelativeToAncestor(int tag, int[] outputBuffer) {
        UiThreadUtil.assertOnUiThread();
        View view = this.viewsByTag.get(tag);
        if (view == null) {
            throw new NoSuchNativeViewException("No native view for " + tag + " currently exists");
        } else {
            // Looks for the registered root above the view rather than using the view's own root,
            // so a view not under any root tag throws.
            View ancestor = findRootViewOf(view);
            if (ancestor == null) {
                throw new NoSuchNativeViewException("Native view " + tag + " is no longer on screen");
            } else {
                // Both frames are measured in the same topmost-View coordinates, so subtracting
                // the root's x and y leaves the view's offset from its root. Example: root at
                // 0,200 and view at 30,260 give 30,60; width and height keep the view's own
                // values.
                this.fillFrame(ancestor, outputBuffer);
                int ancestorXAh = outputBuffer[0];
                int ancestorYAh = outputBuffer[1];
                this.fillFrame(view, outputBuffer);
                outputBuffer[0] = outputBuffer[0]-ancestorXAh;
                outputBuffer[1] = outputBuffer[1]-ancestorYAh;
            }
        }
    }

    /**
     * The registered root view view belongs to: view itself or its nearest ancestor whose id is a
     * root tag; null when the view is not (or no longer) under one.
     */
    private View findRootViewOf(View view) {
        View current = view;
        while (current != null) {
            if (rootTags.get(current.getId())) {
                return current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /**
     * outputBuffer needs at least four entries: x and y from getLocationOnScreen, then the
     * unscaled width and height.
     */
    public synchronized void measureOnScreen(int tag, int[] outputBuffer) {
        UiThreadUtil.assertOnUiThread();
        View view = this.viewsByTag.get(tag);
        if (view == null) {
            throw new NoSuchNativeViewException("No native view for " + tag + " currently exists");
        } else {
            view.getLocationOnScreen(outputBuffer);
            // y is reported below the status bar
            int statusBarHeight = unnamed.DisplayUtils.getStatusBarHeight(view.getContext());

            // Example: a view whose top is at screen y 300 under a 72-pixel status bar reports y
            // 228.
            outputBuffer[1] -= statusBarHeight;

            outputBuffer[2] = view.getWidth();
            outputBuffer[3] = view.getHeight();
        }
    }

    /**
     * Returns one slot per requested tag, filled with data from ViewDataCollector.collectPairData
     * relative to the first root; slots stay null for skipped tags, missing views and detached
     * views.
     */
    public synchronized Object[] collectViewData(ReadableArray viewTags, ReadableMap viewData) {
        if(isSREnabled()) {
            return srManager.collectViewData(viewTags, viewData);
        }
        View rootNode;
        UiThreadUtil.assertOnUiThread();
        if (rootTags.size() <= 0) {
            return null;
        }
        // keyAt(0) is the smallest root tag, so with several roots only that one is used as the
        // reference.
        rootNode = viewsByTag.get(rootTags.keyAt(0));
        if (rootNode == null) {
            return null;
        }
        Object[] result = new Object[viewTags.size()];
        for (int k = 0; k < viewTags.size(); k++) {
            // With the type check on, non-number entries are skipped; with it off, getInt is
            // called on every entry.
            if (MSCRenderRealtimeConfig.checkViewTagType() && viewTags.getType(k) != ReadableType.Number) {
                continue;
            }
            int tag = viewTags.getInt(k);
            View view = this.viewsByTag.get(tag);
            if (view != null && view.isAttachedToWindow()) {
                result[k] = ViewDataCollector.collectPairData(rootNode, view, viewData);
            }
        }
        return result;
    }

    /**
     * Returns a one-element array only when exactly one root is registered; with none or several
     * it returns null.
     */
    public synchronized Object[] collectRootViewData(ReadableMap viewData) {
        UiThreadUtil.assertOnUiThread();
        if (rootTags.size() == 1) {
            View rootNode = this.viewsByTag.get(rootTags.keyAt(0));
            if (rootNode == null) {
                return null;
            }
            Object[] result = new Object[1];
            result[0] = ViewDataCollector.collectSingleData(rootNode, viewData);
            return result;
        }
        return null;
    }

    /**
     * Tags that were never registered, or were already removed, are ignored.
     */
    public synchronized void dropViewByTag(int tag) {
        if (this.viewsByTag.indexOfKey(tag) < 0) {
            return;
        }
        View view = this.viewsByTag.get(tag);
        this.dropView(view);
    }

    /**
     * A non-root tag triggers the soft assertion; if that returns, the view is still dropped.
     */
    public synchronized void removeRootView(int rootViewTag) {
        LogUtil.logDebug("[NativeViewHierarchyManager@removeRootView]", "rootViewTag: " + rootViewTag);
        UiThreadUtil.assertOnUiThread();
        if (!this.rootTags.get(rootViewTag)) {
            SoftAssertions.assertUnreachable("View with tag " + rootViewTag + " is not registered as a root view");
        }

        View rootView = this.viewsByTag.get(rootViewTag);
        // The drop runs while the tag is still in rootTags, so dropViewInternal skips
        // onViewDropped for the root; its children are still dropped.
        dropView(rootView);
        this.rootTags.delete(rootViewTag);
        LogUtil.logDebug("[NativeViewHierarchyManager@removeRootView]", "rootView: " + rootView);
    }

    /**
     * Removes the tag's registry entries without notifying managers or the removal listener, and
     * returns the view or null.
     */
    public View detachView(int tag) {
        View rootView = viewsByTag.get(tag);
        if (null == rootView) {
            return rootView;
        }

        viewsByTag.remove(tag);
        viewManagersByTag.remove(tag);
        // -1 is View.NO_ID, so the detached view no longer carries a tag that later lookups or
        // unregisterView could act on.
        rootView.setId(-1);
        return rootView;
    }

    /**
     * Relies on the view's id equal to its tag; a view whose id was changed leaves its real
     * entries behind.
     */
    public void unregisterView(View view) {
        viewsByTag.remove(view.getId());
        viewManagersByTag.remove(view.getId());
        ViewRemovalListener listener = this.removalListener;
        if (listener != null) {
            listener.onViewRemoved(view.getId());
        }
    }

    /**
     * Expects "viewTag_markerId". Example: "12_abc" looks up view 12 and marker "abc". "1_2_3" and
     * "12_" return null, since split drops trailing empty strings and leaves one part.
     */
    public synchronized View resolveMsiMarkerView(String markerId) {
        if (TextUtils.isEmpty(markerId)) {
            return null;
        }
        String[] markers = markerId.split("_");
        if (markers == null || markers.length != 2) {
            return null;
        }
        int viewId = -1;
        String msiMarkerId;
        try {
            // A non-numeric first part leaves viewId at -1, so the lookup below normally finds
            // nothing and returns null.
            viewId = Integer.parseInt(markers[0]);
            msiMarkerId = markers[1];
        } catch (NumberFormatException exc) {
            // 不做其他处理
            msiMarkerId = markers[1];
        }
        View rootView = getViewForTag(viewId);
        if (rootView == null) {
            LogUtil.logError("[NativeViewHierarchyManager@resolveMsiMarkerView]", "msi view null!,id = " + viewId);
            return null;
        }
        // Only a view that is an MSCMSIViewGroup with an MSIViewManager is searched for the
        // marker; any other view is returned as found.
        if (rootView instanceof MSCMSIViewGroup && getViewManager(viewId) instanceof MSIViewManager) {
            MSIViewManager msiViewManager = ((MSIViewManager) getViewManager(viewId));
            rootView = msiViewManager.findMarkerView((ViewGroup) rootView, msiMarkerId);
        }
        return rootView;
    }

    /**
     * Uses getViewForTag, so under an SR manager this resolves through its nodes.
     */
    public View getInnerView(int viewId) {
        View view = getViewForTag(viewId);
        if (view instanceof InnerViewProvider) {
            return ((InnerViewProvider) view).getInnerView();
        }
        return view;
    }

    /**
     * Null whenever initSRHierarchy has not run, whatever isSREnabled says.
     */
    public synchronized BaseUiNode getNodeForTag(int tag) {
        SRHierarchyManager manager = this.srManager;
        if (manager == null) {
            return null;
        }
        return manager.getView(tag);
    }

    /**
     * Puts the views of childTags into parentView in that order: the children of the custom list item of view tag
     * (of view class className). A tag without a view is skipped; a view under another parent is moved.
     */
    public synchronized void manageChildrenCustom(int tag, ViewGroup parentView, String className, int[] childTags) {
        if (parentView == null || childTags == null) {
            return;
        }
        // Counts only views that exist, so a skipped tag does not leave a gap. Example: tags 3, 4,
        // 5 with 4 unknown put 3 at position 0 and 5 at position 1.
        int index = 0;
        for (int childTag : childTags) {
            View child = viewsByTag.get(childTag);
            if (child == null) {
                continue;
            }
            // A view already inside parentView is left where it is, but still takes up the next
            // position.
            if (child.getParent() != parentView) {
                if (child.getParent() instanceof ViewGroup) {
                    ((ViewGroup) child.getParent()).removeView(child);
                }
                // The clamp keeps addView from throwing when index is beyond the current child
                // count.
                parentView.addView(child, Math.min(index, parentView.getChildCount()));
            }
            index++;
        }
    }

    /**
     * Once an SR manager exists, only its nodes are consulted: viewsByTag is ignored, and nodes
     * that are not ViewWrapper give null.
     */
    public synchronized View getViewForTag(int tag) {
        SRHierarchyManager manager = this.srManager;
        if (manager != null) {
            BaseUiNode node = manager.getView(tag);
            if (node instanceof ViewWrapper) {
                return ((ViewWrapper) node).getView();
            }
            return null;
        }
        return this.viewsByTag.get(tag);
    }

    /**
     * A missing manager is logged as a warning and null is returned, so callers check for null.
     */
    public synchronized ViewManager2 getViewManager(int tag) {
        ViewManager2 viewManager = viewManagersByTag.get(tag);
        if (viewManager == null) {
            Object stringContainer = new StringBuilder("ViewManager for tag " + tag + " could not be found.\n");
            LogUtil.logWarning("[NativeViewHierarchyManager@resolveViewManager]", stringContainer.toString());
        }

        return viewManager;
    }

    /**
     * Reads viewsByTag directly, so this works only for views registered on the non-SR path.
     */
    public void sendAccessibilityEvent(int tag, int eventType) {
        View view = this.viewsByTag.get(tag);
        if (view == null) {
            throw new JSApplicationIllegalArgumentException("Could not find view with tag " + tag);
        } else {
            view.sendAccessibilityEvent(eventType);
        }
    }

    /**
     * Should run before initSRHierarchy and before the first isSREnabled check, which caches the
     * SR decision from this context.
     */
    public void setReactContext(ReactContext reactContext) {
        this.reactContext = reactContext;
        SRHierarchyManager manager = this.srManager;
        if (manager != null) {
            manager.setReactContext(reactContext);
        }
        roundImageEnabled = MSCRenderPageConfig.isRoundImageResetEnabled(this.reactContext, RoundImageResetConfig.getInstance());
    }

    /**
     * Unblocking clears the lock for parentTag. Blocking locks the target itself when it is a
     * container distinct from parentTag; otherwise it locks the target's parent.
     */
    public synchronized void setNativeResponderBlocked(int reactTag, int parentTag, boolean blocked) {
        if (!blocked) {
            touchLockInterceptor.lockParent(parentTag, null);
            return;
        }

        View targetView = viewsByTag.get(reactTag);

        if (parentTag != reactTag && targetView instanceof ViewParent) {
            touchLockInterceptor.lockParent(parentTag, ((ViewParent) targetView));
            return;
        }

        if (rootTags.get(reactTag)) {
            // A root view's parent is outside the registry, so blocking on a root is reported; if
            // the assertion returns, its parent is locked anyway.
            SoftAssertions.assertUnreachable("Cannot block native responder on " + reactTag + " that is a root view");
        }

        touchLockInterceptor.lockParent(parentTag, targetView.getParent());
    }


    public synchronized void addRootView(int tag, View view) {
        addRootViewGroup(tag, view);
    }


    /**
     * Missing anchors go to the error callback instead of throwing; the result reaches success
     * through MenuClickListener.
     */
    public synchronized void showPopupMenu(int reactTag, ReadableArray items, VarargsInvoker success, VarargsInvoker error) {
        UiThreadUtil.assertOnUiThread();
        View anchor = viewsByTag.get(reactTag);
        if (anchor == null) {
            error.invoke("Can't display popup. Could not find view with tag " + reactTag);
            return;
        }

        popupMenu = new PopupMenu(getContextForTag(reactTag), anchor);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < items.size(); i++) {
            // Each item's order is its index in items, which onMenuItemClick reports back as the
            // selected position.
            menu.add(Menu.NONE, Menu.NONE, i, items.getString(i));
        }
        // One listener object handles both selection and dismissal so the callback fires at most
        // once per menu.
        MenuClickListener clickListener = new MenuClickListener(success);
        popupMenu.setOnMenuItemClickListener(clickListener);
        popupMenu.setOnDismissListener(clickListener);
        popupMenu.show();
    }

    /**
     * Registers view as a root: it is stored under tag with rootViewManager as its manager, and
     * its id is set to tag.
     */
    public final synchronized void addRootViewGroup(int tag, View view) {
        // A view that already had an id is logged and cleared before the new tag is applied.
        if (view.getId() != -1) {
            LogUtil.logDebug("[NativeViewHierarchyManager@addRootViewGroup]", String.valueOf(tag));
            view.setId(-1);
        }
        viewsByTag.put(tag, view);
        viewManagersByTag.put(tag, rootViewManager);
        rootTags.put(tag, true);
        view.setId(tag);
        LogUtil.logDebug("[NativeViewHierarchyManager@addRootViewGroup]", String.format(Locale.getDefault(), "tag: %d, rootView: %s", tag, view));
    }

    /**
     * Registers an existing view under tag with the manager named viewManagerName; unlike
     * addRootViewGroup, it does not mark the tag as a root.
     */
    public void addView(int tag, View view, String viewManagerName) {
        if (view == null) {
            LogUtil.logError("MSC", "addView error");
            return;
        }
        view.setId(tag);
        this.viewsByTag.put(tag, view);
        this.viewManagersByTag.put(tag, this.viewManagerRegistry.getViewManager(viewManagerName));
    }

    /**
     * Measures the view at exactly width by height, then places it at x, y unless its manager is a
     * swiper item manager, which is measured but not placed here.
     */
    public synchronized void updateLayout(int reactTag, int x, int y, int width, int height, String viewName) {
        if(isSREnabled()) {
            this.srManager.updateLayout(reactTag, x, y, width, height, viewName);
            return;
        }
        long startTime = System.nanoTime();
        UiThreadUtil.assertOnUiThread();
        View viewToManage = this.getViewForTag(reactTag);
        if (viewToManage == null) {
            LogUtil.logWarning("[NativeViewHierarchyManager@updateLayout]", "viewToUpdate is null");
            // The timing and trace report run on the early return too, so every update of this
            // kind is counted.
            this.perfMonitor.record(-1, 5, startTime);
            reportTrace();
            return;
        }
        // EXACTLY specs force the size decided by the layout engine, whatever the view would
        // measure itself as.
        viewToManage.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        ViewParent parentView = viewToManage.getParent();
        // Only parents implementing RelayoutParent are asked to lay out again after a child's size
        // changes.
        if (parentView instanceof RelayoutParent) {
            parentView.requestLayout();
        }
        ViewManager2 viewManager = viewManagersByTag.get(reactTag);
        if (!(viewManager instanceof MPSwiperItemViewManager)) {
            layoutChild(viewToManage, x, y, width, height);
        }
        this.perfMonitor.record(-1, 5, startTime);
        reportTrace();
    }

    public void recycleView(View view, ViewManager2 viewManager) {
        recycledViews.put(view.getId(), view);
        recycledViewManagers.put(view.getId(), viewManager);
    }

    /**
     * Like updateLayout, but whether the child is placed depends on parentTag: under a root it
     * always is, otherwise only if the parent's manager is a CustomLayoutChild that does not lay
     * out its own children.
     */
    public synchronized void updateLayoutById(int parentTag, int childTag, int x, int y, int width, int height, String viewName) {
        if(isSREnabled()) {
            this.srManager.updateLayoutById(parentTag, childTag, x, y, width, height, viewName);
            return;
        }
        long startTime = System.nanoTime();
        UiThreadUtil.assertOnUiThread();
        View viewToManage = this.getViewForTag(childTag);
        if (viewToManage == null) {
            LogUtil.logWarning("[NativeViewHierarchyManager@updateLayout]", "viewToUpdate is null");
            this.perfMonitor.record(-1, 5, startTime);
            reportTrace();
            return;
        }
        viewToManage.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The host-layout flag is read only when the view's context is a ReactContext; otherwise
        // it stays false.
        boolean layoutInHostView = false;
        if (viewToManage.getContext() instanceof ReactContext) {
            layoutInHostView = MSCRenderPageConfig.isLayoutInHostViewEnabled((ReactContext) viewToManage.getContext(), false, HostLayoutConfig.getInstance());
        }

        ViewParent parentView = viewToManage.getParent();
        // With layout in the host view on, the RelayoutParent is not asked for a new layout pass.
        if (parentView instanceof RelayoutParent && !layoutInHostView) {
            parentView.requestLayout();
        }

        if (!this.rootTags.get(parentTag)) {
            ViewManager2 viewManager = this.viewManagersByTag.get(parentTag);
            CustomLayoutChild viewManagerWithChildren;
            if (viewManager instanceof CustomLayoutChild) {
                viewManagerWithChildren = (CustomLayoutChild) viewManager;
            } else {
                LogUtil.logWarning("[NativeViewHierarchyManager@updateLayout]", "Trying to use view with tag " + parentTag + " as a parent, but its Manager doesn't implement IViewManagerWithChildren");
                viewManagerWithChildren = null;
            }

            // A parent whose manager is not a CustomLayoutChild leaves the child measured but not
            // placed.
            if (viewManagerWithChildren != null && !viewManagerWithChildren.needsCustomLayoutForChildren()) {
                layoutChild(viewToManage, x, y, width, height);
            }
        } else {
            layoutChild(viewToManage, x, y, width, height);
        }
        this.perfMonitor.record(-1, 5, startTime);
        reportTrace();
    }

    /**
     * Moves a view to a new tag: entries under its current id are removed and it is added again
     * under previousTag with the named manager. Example: a view with id 20 and previousTag 7 ends
     * with id 7 and no entries at 20.
     */
    public void replaceViewForTag(int previousTag, View view, String viewManagerName) {
        if (view == null) {
            LogUtil.logError("MSC", "changeTag error");
            return;
        }

        int previousId = view.getId();

        viewsByTag.remove(previousId);
        viewManagersByTag.remove(previousId);
        this.addView(previousTag, view, viewManagerName);
    }

    /**
     * With marker layout on, a MarkerIdHolder first notifies a change listener: its own if it has
     * one, otherwise that of the nearest ancestor holding a listener. This runs even when the
     * marker check below skips the layout.
     */
    public void layoutChild(View child, int x, int y, int width, int height) {
        if (MSCRenderRealtimeConfig.enableMarkerLayout() && child instanceof MarkerIdHolder) {
            if (child instanceof ViewListenerHolder && ((ViewListenerHolder) child).getViewListener() != null) {
                ViewListenerHolder viewListenerHolder = ((ViewListenerHolder) child);
                viewListenerHolder.getViewListener().onViewChanged(child);
            } else {
                // The ancestor holder is passed as the changed view, so it must itself be a View
                // to be notified.
                ViewListenerHolder listenerHolder = unnamed.ViewTreeUtils.findParent(child, ViewListenerHolder.class);
                if (listenerHolder instanceof View) {
                    ViewChangeListener viewListener = listenerHolder.getViewListener();
                    if (viewListener != null) {
                        viewListener.onViewChanged((View) listenerHolder);
                    }
                }
            }
            // views with a marker id are not laid out here
            String id = ((MarkerIdHolder) child).getMarkerId();
            if (!TextUtils.isEmpty(id)) {
                return;
            }
        }
        child.layout(x, y, x + width, y + height);
    }

    /**
     * A null props object does nothing but still records timing; only
     * IllegalViewOperationException is caught, and other exceptions reach the caller.
     */
    public synchronized void updateProperties(int reactTag, String viewClassName,ViewConfig props) {
        if(isSREnabled()) {
            this.srManager.updateProperties(reactTag, viewClassName, props);
            return;
        }
        long startTime = System.nanoTime();
        UiThreadUtil.assertOnUiThread();

        try {
            ViewManager2 viewManager = this.getViewManager(reactTag);
            View viewToUpdate = this.getViewForTag(reactTag);
            if (props != null) {
                if (viewManager == null || viewToUpdate == null) {
                    LogUtil.logWarning("[NativeViewHierarchyManager@updateProperties]", "viewToUpdate: " + viewToUpdate + ",viewManager" + viewManager);
                } else {
                    viewManager.updateProperties(reactTag, viewToUpdate, props);
                }
            }
        } catch (IllegalViewOperationException e) {
            LogUtil.logException("NVHierarchyManager", e, "Unable to update properties for view tag " + reactTag);
        }

        this.perfMonitor.record(-1, 2, startTime);
    }

    /**
     * Timing and the trace report are recorded only after a successful update; any Throwable from
     * the manager is logged and swallowed.
     */
    public synchronized void updateViewExtraData(int reactTag, Object extraData) {
        if(isSREnabled()) {
            this.srManager.updateViewExtraData(reactTag, extraData);
            return;
        }
        long startTime = System.nanoTime();
        UiThreadUtil.assertOnUiThread();
        try {
            ViewManager2 viewManager = this.getViewManager(reactTag);
            View viewToUpdate = this.getViewForTag(reactTag);
            if (viewManager != null && viewToUpdate != null) {
                viewManager.updateExtraData(viewToUpdate, extraData);
                this.perfMonitor.record(-1, 6, startTime);
                reportTrace();
            }
        } catch (Throwable e) {
            LogUtil.logException("[NativeViewHierarchyManager@updateViewExtraData]", null, e);
        }
    }

    public synchronized void createView(ThemedContext themedContext, int rootTag, int tag, String className, @Nullable ViewConfig initialProps) {
        createViewInternal(themedContext, rootTag, tag, className, initialProps, 0, false);
    }

    /**
     * Creates or reuses the view for tag, registers it and its manager, sets its id to tag and
     * applies initialProps. reuseTag and inRecycledViews choose a view to reuse, as in
     * tryReuseBlinkView.
     */
    public synchronized void createViewInternal(ThemedContext themedContext, int rootTag, int tag, String className, @Nullable ViewConfig initialProps, int reuseTag, boolean inRecycledViews) {
        long startTime1 = System.nanoTime();
        long rawPageStartTime = this.perfMonitor.getState().startTime;

        // The first created view of a page sets the monitor's start time; later calls leave it as
        // is.
        if (rawPageStartTime == 0L) {
            this.perfMonitor.getState().startTime = startTime1;
        }

        updateCounter.incrementAndGet();
        UiThreadUtil.assertOnUiThread();
        if (isSREnabled()) {
            // Under SR the root tag is created by the SR manager with no manager and no props, and
            // nothing is registered here.
            if (tag == getRootTag()) {
                this.srManager.createView(themedContext, null, tag, className, null, false, 0, false);
                return;
            }
        }
        ViewManager2 viewManager = this.viewManagerRegistry.getViewManager(className);

        long viewInitedTime = 0L;
        long startTime3 = 0L;
        View view = null;
        boolean canReuse = false;

        // Reuse is tried only with blink custom lists on and SR off; canReuse records whether a
        // view came back.
        boolean useBlinkCustomList = themedContext.getRuntimeDelegate().enableBlinkCustomList();
        if (useBlinkCustomList && !isSREnabled()) {
            view = this.tryReuseBlinkView(themedContext, tag, reuseTag, startTime1, inRecycledViews);
            canReuse = view != null;
        }
        if(view == null) {
            if (isSREnabled()) {
                this.srManager.createView(themedContext, viewManager, tag, className, initialProps, true, reuseTag, inRecycledViews);
                // On the SR path only the manager is registered here; the view itself belongs to
                // the SR manager.
                this.viewManagersByTag.put(tag, viewManager);
                return;
            }
            view = viewManager.createView(tag, themedContext, initialProps, null, this.touchLockInterceptor);
        }

        // A reused view is registered under the new tag and its id overwritten, matching the
        // entries tryReuseBlinkView removed.
        this.viewsByTag.put(tag, view);
        this.viewManagersByTag.put(tag, viewManager);
        view.setId(tag);
        this.perfMonitor.record(rootTag, 1, startTime1);
        viewInitedTime = System.nanoTime();
        if (initialProps != null) {
            // The check uses reuseTag > 0, not canReuse, so any round image created with a reuse
            // tag and a src prop has its previous image cleared before the new props apply.
            if (this.roundImageEnabled && reuseTag > 0 && view instanceof MPRoundImageView && initialProps.hasProp("src")) {
                MPRoundImageView roundImageView = (MPRoundImageView) view;
                roundImageView.setSource("");
                roundImageView.updateImage();
            }

            viewManager.updateProperties(tag, view, initialProps);
            this.perfMonitor.record(-1, 2, viewInitedTime);
            // startTime3 stays 0 when there are no initial props, and that 0 is what
            // recordBlinkPerf receives.
            startTime3 = System.nanoTime();
        }

        if(useBlinkCustomList) {
            themedContext.getUIManagerModule().getViewReuseReporter().recordBlinkPerf(tag, reuseTag, viewInitedTime, startTime3, canReuse, initialProps != null);
        }
    }

    /**
     * Returns false without caching while there is no context, so the delegate is asked once a
     * context is set.
     */
    private boolean isSREnabled() {
        if (reactContext == null) return false;
        if (srEnabledCache == null) {
            boolean canSR = reactContext.getRuntimeDelegate().enableSR();
            srEnabledCache = canSR;
        }
        return srEnabledCache;
    }

    /**
     * The smallest registered root tag; at least one root must be registered.
     */
    public int getRootTag() {
        return rootTags.keyAt(0);
    }

    public SRHierarchyManager getSRHierarchyManager() {
        return srManager;
    }

    /**
     * Same as createView with a rootTag of -1 and no reuse.
     */
    public synchronized void createRootView(ThemedContext themedContext, int tag, String className, @Nullable ViewConfig initialProps) {
        createViewInternal(themedContext, -1, tag, className, initialProps, 0, false);
    }

    /**
     * Checks viewsByTag only, so views held by the SR manager are not seen.
     */
    public synchronized boolean hasView(int tag) {
        return viewsByTag.indexOfKey(tag) >= 0;
    }

    public void setTraceId(int traceId) {
        this.traceId = traceId;
    }

    public void clearTouchLocks() {
        touchLockInterceptor.reset();
    }

    /**
     * The arrays are parallel and indexed by position; when reuseTags is given, inRecycledViews
     * must have at least as many entries. Each creation locks separately, so other synchronized
     * calls can run between them.
     */
    public void createViewsBatch(ThemedContext themedContext, int rootTag, int[] tags, String[] classNames, ViewConfig[] initialProps, int[] reuseTags, boolean[] inRecycledViews) {
        int count = tags.length;

        if (reuseTags != null) {

            for (int i = 0; i < count; i++) {
                createViewInternal(themedContext, rootTag, tags[i], classNames[i], initialProps[i], reuseTags[i], inRecycledViews[i]);
            }
        } else {
            for (int i = 0; i < count; i++) {
                createView(themedContext, rootTag, tags[i], classNames[i], initialProps[i]);
            }
        }
    }

    /**
     * Like collectViewData, but the reference root is supplied and tag entries are read with
     * getInt without a type check.
     */
    public synchronized Object[] collectChildViewData(View rootNode, ReadableArray viewTags, ReadableMap viewData) {
        Object[] result = new Object[viewTags.size()];
        for (int k = 0; k < viewTags.size(); k++) {
            int tag = viewTags.getInt(k);
            View view = this.viewsByTag.get(tag);
            if (view != null && view.isAttachedToWindow()) {
                result[k] = ViewDataCollector.collectPairData(rootNode, view, viewData);
            }
        }
        return result;
    }

    /**
     * Same as detachView except the view keeps its id.
     */
    public View extractView(int tag) {
        View view = this.viewsByTag.get(tag);
        if (view == null) {
            return view;
        }

        this.viewsByTag.remove(tag);
        this.viewManagersByTag.remove(tag);
        return view;
    }

    public void dismissPopupMenu() {
        PopupMenu menu = this.popupMenu;
        if (menu != null) {
            menu.dismiss();
        }
    }

    /**
     * Commands go to the manager only when both the view and its manager exist; a missing manager
     * is logged by getViewManager.
     */
    @Deprecated
    public synchronized void dispatchCommandById(int viewId, int commandId, @Nullable ReadableArray commandArgs) {
        UiThreadUtil.assertOnUiThread();
        View view = this.viewsByTag.get(viewId);
        if (view == null) {
            LogUtil.logWarning("[NativeViewHierarchyManager@dispatchCommand]", "Trying to send command to a non-existing view with tag " + viewId);
        }

        ViewManager2 viewManager = this.getViewManager(viewId);
        if (view != null && viewManager != null) {
            viewManager.receiveCommandById(view, commandId, commandArgs);
        }
    }

    public synchronized void dispatchCommandByName(int viewId, String commandId, @Nullable ReadableArray commandArgs) {
        UiThreadUtil.assertOnUiThread();
        View view = this.viewsByTag.get(viewId);
        if (view == null) {
            LogUtil.logWarning("[NativeViewHierarchyManager@dispatchCommand]", "Trying to send command to a non-existing view with tag [" + viewId + "] and command " + commandId);
        }

        ViewManager2 viewManager = this.getViewManager(viewId);
        if (view != null && viewManager != null) {
            viewManager.receiveCommandByName(view, commandId, commandArgs);
        }
    }

    /**
     * Drops view and, for containers, its registered children, without parking anything in the
     * recycled pools.
     */
    public synchronized void dropView(View view) {
        this.dropViewInternal(view, false);
    }

    /**
     * Notifies the manager, drops registered children, unregisters the view and, if
     * inRecycledViews is true, parks it in the recycled pools.
     */
    public synchronized void dropViewInternal(View view, boolean inRecycledViews)  {
        UiThreadUtil.assertOnUiThread();
        if (view == null) {
            return;
        }

        // No manager entry means the view was never registered or already dropped, which makes
        // repeated drops and recursive visits no-ops.
        if (viewManagersByTag.get(view.getId()) == null) {
            return;
        }

        // Root views are never passed to onViewDropped; their children still are.
        if (!rootTags.get(view.getId())) {
            ViewManager2 viewManager = getViewManager(view.getId());
            if (viewManager != null) {
                viewManager.onViewDropped(view);
            } else {
                LogUtil.logDebug("[NativeViewHierarchyManager@dropView]", view.getClass().getSimpleName() + "@" + view.getId());
            }
        }

        ViewManager2 viewManagerObj = this.viewManagersByTag.get(view.getId());
        // MSIViewManager containers are unregistered without walking their children.
        if (view instanceof ViewGroup && viewManagerObj instanceof ViewGroupAdapter && !(viewManagerObj instanceof MSIViewManager)) {
            ViewGroup viewGroup = (ViewGroup) view;
            ViewGroupAdapter viewGroupManager = (ViewGroupAdapter) viewManagerObj;
            try {
                // Children are walked from the last to the first, read through the adapter rather
                // than getChildAt.
                for (int i = viewGroupManager.getItemCount(viewGroup) - 1; i >= 0; --i) {
                    View child = viewGroupManager.createView(viewGroup, i);
                    if (child == null) {
                        LogUtil.logError("NVHierarchyManager", "Unable to drop null child view");
                    } else {
                        // Only children still registered are dropped, through dropView, so
                        // children are never recycled even when the parent is.
                        if (this.viewsByTag.get(child.getId()) != null) {
                            dropView(child);
                        }
                    }
                }

                // Runs after every child has been visited; an exception from here or from the walk
                // is reported and the parent is still unregistered below.
                viewGroupManager.recycleGroup(viewGroup);
            } catch (Throwable e) {
                // Only contexts that are a ReactContext with a runtime delegate receive the error;
                // otherwise it is swallowed.
                if (viewGroup.getContext() instanceof ReactContext) {
                    ReactContext context = (ReactContext) viewGroup.getContext();
                    if (context != null && context.getRuntimeDelegate() != null) {
                        context.getRuntimeDelegate().handleException(new Exception(e));
                    }
                }
            }
        }

        // The view's id is unchanged by unregistering, so recycleView files it under its old tag.
        unregisterView(view);
        if (inRecycledViews) {
            recycleView(view, viewManagerObj);
        }
    }

    public synchronized void removeViewByTag(int reactTag) {
        removeViewForTag(reactTag, false);
    }

    /**
     * Removes only this one view: its manager is notified and its entries removed, but children
     * are not visited and the removal listener is not called.
     */
    public synchronized void removeViewForTag(int reactTag, boolean inRecycledViews) {
        UiThreadUtil.assertOnUiThread();
        View viewToDrop = this.viewsByTag.get(reactTag);
        if (viewToDrop != null) {
            if (viewManagersByTag.get(reactTag) == null) {
                return;
            }
            ViewManager2 manager = getViewManager(reactTag);
            if (manager != null) {
                manager.onViewDropped(viewToDrop);
            }
            viewsByTag.remove(reactTag);
            viewManagersByTag.remove(reactTag);
            if (inRecycledViews) {
                recycleView(viewToDrop, manager);
            }
        }
    }

    /**
     * For an MSI container, the child matching reactTag is looked up inside it; any other view is
     * returned as found.
     */
    public synchronized View findMsiView(int reactTag) {
        View rootView = getViewForTag(reactTag);
        if (rootView == null) {
            LogUtil.logError("[NativeViewHierarchyManager@findMsiView]", "msi view null!,id = " + reactTag);
            return null;
        }
        if (rootView instanceof MSCMSIViewGroup && getViewManager(reactTag) instanceof MSIViewManager) {
            MSIViewManager msiViewManager = ((MSIViewManager) getViewManager(reactTag));
            rootView = MSIViewManager.findMsiChildView((ViewGroup) rootView, reactTag);
        }
        return rootView;
    }

    public synchronized int findTouchTargetTag(int viewId, float x, float y) {
        UiThreadUtil.assertOnUiThread();
        View view = this.viewsByTag.get(viewId);
        if (view == null) {
            throw new JSApplicationIllegalArgumentException("Could not find view with tag " + viewId);
        } else {
            // The cast requires the view under viewId to be a ViewGroup; any other view throws
            // ClassCastException.
            return TouchTargetFinder.findTouchTag(x, y, (ViewGroup) view);
        }
    }

    public interface ViewRemovalListener {
        public void onViewRemoved(int viewId);
    }


    /**
     * Reports one outcome per menu: the first of a selection or a dismissal calls the callback,
     * and later events are ignored.
     */
    private static class MenuClickListener implements PopupMenu.OnMenuItemClickListener, PopupMenu.OnDismissListener {
        public VarargsInvoker callback;
        public boolean invoked = false;

        public MenuClickListener(VarargsInvoker callback) {
            this.callback = callback;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returning false for a second click leaves the click unhandled once the result has
            // been sent.
            if (!invoked) {
                callback.invoke("itemSelected", item.getOrder());
                invoked = true;
                return true;
            }
            return false;
        }

        @Override
        public void onDismiss(PopupMenu menu) {
            // A dismissal after a selection sends nothing, so a chosen item is never followed by
            // "dismissed".
            if (!invoked) {
                callback.invoke("dismissed");
                invoked = true;
            }
        }
    }
}
