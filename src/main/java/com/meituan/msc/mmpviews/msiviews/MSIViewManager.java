package com.meituan.msc.mmpviews.msiviews;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.mmpviews.shell.MPShellDelegateViewGroupManager;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.msi.ApiPortal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.BaseUiNode;
import unnamed.Logger11;
import unnamed.ThemedContext;
import unnamed.ViewConfig;

/**
 * View manager of one MSI component type of an MSC page, by name ("MSCInput", "MSCMap", ...). Each view is an
 * {@link MSCMSIViewGroup} that hosts the native view MSI creates for the component; the group receives the
 * component's events. Changed props go to the component through the page's {@link ApiPortal}.
 */
public class MSIViewManager extends MPShellDelegateViewGroupManager<MSCMSIViewGroup, BaseUiNode> {
    public static final String TAG = "MSIViewManager";

    public final String name;

    public MSIViewManager(String name) {
        this.name = name;
    }

    @Override
    public @NonNull String getName() {
        return name;
    }

    /** The MSI name of an MSC component name: "MSCInput" is "MSIInput"; other names stay as they are. */
    public static String componentNameToMSI(String component) {
        if (TextUtils.isEmpty(component)) {
            return component;
        }
        return component.startsWith("MSC") ? component.replaceFirst("MSC", "MSI") : component;
    }

    private static ApiPortal getApiPortal(android.content.Context context) {
        if (!(context instanceof com.meituan.msc.jse.bridge.ReactContext)) {
            return null;
        }
        IRuntimeDelegate runtime = ((com.meituan.msc.jse.bridge.ReactContext) context).getRuntimeDelegate();
        return runtime != null ? runtime.getApiPortal() : null;
    }

    @Override
    public MSCMSIViewGroup createViewInstance(@NonNull ThemedContext context) {
        return new MSCMSIViewGroup(context, name);
    }

    /**
     * The group is always returned, so the page has a view for the tag; it stays empty when there is no portal or
     * MSI creates no view for the component.
     */
    @Override
    public MSCMSIViewGroup createViewInstance(int tag, @NonNull ThemedContext context, ViewConfig props) {
        MSCMSIViewGroup viewGroup = createViewInstance(context);
        ApiPortal apiPortal = getApiPortal(context);
        if (apiPortal == null) {
            Logger11.error("[MSIViewManager@createViewInstance]", null, "apiPortal is null");
            return viewGroup;
        }
        Map<String, Object> initialProps = props != null ? props.toHashMap() : new HashMap<String, Object>();
        View msiView = apiPortal.k(componentNameToMSI(name), String.valueOf(tag),
                String.valueOf(MSIViewStyleUtils.getPageId(context)), new JSONObject(initialProps), viewGroup);
        if (msiView == null) {
            Logger11.error("[MSIViewManager@createViewInstance]", null, "msiView is null,tag is : ", tag);
            return viewGroup;
        }
        viewGroup.setMsiView(msiView);
        return viewGroup;
    }

    @ReactProp(name = "autoHeight")
    public void setAutoHeight(MSCMSIViewGroup view, boolean autoHeight) {
        view.setAutoHeight(autoHeight);
    }

    /** Applies the props the manager knows, and hands all changed props to the MSI view. */
    @Override
    public void updateProperties(int tag, MSCMSIViewGroup view, ViewConfig props) {
        super.updateProperties(tag, view, props);
        if (props == null || props.getBackingMap() == null || view.getMsiView() == null) {
            return;
        }
        ApiPortal apiPortal = getApiPortal(view.getContext());
        if (apiPortal == null) {
            return;
        }
        apiPortal.t(view.getMsiView(), String.valueOf(tag), String.valueOf(MSIViewStyleUtils.getPageId(view.getContext())),
                new JSONObject(props.toHashMap()));
    }

    @Override
    public void onDropViewInstance(MSCMSIViewGroup view) {
        super.onDropViewInstance(view);
        view.notifyDetached();
    }

    /**
     * The view under markerId inside the MSI view of root (a marker or callout of a map), searched by view tag;
     * null when there is none.
     */
    public View findMarkerView(ViewGroup root, String markerId) {
        if (root == null || TextUtils.isEmpty(markerId)) {
            return null;
        }
        return findByTag(root, markerId);
    }

    private static View findByTag(View view, String markerId) {
        if (markerId.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByTag(group.getChildAt(i), markerId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The MSI view inside root: the child registered under reactTag, else the group's MSI view, else root itself.
     */
    public static View findMsiChildView(ViewGroup root, int reactTag) {
        if (root == null) {
            return null;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child != null && child.getId() == reactTag) {
                return child;
            }
        }
        if (root instanceof MSCMSIViewGroup && ((MSCMSIViewGroup) root).getMsiView() != null) {
            return ((MSCMSIViewGroup) root).getMsiView();
        }
        return root;
    }

    /** The view MSI knows the component of viewId by, for updates through the portal. */
    public static View getViewKey(View view, int viewId) {
        return view instanceof ViewGroup ? findMsiChildView((ViewGroup) view, viewId) : view;
    }
}
