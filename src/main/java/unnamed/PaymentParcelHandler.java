package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Carries a Serializable that no other codec takes (not a String, boxed primitive, enum, array,
 * List, Map or Parcelable).
 */
public class PaymentParcelHandler implements ParcelCodec {
    @Override
    public boolean canHandle(Object obj) {
        return obj instanceof Serializable && !(obj instanceof String)
                && !new NotificationParcelHandler().canHandle(obj) && !obj.getClass().isEnum()
                && !(obj instanceof List) && !(obj instanceof Map) && !(obj instanceof Parcelable)
                && !obj.getClass().isArray();
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
        return parcel.readSerializable();
    }

    @Override
    public void writeToParcel(Object obj, Parcel parcel) {
        parcel.writeSerializable((Serializable) obj);
    }
}
