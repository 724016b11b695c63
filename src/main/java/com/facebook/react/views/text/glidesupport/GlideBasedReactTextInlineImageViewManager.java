/*
 * Registers the inline image under the React name RCTTextInlineImage and creates a
 * GlideBasedReactTextInlineImageShadowNode for each instance. It makes no native view: the shadow
 * node is virtual and is drawn as a span, so createViewInstance throws and updateExtraData ignores
 * its input. Constructing the manager calls MPContextHelper.init with the given context.
 */
package com.facebook.react.views.text.glidesupport;

import android.content.Context;
import android.view.View;

import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.paladin.a;

import unnamed.MPContextHelper;

@ReactModule(name = GlideBasedReactTextInlineImageViewManager.REACT_CLASS)
public class GlideBasedReactTextInlineImageViewManager
        extends ViewManager<View, GlideBasedReactTextInlineImageShadowNode> {

    protected static final String REACT_CLASS = "RCTTextInlineImage";

    static {
        a.c(-8582818047758134213L);
    }

    public GlideBasedReactTextInlineImageViewManager(Context context) {
        // Runs on every construction of the manager, with the context passed in.
        MPContextHelper.init(context);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public GlideBasedReactTextInlineImageShadowNode createShadowNodeInstance() {
        return new GlideBasedReactTextInlineImageShadowNode();
    }

    @Override
    public Class<GlideBasedReactTextInlineImageShadowNode> getShadowNodeClass() {
        return GlideBasedReactTextInlineImageShadowNode.class;
    }

    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        // Reaching this is an error, because the shadow node is virtual and has no native view.
        throw new IllegalStateException("RCTTextInlineImage doesn't map into a native view");
    }

    @Override
    public void updateExtraData(View root, Object extraData) {
        // do nothing
    }
}
