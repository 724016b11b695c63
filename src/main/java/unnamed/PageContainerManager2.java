/*
 * Tracks the child tag list of a single page container, keyed by its view tag, and mirrors each
 * change to the container's helper when that tag's shadow node is a page container. setChildren
 * records the initial list; manageChildren then edits the JSON data behind it, removals first and
 * insertions second, and forwards the raw arguments to the helper.
 */
package unnamed;

import android.util.SparseArray;

import com.meituan.msc.jse.bridge.MSCReadableArray;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.mmpviews.pagecontainer.PageContainerHelper;
import com.meituan.msc.mmpviews.pagecontainer.PageContainerShadowNode;

import org.json.JSONArray;
import org.json.JSONException;

public class PageContainerManager2 {

    /**
     * Holds at most one entry, since setChildren refuses any call once an entry exists.
     */
    public SparseArray<ReadableArray> childrenByTag = new SparseArray<>();
    public ReactApplicationContext reactContext;

    public PageContainerManager2(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * Yields the helper only when the shadow node for viewTag is a PageContainerShadowNode; any
     * other node, or none, gives null.
     */
    private PageContainerHelper getPageHelper(int viewTag) {
        ShadowNode shadowNode = reactContext.getUIImplementation().n0(viewTag);
        if (shadowNode instanceof PageContainerShadowNode)
            return ((PageContainerShadowNode) shadowNode).z1();
        return null;
    }

    public void manageChildren(int viewTag, ReadableArray moveFrom, ReadableArray moveTo, ReadableArray addChildTags, ReadableArray addAtIndices, ReadableArray removeFrom) {
        MSCReadableArray ownChildren = (MSCReadableArray) getChildren(viewTag);
        if (ownChildren == null)
            ownChildren = new MSCReadableArray(new JSONArray());

        JSONArray array = ownChildren.getRealData();
        // remove
        if (removeFrom != null && removeFrom.size() > 0) {
            // Indices apply one after another: each removal shifts later entries left, so removing
            // index 1 twice drops the original second and third children.
            for (int i = 0; i < removeFrom.size(); i++) {
                array.remove(removeFrom.getInt(i));
            }
        }

        // add
        if (addChildTags != null && addAtIndices != null && addChildTags.size() == addAtIndices.size()) {
            // Insertions run only when tags and indices pair up one to one; put replaces the entry
            // at the index, pads with nulls past the end, and throws on a negative index, which is
            // logged and skipped.
            for (int i = 0; i < addChildTags.size(); i++) {
                int tag = addChildTags.getInt(i);
                int index = addAtIndices.getInt(i);
                try {
                    array.put(index, tag);
                } catch (JSONException e) {
                    MscLogger.e("PageContainerManager", e, "manageChildren viewTag:", viewTag, index, tag);
                }
            }
        }
        PageContainerHelper helper = getPageHelper(viewTag);
        if (helper != null) {
            helper.manageChildren(moveFrom, moveTo, addChildTags, addAtIndices, removeFrom);
        }
    }

    public void setChildren(int viewTag, ReadableArray children) {
        // Any existing entry, even for the same tag, is reported to the runtime and leaves both
        // the stored list and the helper untouched.
        if (childrenByTag.size() > 0) {
            reactContext.getRuntimeDelegate().handleException(new RuntimeException("<page-container>: Only one instance can exist."));
            return;
        }
        childrenByTag.put(viewTag, children);
        PageContainerHelper helper = getPageHelper(viewTag);
        if (helper != null) {
            helper.setChildren(children);
        }
    }

    public ReadableArray getChildren(int viewTag) {
        return childrenByTag.get(viewTag);
    }

    public boolean isPageContainer(int viewTag) {
        return reactContext.getUIImplementation().n0(viewTag) instanceof PageContainerShadowNode;
    }
}
