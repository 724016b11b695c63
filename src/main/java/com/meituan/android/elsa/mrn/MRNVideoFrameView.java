/*
 * Places one TextureView in a React Native view and attaches the shared ElsaClipperManager
 * instance's internal listener to it, so that manager receives this view's surface texture events.
 */
package com.meituan.android.elsa.mrn;

import android.view.TextureView;

import com.facebook.react.bridge.ReactContext;
import com.meituan.android.paladin.Paladin;

import unnamed.ElsaClipperManager;

public class MRNVideoFrameView extends EdfuBaseMRNView {
    static {
        Paladin.record(-4281139609413127057L);
    }

    public MRNVideoFrameView(ReactContext context) {
        super(context);
        reactContext = context;
        this.textureView = new TextureView(reactContext);
        this.textureView.setSurfaceTextureListener(ElsaClipperManager.getInstance().getInternalListener());
        addView(textureView);
    }

    public TextureView textureView;
    public volatile ReactContext reactContext;

}
