/*
 * Decodes the "on" track color for a view from a binary stream. accept reads one int from the
 * BinReader and passes it, with the view, to PropVisitor.visitTrackColorOn. prop() builds a new
 * instance. Both methods defer to PatchProxy.accessDispatch and skip their own body when
 * PatchProxy.isSupport returns true.
 */
package com.meituan.android.recce.props.gens;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.Prop;

public class TrackColorOn implements Prop {

    public static final int INDEX_ID = 172;
    public static final String NAME = "track-color-on";
    /**
     * The camelCase form of NAME.
     */
    public static final String LOWER_CASE_NAME = "trackColorOn";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1469628438251603656L);
    }

    public static Prop prop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TrackColorOn.changeQuickRedirect;
        return (PatchProxy.isSupport(args, null, changeQuickRedirect, 3956610)) ? (Prop) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3956610) : new TrackColorOn();
    }

    @Override
    public void accept(View view, BinReader reader, PropVisitor visitor) {
        Object[] args = {view, reader, visitor};
        ChangeQuickRedirect changeQuickRedirect = TrackColorOn.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13768354)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13768354);
            return;
        }
        // The payload is a single int color, read the same way as TrackColorOff.
        visitor.visitTrackColorOn(view, reader.getInt());
    }
}
