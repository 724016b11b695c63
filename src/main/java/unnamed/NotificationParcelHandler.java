package unnamed;

import android.os.Parcel;

/**
 * Carries a boxed primitive (Integer, Long, Short, Byte, Float, Double, Boolean, Character).
 */
public class NotificationParcelHandler implements ParcelCodec {
    @Override
    public boolean canHandle(Object obj) {
        return obj instanceof Integer || obj instanceof Long || obj instanceof Short || obj instanceof Byte
                || obj instanceof Float || obj instanceof Double || obj instanceof Boolean
                || obj instanceof Character;
    }

    @Override
    public Object readFromParcel(Parcel parcel) {
        return parcel.readValue(NotificationParcelHandler.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Object obj, Parcel parcel) {
        parcel.writeValue(obj);
    }
}
