/*
 * Decodes the top position property for a view from a binary stream. accept reads a unit byte and
 * then a float, wraps them in a YGValueData, and passes it to PropVisitor.visitTop. prop() builds
 * a new instance. Each method hands off to PatchProxy.accessDispatch when PatchProxy.isSupport
 * reports a redirect.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.props.YGValueData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class Top implements Prop {

    public static final int INDEX_ID = 48;
    public static final String NAME = "top";
    public static final String LOWER_CASE_NAME = "top";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-625203518373312727L);
    }

    /**
     * Consumes two fields from the reader, so callers must not read this property's payload
     * elsewhere.
     */
    @Override
    public void accept(View view, BinReader reader, PropVisitor visitor) {
        Object[] args = {view, reader, visitor};
        ChangeQuickRedirect changeQuickRedirect = Top.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8836033)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8836033);
            return;
        }
        // the unit byte precedes the float value in the stream
        byte unit = reader.getByte();
        float value = reader.getFloat();
        // The constructor takes value first and unit second, the reverse of the order they were
        // read in.
        visitor.visitTop(view, new YGValueData(value, unit));
    }

    public static Prop prop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Top.changeQuickRedirect;
        return (PatchProxy.isSupport(args, null, changeQuickRedirect, 11142789)) ? (Prop) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11142789) : new Top();
    }
}
