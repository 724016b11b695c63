/*
 * Lets a type-specific handler accept an object and move it to and from a Parcel.
 */
package unnamed;

import android.os.Parcel;

public interface ParcelCodec {
    boolean canHandle(Object obj);

    Object readFromParcel(Parcel parcel);

    void writeToParcel(Object obj, Parcel parcel);
}
