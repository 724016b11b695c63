package unnamed;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Carries a Bundle, the key-value map Android parcels natively.
 */
public class MapParcelHandler implements ParcelCodec {
    @Override
    public boolean canHandle(Object obj) {
        return obj instanceof Bundle;
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
        return parcel.readBundle(MapParcelHandler.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Object obj, Parcel parcel) {
        parcel.writeBundle((Bundle) obj);
    }
}
