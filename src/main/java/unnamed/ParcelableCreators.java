/*
 * Adapts a ParcelableCreator into a platform Parcelable.ClassLoaderCreator by forwarding each call
 * to it. The one-argument createFromParcel passes a null class loader, so the delegate must accept
 * null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class ParcelableCreators {
    private ParcelableCreators() {
    }

    @Deprecated
    public static <T> Parcelable.Creator<T> creatorFrom(ParcelableCreator<T> parcelableCreator) {
        return new ClassLoaderCreatorAdapter<>(parcelableCreator);
    }

    /**
     * Keeps one delegate for its whole life; newArray is passed straight through, so array size
     * rules are the delegate's.
     */
    static class ClassLoaderCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {
        private final ParcelableCreator<T> delegate;

        ClassLoaderCreatorAdapter(ParcelableCreator<T> parcelableCreator) {
            this.delegate = parcelableCreator;
        }

        @Override
        public T createFromParcel(Parcel parcel) {
            return this.delegate.createFromParcel(parcel, null);
        }

        @Override
        public T createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return this.delegate.createFromParcel(parcel, classLoader);
        }

        @Override
        public T[] newArray(int i) {
            return this.delegate.newArray(i);
        }
    }
}
