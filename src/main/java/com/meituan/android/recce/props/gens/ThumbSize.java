/*
 * Decodes the thumb size property for a view from a binary stream. accept reads one float from the
 * BinReader and passes it, with the view, to PropVisitor.visitThumbSize. prop() builds a new
 * instance. Both methods first check PatchProxy for a redirect, and when one applies they return
 * the dispatched result instead.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class ThumbSize implements Prop {

    public static final int INDEX_ID = 174;
    public static final String NAME = "thumb-size";
    /**
     * The camelCase form of NAME.
     */
    public static final String LOWER_CASE_NAME = "thumbSize";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7615801730449027331L);
    }

    public static Prop prop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ThumbSize.changeQuickRedirect;
        return (PatchProxy.isSupport(args, null, changeQuickRedirect, 10385272)) ? (Prop) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10385272) : new ThumbSize();
    }

    @Override
    public void accept(View view, BinReader reader, PropVisitor visitor) {
        Object[] args = {view, reader, visitor};
        ChangeQuickRedirect changeQuickRedirect = ThumbSize.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2676378)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2676378);
            return;
        }
        // The size is read as a float, unlike the color props beside it, which read an int.
        visitor.visitThumbSize(view, reader.getFloat());
    }
}
