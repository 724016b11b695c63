/*
 * Contract for rebuilding T values, and sized T arrays, from a Parcel.
 */
package unnamed;

import android.os.Parcel;

@Deprecated
public interface ParcelableCreator<T> {
    T createFromParcel(Parcel parcel, ClassLoader classLoader);

    T[] newArray(int i);
}
