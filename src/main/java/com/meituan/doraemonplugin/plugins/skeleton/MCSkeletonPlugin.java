/*
 * Supplies a skeleton placeholder view for a container, drawn from a skeleton file inside the
 * page's bundle. createView reads "file", "loadAsync", "needAnim" and "backgroundColor" from the
 * provider's parameters, builds the view through the static createSkeletonView and styles it. It
 * falls back to the provider's own getView when parameters, the file name or bundle info are
 * missing, when creation returns null, or on any exception. createSkeletonView looks up the bundle
 * with SkeletonUtil.getMRNBundle and the file inside it with getSkeletonFileFromBundle before
 * constructing the drawer view. Both methods defer to a PatchProxy patch first.
 */
package com.meituan.doraemonplugin.plugins.skeleton;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.mrn.component.skeleton.MrnSkeletonDrawerView;
import com.meituan.android.mrn.utils.SkeletonUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.ContainerViewPlugin;
import unnamed.ViewProvider;

public class MCSkeletonPlugin implements ContainerViewPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7597440769980546544L);
    }

    /**
     * Returns null for a null or empty bundle name or file name, which createView treats as having
     * no skeleton.
     */
    public static MrnSkeletonDrawerView createSkeletonView(Context context, String bundleName, String fileName, boolean loadAsync) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it fits the Object[]
        // handed to PatchProxy.
        Object[] args = {context, bundleName, fileName, new Byte(loadAsync ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = MCSkeletonPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15723373)) {
            return (MrnSkeletonDrawerView) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15723373);
        } else if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(fileName)) {
            return null;
        } else {
            MrnSkeletonDrawerView mrnSkeletonDrawerView = new MrnSkeletonDrawerView(context, fileName, SkeletonUtil.getSkeletonFileFromBundle(SkeletonUtil.getMRNBundle(context, bundleName), fileName), loadAsync);
            // The skeleton fills its parent.
            mrnSkeletonDrawerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return mrnSkeletonDrawerView;
        }
    }

    @Override
    public View createView(ViewProvider viewProvider) {
        Object[] args = {viewProvider};
        ChangeQuickRedirect changeQuickRedirect = MCSkeletonPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14621597)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14621597);
        }
        // The broad catch covers failures in lookup, construction or styling, such as an invalid
        // colour string, so the container still gets the provider's default view.
        try {
            JSONObject parameters = viewProvider.getParameters();
            if (parameters == null) {
                return viewProvider.getView();
            }
            MrnSkeletonDrawerView mrnSkeletonDrawerView = null;
            // Defaults: loadAsync true, file empty (no skeleton), needAnim true, background
            // #fefefe.
            boolean loadAsync = parameters.optBoolean("loadAsync", true);
            String file = parameters.optString("file", "");
            // The bundle name comes from the bundle info, so without it there is nothing to look
            // up and the default view is returned.
            if (!TextUtils.isEmpty(file) && viewProvider.getBundleInfo() != null) {
                mrnSkeletonDrawerView = createSkeletonView(viewProvider.getContext(), viewProvider.getBundleInfo().bundleName, file, loadAsync);
            }
            if (mrnSkeletonDrawerView == null) {
                return viewProvider.getView();
            }
            mrnSkeletonDrawerView.setOpenAnim(parameters.optBoolean("needAnim", true));
            // Color.parseColor throws IllegalArgumentException for a value like "#ggg"; the catch
            // below then returns the default view instead of the skeleton.
            mrnSkeletonDrawerView.setBackgroundColor(Color.parseColor(parameters.optString("backgroundColor", "#fefefe")));
            return mrnSkeletonDrawerView;
        } catch (Exception e) {
            e.printStackTrace();
            return viewProvider.getView();
        }
    }
}
