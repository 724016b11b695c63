/*
 * Node that records one edit operation for undo: the action name, its ElsaEditOperationInfo
 * payload and the group id taken from that info, plus child nodes keyed by operation id.
 * OPPOSITE_ACTIONS maps each action to the action that reverses it, and applyOppositeAction uses
 * it to turn a node into its undo step in place. setOperation has to run first, because
 * applyOppositeAction does nothing while actionName or operationInfo is null.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.elsa.clipper.editor.imageeditor.ElsaEditOperationInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 封装操作信息，用于撤销操作
 */
public class EditOperationNode {

    static {
        com.meituan.android.paladin.a.c(2700159253946012868L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Add and delete invert each other. Update, crop and graffiti map to themselves, so undoing
     * them reuses the same action with the stored info. The map is wrapped as unmodifiable, so the
     * table cannot change at runtime.
     */
    public static final Map<String, String> OPPOSITE_ACTIONS;

    static {
        Map<String, String> m = new HashMap<String, String>();
        m.put("addMediaInfo", "deleteMediaInfo");
        m.put("deleteMediaInfo", "addMediaInfo");
        m.put("updateMediaInfo", "updateMediaInfo");
        m.put("setCropInfo", "setCropInfo");
        m.put("updateGraffitiInfo", "updateGraffitiInfo");
        OPPOSITE_ACTIONS = Collections.unmodifiableMap(m);
    }

    /**
     * Written only through setPosition; no method in this class reads it.
     */
    public int position;

    // 操作链路唯一id
    public String groupId;

    // 操作对应Action名称
    public String actionName;

    // 操作信息
    public ElsaEditOperationInfo operationInfo;

    // 子操作Node对象（key是操作id）
    public Map<String, EditOperationNode> children;

    /**
     * groupId starts as an empty string, so getGroupId is non-null before setOperation runs. The
     * other fields start null, and children is created on first addChild.
     */
    public EditOperationNode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6424580)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6424580);
        } else {
            groupId = "";
        }
    }

    /**
     * The map is created on first use, so getChildren returns null until then. A repeated
     * operationId replaces the earlier child.
     */
    public void addChild(String operationId, EditOperationNode childNode) {
        if (PatchProxy.isSupport(new Object[]{operationId, childNode}, this, changeQuickRedirect, 3007938)) {
            PatchProxy.accessDispatch(new Object[]{operationId, childNode}, this, changeQuickRedirect, 3007938);
        } else {
            if (children == null) {
                children = new HashMap<>();
            }
            children.put(operationId, childNode);
        }
    }

    public void setOperation(String actionName, ElsaEditOperationInfo operationInfo) {
        if (PatchProxy.isSupport(new Object[]{actionName, operationInfo}, this, changeQuickRedirect, 7006282)) {
            PatchProxy.accessDispatch(new Object[]{actionName, operationInfo}, this, changeQuickRedirect, 7006282);
        } else {
            this.actionName = actionName;
            this.operationInfo = operationInfo;
            // A null or empty group id in the info falls back to "0". operationInfo must be
            // non-null, or the getGroupId call throws NullPointerException.
            this.groupId = !TextUtils.isEmpty(operationInfo.getGroupId()) ? operationInfo.getGroupId() : "0";
        }
    }

    /**
     * Looks up the inverse of the given name, not this node's own action. Unknown names come back
     * unchanged: "addMediaInfo" gives "deleteMediaInfo", and "foo" gives "foo".
     */
    public String getOppositeAction(String actionName) {
        if (PatchProxy.isSupport(new Object[]{actionName}, this, changeQuickRedirect, 5647597)) {
            return (String) PatchProxy.accessDispatch(new Object[]{actionName}, this, changeQuickRedirect, 5647597);
        } else {
            if (OPPOSITE_ACTIONS.containsKey(actionName)) {
                return OPPOSITE_ACTIONS.get(actionName);
            } else {
                return actionName;
            }
        }
    }

    /**
     * Rewrites only actionName to its inverse and leaves operationInfo as it is. Applying it twice
     * to an add or delete node restores the original name.
     */
    public void applyOppositeAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6383844)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6383844);
        } else {
            if (this.actionName != null && this.operationInfo != null) {
                if (OPPOSITE_ACTIONS.containsKey(this.actionName)) {
                    setActionName(OPPOSITE_ACTIONS.get(this.actionName));
                }
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getGroupId() {
        return groupId;
    }

    public ElsaEditOperationInfo getOperationInfo() {
        return operationInfo;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Map<String, EditOperationNode> getChildren() {
        return children;
    }
}
