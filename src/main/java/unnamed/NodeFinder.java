package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.setting.voicediagnosis.autosetting.AutoSettingService;

import java.util.List;

/**
 * Static helpers for walking the active window's accessibility node tree: finding clickable,
 * checkable, scrollable or text-matching nodes, and scrolling.
 */
public class NodeFinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2993137870676261402L);
    }
    // 点击某节点，自动传播到父节点点击
    public static boolean clickNode(AccessibilityNodeInfo node) {
        Object[] objArr = {node};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        // When a patch claims this method, its result is returned and the body below is skipped;
        // the same guard opens every method here.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6677280)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6677280)).booleanValue();
        }
        // The click goes to the nearest clickable node from findClickableAncestor, since the given
        // node itself may not be clickable; returns false when none exists.
        AccessibilityNodeInfo nodeInfo = findClickableAncestor(node);
        if (nodeInfo != null) {
            return nodeInfo.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
        return false;
    }

    public static AccessibilityNodeInfo findCheckableNode(AccessibilityNodeInfo node){
        Object[] objArr = {node};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7347153)) {
            return (AccessibilityNodeInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7347153);
        }
        if (node == null) {
            return null;
        }
        // Climbs to a clickable container first and searches only inside it, so a checkable node
        // sharing that container with the given node is found.
        AccessibilityNodeInfo nodeInfo = findClickableAncestor(node);
        if (nodeInfo != null) {
            return findCheckableChild(nodeInfo);
        }
        return null;
    }

    private static AccessibilityNodeInfo findCheckableChild(AccessibilityNodeInfo parentNode) {
        Object[] objArr = {parentNode};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9078135)) {
            return (AccessibilityNodeInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9078135);
        }
        if (parentNode == null) {
            return null;
        }
        // A node that is itself checkable is returned before its children are looked at.
        if (parentNode.isCheckable()) {
            return parentNode;
        }
        if (parentNode.getChildCount() == 0) {
            return null;
        }
        // The first checkable node in depth-first, first-child-first order wins.
        for (int i = 0; i < parentNode.getChildCount(); i ++) { //深度优先，递归查找
            AccessibilityNodeInfo node = findCheckableChild(parentNode.getChild(i));
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    /**
     * 从叶子节点递归向上查找（包括自身）第一个可点击的节点
     */
    public static AccessibilityNodeInfo findClickableAncestor(AccessibilityNodeInfo node) {
        Object[] objArr = {node};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1880259)) {
            return (AccessibilityNodeInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1880259);
        }
        // The node itself and its descendants are tried before any ancestor.
        AccessibilityNodeInfo clickableNode = findClickableChild(node);
        if (clickableNode != null) {
            return clickableNode;
        }
        AccessibilityNodeInfo parent = node;
        // Each step up searches the whole subtree of that ancestor, so the result may be a sibling
        // or cousin of the node rather than a strict ancestor.
        while ((parent = parent.getParent()) != null) {
            clickableNode = findClickableChild(parent);
            if (clickableNode != null) {
                return clickableNode;
            }
        }
        return null;
    }
    /**
     * 从根节点深度优先遍历，查找第一个可点击的子节点（包括自身）
     * @param parentNode 从按此节点开始往下找
     * @return 找到的可点击节点，不存在则为null
     */
    private static AccessibilityNodeInfo findClickableChild(AccessibilityNodeInfo parentNode) {
        Object[] objArr = {parentNode};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12896942)) {
            return (AccessibilityNodeInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12896942);
        }
        if (parentNode == null) {
            return null;
        }
        // A clickable node is returned without looking at its children.
        if (parentNode.isClickable()) {
            return parentNode;
        }
        if (parentNode.getChildCount() == 0) {
            return null;
        }
        // The child count is read once before the loop.
        for (int i = 0, childCount = parentNode.getChildCount(); i < childCount; i ++) { //深度优先，递归查找
            AccessibilityNodeInfo node = findClickableChild(parentNode.getChild(i));
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    /**
     * 查找子节点中符合目标文本的节点
     */
    private static AccessibilityNodeInfo findNodeByText(AccessibilityNodeInfo node, String text, boolean exactEqual) {
        Object[] objArr = {node, text, Byte.valueOf(exactEqual ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9474601)) {
            return (AccessibilityNodeInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9474601);
        }
        if (node == null || TextUtils.isEmpty(text)) {
            return null;
        }
        // The platform search matches nodes whose text contains the query, so exact equality is
        // left to matchesNode.
        List<AccessibilityNodeInfo> list = node.findAccessibilityNodeInfosByText(text);
        if (list != null && list.size() > 0) {
            for (AccessibilityNodeInfo n : list) {
                // Only the first match that passes matchesNode is returned, so the search's list
                // order decides between several hits.
                if (matchesNode(n, text, exactEqual)) {
                    return n;
                }
            }
        }

        return null;
    }
    /**
     * 递归查找第一个可滑动的节点
     */
    public static AccessibilityNodeInfo findScrollableNode(AccessibilityNodeInfo parentNode) {
        Object[] objArr = {parentNode};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4642612)) {
            return (AccessibilityNodeInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4642612);
        }
        if (parentNode == null) {
            return null;
        }
        if (parentNode.isScrollable()) {
            return parentNode;
        }
        if (parentNode.getChildCount() == 0) {
            return null;
        }
        for (int i = 0; i < parentNode.getChildCount(); i ++) { //深度优先，递归查找
            AccessibilityNodeInfo node = findScrollableNode(parentNode.getChild(i));
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    /**
     * 通过文本获取节点信息，增加重试机制
     * @param text "|"分隔的目标字段列表文字（满足其中一个即可）
     * @param retries 重试次数，每次重试间隔固定500ms
     * @param exactEqual 是否完全相等，false代表找到的文字中有“目标字段列表文字”中任何一个内容满足即可
     */
    public static AccessibilityNodeInfo findNodeWithRetry(
            AccessibilityService service, String text, int retries, boolean exactEqual) {
        Object[] objArr = {service, text, Integer.valueOf(retries), Byte.valueOf(exactEqual ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 281314)) {
            return (AccessibilityNodeInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 281314);
        }
        AccessibilityNodeInfo rootInfo = getRootNode(service);
        AccessibilityNodeInfo node = null;
        // Null or empty text returns null at once, with no retries.
        if (rootInfo == null || TextUtils.isEmpty(text)) {
            return null;
        }
        // "A|B" is searched as "A" first, then "B", on the same root; the first hit wins.
        String[] textList = text.split("\\|");
        if (textList.length > 1) {
            for (String t : textList) {
                node = findNodeByText(rootInfo, t, exactEqual);
                if (node != null) {
                    break;
                }
            }
        } else {
            node = findNodeByText(rootInfo, text, exactEqual);
        }
        // With retries = 2 the search runs at most 3 times, 500 ms apart; each attempt fetches a
        // fresh root, which may itself wait.
        if (node == null && retries > 0) {
            DebugLog.log("未找到目标节点，500ms后准备再找一次");
            SystemClock.sleep(500);
            return findNodeWithRetry(service, text, retries - 1, exactEqual);
        }
        return node;
    }
    /**
     * 获取根节点信息，增加重试机制
     */
    public static AccessibilityNodeInfo getRootNode(AccessibilityService accessibilityService) {
        Object[] objArr = {accessibilityService};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 73273)) {
            return (AccessibilityNodeInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 73273);
        }
        if (accessibilityService == null) {
            return null;
        }
        // Up to 11 attempts, each failed one followed by a 500 ms sleep, so a missing root costs
        // about 5.5 s before null is returned.
        int i = 0;
        while (true){
            AccessibilityNodeInfo rootNode = null;
            try {
                rootNode = accessibilityService.getRootInActiveWindow();
            } catch (Throwable ignored) {}
            if (rootNode != null) {
                return rootNode;
            }
            DebugLog.log("找根节点" + i + "次");
            SystemClock.sleep(500);
            if (i >= 10) {
                break;
            }
            i++;
        }
        return null;
    }

    public static boolean isAccessibilityServiceEnabled(Context ctx) {
        Object[] objArr = {ctx};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11785925)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11785925)).booleanValue();
        }
        if (ctx == null) {
            return false;
        }
        // The enabled-services setting lists entries as "package/fully.qualified.ClassName",
        // joined by ':'.
        String accessibilityServiceId = ctx.getPackageName() + "/" + AutoSettingService.class.getCanonicalName();
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled =
                    Settings.Secure.getInt(ctx.getApplicationContext().getContentResolver(),
                            Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            DebugLog
                    .log("Error finding setting, default accessibility to not found: " + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        if ((accessibilityEnabled == 1)) {
            String settingValue = Settings.Secure.getString(ctx.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    // Entries are compared case-insensitively.
                    if (accessibilityService.equalsIgnoreCase(accessibilityServiceId)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static boolean matchesNode(AccessibilityNodeInfo node, String s, boolean exactEqual) {
        Object[] objArr = {node, s, Byte.valueOf(exactEqual ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5935614)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5935614)).booleanValue();
        }
        // A node with no clickable node in its own or any ancestor's subtree is rejected in both
        // modes.
        AccessibilityNodeInfo nodeInfo = findClickableAncestor(node);
        if (nodeInfo == null) {
            return false;
        }
        // Exact mode requires the node's text to equal s; non-exact mode accepts any node the text
        // search returned.
        if (exactEqual) {
            if (TextUtils.equals(s, node.getText())) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public static void scrollToTop(AccessibilityNodeInfo rootNode) {
        Object[] objArr = {rootNode};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15744535)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15744535);
            return;
        }
        DebugLog.log("准备滑到顶部");
        AccessibilityNodeInfo scrollNode = findScrollableNode(rootNode);
        if (scrollNode != null) {
            // Scrolls backward until the action reports failure, taken as reaching the top; 100 ms
            // between steps gives the content time to move.
            while (scrollNode.performAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD)) {
                DebugLog.log("往顶部滑动1次");
                SystemClock.sleep(100);
            }
        }
    }

    public static boolean scrollToBottom(AccessibilityNodeInfo rootNode) {
        Object[] objArr = {rootNode};
        ChangeQuickRedirect changeQuickRedirect = NodeFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8719211)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8719211)).booleanValue();
        }
        // Performs a single forward scroll; the return value tells the caller whether the action
        // was performed, so repeated calls can reach the bottom.
        AccessibilityNodeInfo scrollNode = findScrollableNode(rootNode);
        if (scrollNode != null) {
            return scrollNode.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        return false;
    }
}
