package com.meituan.android.mrn.component.map.viewmanager;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.meituan.android.mrn.component.map.view.childview.MRNMapCallout;

import java.util.Map;

/**
 * A marker's callout (info window content) in the MRN map component; a press on it reaches JS as
 * onCalloutPress.
 */
public class MRNMapCalloutManager extends ViewGroupManager<MRNMapCallout> {

    @Override
    public String getName() {
        return "MRNMapCallout";
    }

    @Override
    protected MRNMapCallout createViewInstance(ThemedReactContext reactContext) {
        return new MRNMapCallout(reactContext);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of("onCalloutPress", MapBuilder.of("registrationName", "onCalloutPress"));
    }
}
