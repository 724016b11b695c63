/*
 * Exposes a Lynx UI tree to accessibility services as a flat list of virtual views hosted by one
 * Android view. A query for HOST_VIEW_ID rebuilds the list. collectNodes walks the UI nodes and,
 * under leaf view wrappers, their native child views, and keeps those that pass the importance
 * checks. The list is then sorted into reading order by screen rows and columns. Each virtual view
 * id is the entry's index in that list, so node info, text search and actions all see the list as
 * it was at the last host query. Actions on virtual ids are answered by sending accessibility
 * events through the host view's parent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Accessibility node provider that exposes Lynx UI nodes and embedded views as virtual views.
 */
public class LynxAccessibilityProvider extends AccessibilityNodeProvider {

    /**
     * When PatchProxy.isSupport reports a redirect for a method id, each guarded method below
     * hands the call to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG;

    static {
        Paladin.register(-5068014808242063412L);
        TAG = "LynxAccessibilityNodeProvider";
    }

    // host view
    public View hostView;
    /**
     * Root container whose children start the node walk; the root itself is never added to the
     * list.
     */
    public ContainerNode2 host;
    /**
     * Used only to check whether touch exploration is enabled before an event is sent.
     */
    public AccessibilityManager accessibilityManager;

    // virtual node list
    public int rowCount = 50;
    /**
     * Height in pixels of one reading-order row, set in the constructor as screen height divided
     * by rowCount; zero makes the sort compare raw tops.
     */
    public int rowHeight;
    /**
     * Virtual views in reading order; an entry's index is the virtual view id given to
     * accessibility services, so ids stay valid only until the next refresh.
     */
    public ArrayList<VirtualNode2> nodes = new ArrayList<>();
    /**
     * When set, the next refresh drops UI-node entries flagged hidden and then clears this flag.
     */
    public boolean dirty = false;
    /**
     * Result of isImportant for nodes whose getNativeIndex is -1.
     */
    public boolean includeUnknown = true;

    /**
     * One list entry: the constructors set exactly one of node or view, plus its bounds on screen
     * at collection time.
     */
    private static class VirtualNode2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BaseUiNode node;
        public View view;
        public Rect bounds;
        /**
         * Read by removeHiddenNodes only for UI-node entries; native view entries are kept
         * regardless of it.
         */
        public boolean hidden;

        public VirtualNode2(@NonNull final BaseUiNode uiBody, @NonNull final Rect bounds) {
            Object[] objects = {uiBody, bounds};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, redirect, 6226626)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 6226626);
            } else {
                // UIBody
                this.node = uiBody;
                this.view = null;
                // bounds on screen
                this.bounds = bounds;
            }
        }

        public VirtualNode2(@NonNull final View view, @NonNull final Rect bounds) {
            Object[] objects = {view, bounds};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, redirect, 1459145)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 1459145);
            } else {
                // UIBody
                this.node = null;
                this.view = view;
                // bounds on screen
                this.bounds = bounds;
            }
        }
    }

    /**
     * Accessibility Node Provider
     *
     * @param view : host view
     */
    public LynxAccessibilityProvider(ContainerNode2 view) {
        Object[] objects = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect,
                4383349)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 4383349);
            return;
        }

        this.host = view;
        this.hostView = view.getContentView();// ContentView is the realView;
        this.accessibilityManager =
            (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

        // Integer division drops the remainder: a heightPixels of 2340 with rowCount 50 gives a
        // rowHeight of 46.
        this.rowHeight = DisplayUtil2.getDisplayMetrics().heightPixels / rowCount;
    }

    /**
     * Remove all invisible nodes
     */
    private void removeHiddenNodes() {
        Object[] objects = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect,
                10716556)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 10716556);
            return;
        }

        // remove hidden nodes
        ArrayList<VirtualNode2> newList = new ArrayList<>();
        // Entries backed by a native view (node == null) are always kept; UI-node entries survive
        // only when not hidden.
        for (VirtualNode2 vnode : nodes) {
            if (vnode.node == null) {
                newList.add(vnode);
                continue;
            }

            if (!vnode.hidden) {
                newList.add(vnode);
            }
        }

        // The survivors go into a separate list first and are copied back, so nothing is removed
        // from nodes while the loop iterates it.
        nodes.clear();
        nodes.addAll(newList);
    }


    /**
     * Refresh virtual nodes
     */
    private void refreshNodes() {
        Object[] objects = {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect,
                10756771)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 10756771);
            return;
        }

        // The list is rebuilt from scratch on every host query, so ids handed out earlier may now
        // point at different entries.
        nodes.clear();
        collectNodes(host, new ArrayList<>());
        // Entries are grouped into horizontal bands of rowHeight pixels by top edge, then ordered
        // left to right within a band. With rowHeight 40, tops of 85 and 110 both fall in band 2,
        // so the smaller left comes first; a top of 125 is band 3 and sorts after both.
        Collections.sort(nodes, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                Rect r1 = ((VirtualNode2) lhs).bounds;
                Rect r2 = ((VirtualNode2) rhs).bounds;

                // if rowHeight == 0, compare the raw top
                int rowCompare;
                if (rowHeight == 0) {
                    rowCompare = r1.top - r2.top;
                } else {
                    rowCompare =
                        (r1.top / rowHeight) - (r2.top / rowHeight);
                }
                int colCompare = r1.left - r2.left;
                return rowCompare == 0 ? colCompare : rowCompare;
            }
        });

        // Hidden entries are filtered after sorting; removing them keeps the relative order of the
        // rest.
        if (dirty) {
            removeHiddenNodes();
            dirty = false;
        }
    }

    /**
     * Recursively collect the accessible nodes
     * @param node : the current UI node
     * @param skipZIndexes : passed down the recursion, not read
     */
    private void collectNodes(final BaseUiNode node, List<Rect> skipZIndexes) {
        Object[] objects = {node, skipZIndexes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect,
                12802833)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 12802833);
            return;
        }

        // Children are walked last to first, and each subtree finishes before its parent is added,
        // so insertion order is post-order; the sort in refreshNodes decides the final order.
        for (int i = node.getChildren().size() - 1; i >= 0; i--) {
            BaseUiNode child = node.getChildren().get(i);
            // A ViewWrapper child is descended into only when its view is attached to a window.
            // Every other child node is always visited.
            if (!(child instanceof ViewWrapper)
                || ViewCompat.isAttachedToWindow(((ViewWrapper) child).getView())
            ) {
                collectNodes(child, skipZIndexes);
            }
        }


        // the host itself is not a virtual node
        if (node == host) {
            return;
        }

        // if it is important, will consider
        if (isImportant(node)) {
            // These bounds drive the reading-order sort; createAccessibilityNodeInfo recomputes
            // bounds for UI nodes when asked.
            Rect bounds = getNodeBounds(node);
            nodes.add(new VirtualNode2(node, bounds));
        }

        // Native child views are scanned only under a view wrapper with no Lynx children. The
        // wrapper's own view is not added by this step, only its descendants.
        if (node instanceof ViewWrapper && node.children.isEmpty()) {
            // collect the native child views of a leaf view wrapper
            View nodeView = ((ViewWrapper) node).getView();

            // A leaf wrapper whose view is not a ViewGroup has no native children to add.
            if (!(nodeView instanceof ViewGroup)) {
                return;
            }

            ViewGroup vg = (ViewGroup) nodeView;
            for (int i = 0; i < vg.getChildCount(); i++) {
                collectViewNodes(vg.getChildAt(i));
            }
        }
    }

    /**
     * Recursively collect the accessible views
     * @param view : the current view node
     */
    private void collectViewNodes(final View view) {
        Object[] objects = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect,
                15318723)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 15318723);
            return;
        }

        // Visibility is checked on this view alone; an invisible view is not added, but its
        // children are still scanned, each against its own visibility.
        boolean visible = view.getVisibility() == View.VISIBLE;
        // A view counts when marked IMPORTANT_FOR_ACCESSIBILITY_YES, or when it is not marked NO
        // and has a non-empty content description; a view left on AUTO with no description is
        // skipped.
        boolean importantForAccessibility =
            view.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_YES
                ||
                (view.getImportantForAccessibility() != View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    && !TextUtils.isEmpty(view.getContentDescription()));

        if (visible && importantForAccessibility) {
            Rect bounds = new Rect();
            getViewBoundsOnScreen(view, bounds);
            nodes.add(new VirtualNode2(view, bounds));
        }

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                collectViewNodes(vg.getChildAt(i));
            }
        }
    }

    /**
     * Get the inner text of the node
     */
    private static String getNodeText(BaseUiNode node) {
        Object[] objects = {node};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect,
                13419971)) {
            return (String) PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 13419971);
        }

        // Null text becomes an empty string, so callers always receive a non-null result.
        CharSequence nodeText = node.getTextContent();
        if (nodeText == null) {
            nodeText = "";
        }
        return nodeText.toString();
    }

    /**
     * Concat the text of the node and its children
     * @param node: the node to find text
     * @return the text of node, or empty string
     */
    private String getTextWithChildren(BaseUiNode node) {
        Object[] objects = {node};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect,
                14687018)) {
            return (String) PatchProxy.accessDispatch(objects, this, changeQuickRedirect,
                    14687018);
        }

        CharSequence text = "";

        // An unimportant node contributes no text at all, even when its children have some.
        if (!isImportant(node)) {
            return "";
        }

        CharSequence nodeText = "";
        nodeText = getNodeText(node);
        // Children are consulted only when the node's own text is empty, and only direct children,
        // joined without a separator. Empty own text with children Buy and Now yields BuyNow; the
        // children's importance is not checked.
        if (TextUtils.isEmpty(nodeText)) {
            for (BaseUiNode child : node.children) {
                nodeText = nodeText + getNodeText(child);
            }
        }
        text = nodeText;
        return text.toString();
    }

    /**
     * Get the bounds of node on screen
     * @param node: the UI node to get bounds
     */
    private Rect getNodeBounds(BaseUiNode node) {
        Object[] objects = {node};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect,
                4529344)) {
            return (Rect) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 4529344);
        }

        // A node that is neither ViewWrapper nor FlattenUIView, or a flattened node with no
        // view-backed ancestor, comes back as an empty rect at 0,0.
        Rect r = new Rect();
        if (node instanceof ViewWrapper) {
            View view = ((ViewWrapper) node).getView();
            getViewBoundsOnScreen(view, r);
            // Only the on-screen origin comes from the view; width and height come from the node's
            // own layout size.
            r.set(r.left, r.top, r.left + node.getWidth2(), r.top + node.getHeight2());
        } else if (node instanceof FlattenUIView) {
            // find the nearest ancestor backed by a view
            BaseUiNode viewAnchor = node.getParentNode();
            // Climbs parents until a ViewWrapper is found or the top of the tree returns null.
            while (viewAnchor != null) {
                if (viewAnchor instanceof ViewWrapper) {
                    break;
                }
                viewAnchor = viewAnchor.getParentNode();
            }

            View anchorView;
            if (viewAnchor != null) {
                anchorView = ((ViewWrapper) viewAnchor).getView();
                if (viewAnchor instanceof ContainerNode2) {
                    // if it is root body ViewWrapper, use the realView instead;
                    anchorView = ((ContainerNode2) viewAnchor).getContentView();
                }

                getViewBoundsOnScreen(anchorView, r);
                // Subtracting the anchor's scroll and adding the node position turns layout
                // coordinates into screen coordinates. An anchor at screen top 200, scrolled by
                // 100, with node posY 300 gives a top of 400.
                r.offset(-anchorView.getScrollX(), -anchorView.getScrollY());

                r.offset(node.getPosX(), node.getPosY());
                r.set(r.left, r.top, r.left + node.getWidth2(), r.top + node.getHeight2());
            }
        }
        return r;
    }

    /**
     * Get the View Bounds On Screen
     * @param view: the real view to compute
     * @param r: the rect to store the coords;
     */
    private static void getViewBoundsOnScreen(View view, Rect r) {
        Object[] objects = {view, r};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect,
                12042001)) {
            PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 12042001);
            return;
        }

        // Starts from a rect of the view's own size at the origin, then shifts it by the view's
        // screen location: a 100 by 50 view at screen 20,300 yields 20,300,120,350.
        r.set(0, 0, view.getRight() - view.getLeft(), view.getBottom() - view.getTop());
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        r.offset(xy[0], xy[1]);
    }


    /**
     * Whether it is the important for accessibility;
     * @param node: check is important;
     */
    private boolean isImportant(final BaseUiNode node) {
        Object[] objects = {node};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect,
                8483436)) {
            return (boolean) PatchProxy.accessDispatch(objects, this, changeQuickRedirect,
                    8483436);
        }

        if (node == null) {
            return false;
        }

        // A native index of -1 defers to includeUnknown; otherwise only the value 1 counts as
        // important and every other value is excluded.
        if (node.getNativeIndex() == -1) {
            return includeUnknown;
        }
        return node.getNativeIndex() == 1;
    }

    /**
     * Send accessibility event to Talkback
     * @param virtualViewId: the nodeId of view
     * @param eventType: the accessibility event type
     */
    private void sendAccessibilityEvent(int virtualViewId, int eventType) {
        Object[] objects = {virtualViewId, eventType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect,
                7289125)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 7289125);
            return;
        }

        // if talkback is not opened, do not send event
        if (!accessibilityManager.isTouchExplorationEnabled()) {
            return;
        }

        // Generate an accessibility event for a virtual view
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        if (virtualViewId < 0) {
            return;
        }

        // virtualViewId indexes the list as it was at the last refresh.
        VirtualNode2 vnode = nodes.get(virtualViewId);
        // For a Lynx node the event is filled by hand, with the same concatenated text used as
        // content description in createAccessibilityNodeInfo; a native view fills the event
        // itself.
        if (vnode.node != null) {
            event.setPackageName(hostView.getContext().getPackageName());
            event.setClassName(vnode.node.getClass().getName());
            event.setEnabled(true);

            // concat the children text
            event.setContentDescription(getTextWithChildren(vnode.node));
        } else if (vnode.view != null) {
            vnode.view.onInitializeAccessibilityEvent(event);
        } else {
            // impossible
            return;
        }

        // event related to hostview
        event.setSource(hostView, virtualViewId);

        // force to redraw the host view
        hostView.invalidate();

        // force to send event to Talkback
        if (hostView.getParent() == null) {
            return;
        }

        // The event is delivered through the host's parent, so a host with no parent sends
        // nothing.
        hostView.getParent().requestSendAccessibilityEvent(hostView, event);
    }

    /**
     * Create the node info of the host view or of a virtual view.
     * @param virtualViewId: the nodeId of view
     */
    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        Object[] objects = {new Integer(virtualViewId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect,
                4270140)) {
            return (AccessibilityNodeInfo) PatchProxy.accessDispatch(objects, this,
                    changeQuickRedirect, 4270140);
        }

        AccessibilityNodeInfo info = null;

        // A host query refreshes the virtual list before listing children, so child ids 0 to
        // size-1 match the freshly sorted entries.
        if (virtualViewId == AccessibilityNodeProvider.HOST_VIEW_ID) {
            info = AccessibilityNodeInfo.obtain(hostView);
            refreshNodes();

            hostView.onInitializeAccessibilityNodeInfo(info);

            for (int i = 0; i < nodes.size(); ++i) {
                info.addChild(hostView, i);
            }

            Rect bounds = new Rect();
            getViewBoundsOnScreen(hostView, bounds);
            bounds.set(bounds.left, bounds.top, bounds.left + host.getWidth2(),
                    bounds.top + host.getHeight2());

        } else {
            // Ids outside the current list yield null.
            if (virtualViewId < 0 || virtualViewId >= nodes.size()) {
                return null;
            }

            VirtualNode2 vnode = nodes.get(virtualViewId);
            info = AccessibilityNodeInfo.obtain(hostView, virtualViewId);
            hostView.onInitializeAccessibilityNodeInfo(info);

            if (vnode.node != null) {
                // Bounds of UI-node entries are recomputed on every query, so layout or scroll
                // changes since the last refresh show up here.
                vnode.bounds = getNodeBounds(vnode.node);
                info.setBoundsInScreen(vnode.bounds);

                info.setClassName(vnode.node.getClass().getName());
                String text = getTextWithChildren(vnode.node);
                info.setContentDescription(text);
                info.setText(text);
                info.setScrollable(vnode.node.isScrollable());
                // Long-clickable mirrors isTextNode and focusable mirrors isClipping; clickable
                // comes from isClickable, which is true for every node.
                info.setLongClickable(vnode.node.isTextNode());
                info.setFocusable(vnode.node.isClipping());
                info.setClickable(isClickable(vnode.node));
            } else if (vnode.view != null && ViewCompat.isAttachedToWindow(vnode.view)) {
                vnode.view.onInitializeAccessibilityNodeInfo(info);
                info.setSource(hostView, virtualViewId);
            }

            // common info
            info.setParent(hostView);
            // These apply to both kinds of entry after the specific info, so they override
            // whatever focus and visibility state the view reported.
            info.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
            info.setAccessibilityFocused(false);
            info.setFocused(false);
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
            info.setVisibleToUser(true);

        }
        return info;
    }

    /**
     * Returns true for every node, so every Lynx entry is reported clickable.
     */
    private boolean isClickable(BaseUiNode uiNode) {
        return true;
    }

    /**
     * Find the virtual view node by override text
     */
    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text,
                                                                        int virtualViewId) {
        Object[] objects = {text, new Integer(virtualViewId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect,
                14197945)) {
            return (List) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 14197945);
        }

        List<AccessibilityNodeInfo> result = new ArrayList<>();
        if (text == null) {
            return result;
        }

        // Matching is a case-insensitive substring test on each node's own text only, not its
        // children's. The list is not refreshed here.
        String textLowerCase = text.toLowerCase();
        if (virtualViewId == AccessibilityNodeProvider.HOST_VIEW_ID) {
            // Search the entire tree for nodes with text.
            for (int i = 0; i < nodes.size(); ++i) {
                // Native view entries carry no Lynx text and never match.
                if (nodes.get(i).node == null) {
                    continue;
                }

                CharSequence nodeText = getNodeText(nodes.get(i).node);
                if (nodeText == null) {
                    continue;
                }

                // A match builds full node info through createAccessibilityNodeInfo, using the
                // list index as id.
                if (nodeText.toString().toLowerCase().contains(textLowerCase)) {
                    // Add Android virtual nodes to the list.
                    result.add(createAccessibilityNodeInfo(i));
                }
            }

            // Search for nodes with text only concerning the child Android node.
        } else {
            // An id outside the list, or one that names a native view entry, returns the empty
            // list.
            if (virtualViewId < 0 || virtualViewId >= nodes.size()) {
                return result;
            }

            VirtualNode2 vnode = nodes.get(virtualViewId);
            if (vnode.node == null) {
                return result;
            }

            CharSequence nodeText = getNodeText(vnode.node);
            if (nodeText == null) {
                return result;
            }

            if (nodeText.toString().toLowerCase().contains(textLowerCase)) {
                // Add Android virtual node to the list.
                result.add(createAccessibilityNodeInfo(virtualViewId));
            }
        }
        return result;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        Object[] objects = {new Integer(virtualViewId), new Integer(action), arguments};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect,
                14944982)) {
            return (boolean) PatchProxy.accessDispatch(objects, this, changeQuickRedirect,
                    14944982);
        }

        // the host view itself performs no action here
        if (virtualViewId == AccessibilityNodeProvider.HOST_VIEW_ID) {
            return false;
        }

        // Only list indices take actions. Gaining focus sends a focused event and then a selected
        // event, losing focus sends a cleared event, and every other action is reported as not
        // handled.
        if (virtualViewId >= 0 && virtualViewId < nodes.size()) {
            // Default accessibility action.
            switch (action) {
                case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                    // announce the focus gain
                    sendAccessibilityEvent(virtualViewId,
                            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    sendAccessibilityEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_SELECTED);
                    return true;
                case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                    // announce the focus loss
                    sendAccessibilityEvent(virtualViewId,
                            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

}
