/*
 * Bridges a React Native camera component to the native BizCusCameraLayerView: it creates the
 * view, exports the "onTake" direct event and the command ids, and sends incoming commands through
 * PhotoCommands.dispatchCommand back to this manager's takePhoto and reTake. All child management
 * from JS goes to the wrapper's first child, and only when that child is a ReactViewGroup. JS
 * children therefore sit inside that group and not beside the camera surface.
 */
package com.dianping.bizcomponent.mrn.viewmanagers;

import android.util.Log;
import android.view.View;

import com.dianping.bizcomponent.mrn.views.BizCusCameraLayerView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.common.babel.Babel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import javax.annotation.Nullable;

import unnamed.PhotoCommands;

public class BizCusCameraViewManager extends ViewGroupManager<BizCusCameraLayerView> implements PhotoCommands.CommandReceiver<BizCusCameraLayerView> {
    public static final String REACT_CLASS = "GCMRNCameraView";
    public static final String EVENT_NAME = "onTakeCallback";
    /**
     * Assigned in createViewInstance, so it holds the context of the most recently created view.
     */
    public ReactContext mContext;
    public BizCusCameraViewManager() {
        this.mContext = null;
    }

    @Override
    @Nullable
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // The exported key and registrationName must both match the event name passed to
        // receiveEvent in BizCusCameraLayerView.emitTakeEvent, or JS never gets the callback.
        return MapBuilder.<String, Object>builder().put("onTake", MapBuilder.of("registrationName", "onTake")).build();
    }

    @Override
    public void addView(BizCusCameraLayerView wrapper, View child, int index) {
        // Index 0 of the wrapper is the container for JS children; if it is not a ReactViewGroup,
        // the child is not added anywhere.
        View view = wrapper.getChildAt(0);
        if (view instanceof ReactViewGroup) {
            try {
                ((ReactViewGroup)view).addView(child, index);
            } catch (IndexOutOfBoundsException e) {
                // index out of range: append at the end instead
                ((ReactViewGroup)view).addView(child, -1);
                // Records the stack trace so the out-of-range index stays visible even though the
                // add succeeded.
                Babel.logRT("mrn_MRNShadowViewManager_addView", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public BizCusCameraLayerView createViewInstance(ThemedReactContext reactContext) {
        mContext = reactContext;
        return new BizCusCameraLayerView(reactContext);
    }


    @Override
    @Nullable
    public View getChildAt(BizCusCameraLayerView wrapper, int index) {
        View view = wrapper.getChildAt(0);
        // Reads from the same inner group that addView writes to, so React's count and its child
        // lookups stay consistent; returns null when there is no group.
        return view instanceof ReactViewGroup ? ((ReactViewGroup)view).getChildAt(index) : null;
    }

    @Override
    public int getChildCount(BizCusCameraLayerView wrapper) {
        View view = wrapper.getChildAt(0);
        // Reports 0 when there is no inner group, matching the case where addView adds nothing.
        return view instanceof ReactViewGroup ? ((ReactViewGroup)view).getChildCount() : 0;
    }

    @Override
    public void reTake(BizCusCameraLayerView root) {
        root.resetPreview();
    }

    @Override
    public void receiveCommand(BizCusCameraLayerView root, int commandId, @Nullable ReadableArray args) {
        // Lets the base class handle the command first, then dispatches the numeric id to the
        // typed handlers on this receiver.
        super.receiveCommand(root, commandId, args);
        PhotoCommands.dispatchCommand(this, root, commandId, args);
    }

    @Override
    public void confirm(BizCusCameraLayerView root) {

    }

    @Override
    public void removeAllViews(BizCusCameraLayerView wrapper) {
        View view = wrapper.getChildAt(0);
        if (view instanceof ReactViewGroup) {
            ((ReactViewGroup)view).removeAllViews();
        }
    }

    @Override
    public void removeViewAt(BizCusCameraLayerView wrapper, int index) {
        View view = wrapper.getChildAt(0);
        if (view instanceof ReactViewGroup) {
            ((ReactViewGroup)view).removeViewAt(index);
        }
    }

    @Override
    public void takePhoto(BizCusCameraLayerView root) {
        root.takePhoto();
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        // Command ids come from PhotoCommands, the same class that later decodes them in
        // receiveCommand, so both sides agree on the numbering.
        return PhotoCommands.getCommandIds();
    }

    @Override
    public String getName() {
        // Must equal REACT_CLASS, the name JS uses to look up this native component.
        return "GCMRNCameraView";
    }

    @ReactProp(name = "focusedRectInfo")
    public void setFocusedRectInfo(BizCusCameraLayerView root, @Nullable ReadableMap info) {
        // A null map is passed through and ends up clearing the camera's focused rect.
        root.setFocusedRectInfo(info);
    }

    @ReactProp(defaultDouble = 0.0d, name = "rectX")
    public void setRextx(BizCusCameraLayerView root, double rectx) {
        StringBuilder sb = new StringBuilder();
        sb.append("rectX:");
        sb.append(rectx);
    }
}
