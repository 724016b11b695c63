/*
 * Decodes the thumb color property for a view from a binary stream. accept reads one int from the
 * BinReader and passes it, with the view, to PropVisitor.visitThumbColor. prop() builds a new
 * instance. Both methods first ask PatchProxy whether the call is redirected; if so, they return
 * the dispatched result instead of running their own body.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class ThumbColor implements Prop {

    public static final int INDEX_ID = 171;
    public static final String NAME = "thumb-color";
    /**
     * The same property name as NAME, written in camelCase instead of hyphenated form.
     */
    public static final String LOWER_CASE_NAME = "thumbColor";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2238824250133500858L);
    }

    public static Prop prop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ThumbColor.changeQuickRedirect;
        return (PatchProxy.isSupport(args, null, changeQuickRedirect, 13505605)) ? (Prop) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13505605) : new ThumbColor();
    }

    @Override
    public void accept(View view, BinReader reader, PropVisitor visitor) {
        Object[] args = {view, reader, visitor};
        ChangeQuickRedirect changeQuickRedirect = ThumbColor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11248561)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11248561);
            return;
        }
        // The reader must be positioned at this property's payload, which is a single int color
        // value.
        visitor.visitThumbColor(view, reader.getInt());
    }
}
