package unnamed;

import android.os.Parcel;

/**
 * Carries a String.
 */
public class LocationParcelHandler implements ParcelCodec {
    @Override
    public boolean canHandle(Object obj) {
        return obj instanceof String;
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
        return parcel.readString();
    }

    @Override
    public void writeToParcel(Object obj, Parcel parcel) {
        parcel.writeString((String) obj);
    }
}
