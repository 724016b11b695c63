/*
 * Decodes the "off" track color for a view from a binary stream. accept reads one int from the
 * BinReader and passes it, with the view, to PropVisitor.visitTrackColorOff. prop() builds a new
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

public class TrackColorOff implements Prop {

    public static final int INDEX_ID = 173;
    public static final String NAME = "track-color-off";
    /**
     * The camelCase form of NAME.
     */
    public static final String LOWER_CASE_NAME = "trackColorOff";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6961989783318728815L);
    }

    public static Prop prop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TrackColorOff.changeQuickRedirect;
        return (PatchProxy.isSupport(args, null, changeQuickRedirect, 4524990)) ? (Prop) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4524990) : new TrackColorOff();
    }

    @Override
    public void accept(View view, BinReader reader, PropVisitor visitor) {
        Object[] args = {view, reader, visitor};
        ChangeQuickRedirect changeQuickRedirect = TrackColorOff.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10153235)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10153235);
            return;
        }
        // The payload is a single int color, read the same way as TrackColorOn.
        visitor.visitTrackColorOff(view, reader.getInt());
    }
}
