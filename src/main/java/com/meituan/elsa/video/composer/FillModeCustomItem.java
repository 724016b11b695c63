/*
 * Carries one item's start point, end point and size as six floats and moves them through an
 * Android Parcel. writeToParcel writes positionX, positionY, endX, endY, itemWidth and itemHeight
 * in that order, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order. Both methods first ask PatchProxy whether the static redirect hook handles the call; if
 * it does, the arguments are dispatched to it and the method returns without touching the fields.
 */
package com.meituan.elsa.video.composer;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FillModeCustomItem implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(2850810278780307552L);
    }

    public float positionX;
    public float positionY;
    public float endX;
    public float endY;

    public float itemWidth;
    public float itemHeight;

    public FillModeCustomItem(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect = FillModeCustomItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9660078)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9660078);
            return;
        }
        // Reads must follow writeToParcel's order exactly; all six values are floats, so a swapped
        // pair would exchange values without any error.
        positionX = parcel.readFloat();
        positionY = parcel.readFloat();

        endX = parcel.readFloat();
        endY = parcel.readFloat();

        itemWidth = parcel.readFloat();
        itemHeight = parcel.readFloat();
    }

    @Override
    public int describeContents() {
        // Only plain floats are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] args = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = FillModeCustomItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7799347)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7799347);
            return;
        }
        dest.writeFloat(positionX);
        dest.writeFloat(positionY);

        dest.writeFloat(endX);
        dest.writeFloat(endY);

        dest.writeFloat(itemWidth);
        dest.writeFloat(itemHeight);
    }

    /**
     * The framework uses this to rebuild items from a Parcel, and newArray gives typed arrays of
     * the requested size with every slot null.
     */
    public static final Creator<FillModeCustomItem> CREATOR = new Creator<FillModeCustomItem>() {
        @Override
        public FillModeCustomItem createFromParcel(Parcel parcel) {
            return new FillModeCustomItem(parcel);
        }

        @Override
        public FillModeCustomItem[] newArray(int size) {
            return new FillModeCustomItem[size];
        }
    };
}
