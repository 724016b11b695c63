/*
 * Extends ViewExposureInfo into a tree. The constructor builds one child node per child view
 * through ViewExposureInfo.create and sets this node as each child's parent. buildJson asks the
 * base class for this node's own object. If there is none, the node marks itself hidden and
 * returns null; otherwise it gathers its children's objects into a "vc" array. For a hidden node,
 * getVisibleRect answers with its parent's rectangle, so its result depends on buildJson having
 * run first.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewGroupNode extends ViewExposureInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<ViewExposureInfo> children;
    /**
     * Set by each buildJson call: true when the base class produced no JSON for this node.
     */
    public boolean selfHidden;

    public ViewGroupNode(@NonNull ViewGroup viewGroup) {
        super(viewGroup);
        Object[] objArr = {viewGroup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3793068)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3793068);
            return;
        }
        this.children = new ArrayList<>();
        this.selfHidden = false;
        // Children are captured once here, so views added to or removed from the group later are
        // not reflected.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            ViewExposureInfo create = ViewExposureInfo.create(viewGroup.getChildAt(i));
            create.setParent(this);
            this.children.add(create);
        }
    }

    private void collectJson(List<ViewExposureInfo> list, @Nullable Matcher2 exportContext, JSONArray jSONArray) {
         Object[] objArr = {list, exportContext, jSONArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2410393)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2410393);
            return;
        }
        // Children are visited in view order, so the array follows child index.
        for (ViewExposureInfo next : list) {
            JSONObject buildJson = next.buildJson(exportContext);
            if (buildJson != null) {
                jSONArray.put(buildJson);
            } else if ((next instanceof ViewGroupNode) && !((ViewGroupNode) next).getChildren().isEmpty()) {
                // A group without its own JSON still contributes its descendants
                collectJson(((ViewGroupNode) next).getChildren(), exportContext, jSONArray);
            }
        }
    }

    public List<ViewExposureInfo> getChildren() {
        return this.children;
    }

    @Override
    public Rect getVisibleRect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2544932)) {
            return (Rect) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2544932);
        }
        // A hidden group with a parent reports the parent's rectangle; a visible group, or a root
        // without a parent, uses its own.
        return (!this.selfHidden || getParent() == null) ? super.getVisibleRect() : getParent().getVisibleRect();
    }

    @Override
    @Nullable
    public JSONObject buildJson(@Nullable Matcher2 exportContext) {
        Object[] objArr = {exportContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10261223)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10261223);
        }
        JSONObject buildJson = super.buildJson(exportContext);
        // Recorded before returning, so getVisibleRect and later calls see the outcome of this
        // build.
        this.selfHidden = buildJson == null;
        if (buildJson == null) {
            return null;
        }
        JSONArray jSONArray = new JSONArray();
        collectJson(this.children, exportContext, jSONArray);
        // The key is added only when at least one descendant produced JSON, so no empty "vc" array
        // is exported.
        if (jSONArray.length() > 0) {
            try {
                buildJson.put("vc", jSONArray);
            } catch (JSONException unused) {
            }
        }
        return buildJson;
    }

    static {
        com.meituan.android.paladin.a.c(-5929551971640585436L);
    }
}
