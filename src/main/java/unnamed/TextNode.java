/*
 * A flattened layout node backed by an MPTextView that also exposes its text through
 * TextVirtualNode. The constructor passes its arguments up and then sets nativeIndex to 1.
 * createNativeView supplies the concrete view, getText and getTextContent both read the text from
 * contentView, and getHint returns null.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.common.weaver.interfaces.virtual.TextVirtualNode;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.text.MPTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextNode extends FlattenedLayoutNode<MPTextView> implements TextVirtualNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6525063398809688451L);
    }

    public TextNode(ReactContext reactContext, int reactTag, String className) {
        // Java requires super first, so the patch check runs only after the parent constructor,
        // and a dispatched call skips just the nativeIndex assignment.
        super(reactContext,reactTag,className);
        Object[] args = {reactContext, new Integer(reactTag), className};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1155693)) {
            PatchProxy.accessDispatch(args, this, redirect, 1155693);
            return;
        }
        this.nativeIndex = 1;
    }

    @Override                                                                   // 重写父类方法
    public MPTextView createNativeView(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3305315)) {
            return (MPTextView) PatchProxy.accessDispatch(args, this, redirect, 3305315);
        }
        return new MPTextView(context);
    }
    @Override
    public CharSequence getHint() {
        return null;
    }
    @Override
    public CharSequence getText() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5823169)) {
            return (CharSequence) PatchProxy.accessDispatch(args, this, redirect, 5823169);
        }
        // Casts contentView to MPTextView, so a null contentView makes this throw.
        return ((MPTextView) this.contentView).getText();
    }

    @Override
    public CharSequence getTextContent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1372626)) {
            return (CharSequence) PatchProxy.accessDispatch(args, this, redirect, 1372626);
        }
        // Delegates to getText, so a patch applied to getText also changes this result.
        return getText();
    }
}
