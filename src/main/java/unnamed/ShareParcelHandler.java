package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a Parcelable (a Bundle goes to MapParcelHandler) with its own writeToParcel.
 */
public class ShareParcelHandler implements ParcelCodec {
    @Override
    public boolean canHandle(Object obj) {
        return obj instanceof Parcelable && !(obj instanceof Bundle);
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
        return parcel.readParcelable(ShareParcelHandler.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Object obj, Parcel parcel) {
        parcel.writeParcelable((Parcelable) obj, 0);
    }
}
