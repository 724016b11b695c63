/*
 * Writes null values to a Parcel as a "null" string marker and, on reading, consumes that marker
 * and returns null.
 */
package unnamed;

import android.os.Parcel;

public class NullParcelSerializer implements ParcelCodec {
    @Override
    public boolean canHandle(Object data) {
        return data == null;
    }

    @Override
    public void writeToParcel(Object data, Parcel p) {
        p.writeString("null");
    }

    @Override
    public Object readFromParcel(Parcel p) {
        p.readString();
        return null;
    }
}
