/*
 * Wraps an MPRoundImageView as a node that also serves as an ImageVirtualNode.
 * createViewWithContext supplies a fresh view. The constructor attaches the file module to the
 * wrapped view, and getDrawable reports whatever drawable that view currently holds.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.meituan.android.common.weaver.interfaces.virtual.ImageVirtualNode;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.mmpviews.image.MPRoundImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundImageNode extends ViewWrapper<MPRoundImageView> implements ImageVirtualNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5596272278225151615L);
    }

    public RoundImageNode(ReactContext reactContext, int tag, String tagName, IFileModule fileModule) {
        super(reactContext, tag, tagName);
        // The int tag is boxed so it can join the argument array passed to PatchProxy.
        Object[] args = {reactContext, new Integer(tag), tagName, fileModule};
        ChangeQuickRedirect redirect = RoundImageNode.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15654857)) {
            PatchProxy.accessDispatch(args, this, redirect, 15654857);
            return;
        }
        // Depends on contentView already being set once the superclass constructor returns; when
        // PatchProxy takes over, this line is skipped and no file module is attached.
        contentView.setFileModule(fileModule);
    }

    @Override
    public MPRoundImageView createViewWithContext(Context context, ViewConfig config) {
        Object[] args = {context, config};
        ChangeQuickRedirect redirect = RoundImageNode.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5805283)) {
            return (MPRoundImageView) PatchProxy.accessDispatch(args, this, redirect, 5805283);
        }
        // Ignores config and builds a new view on every call.
        return new MPRoundImageView(context);
    }

    @Override
    public Drawable getDrawable() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = RoundImageNode.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4960624)) {
            return (Drawable) PatchProxy.accessDispatch(args, this, redirect, 4960624);
        }
        // Reads straight from the wrapped view on each call, because the node keeps no drawable of
        // its own.
        return contentView.getDrawable();
    }
}
