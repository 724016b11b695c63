/*
 * Parcel codec for List values. Each element is written after the class name of the codec that
 * handles it, and the reader passes that name back to ParcelHandlerRegistry.readParcel. Reading
 * always produces a LinkedList, whatever kind of List was written.
 */
package unnamed;

import android.os.Parcel;

import com.android.meituan.multiprocess.exception.TypeTransferExecption;

import java.util.LinkedList;
import java.util.List;

public class ListParcelTransfer implements ParcelCodec {
    @Override
    public Object readFromParcel(Parcel parcel) {
        LinkedList linkedList = new LinkedList();
        // The element count comes first. Reading must consume the parcel in the exact order
        // writeToParcel produced it: the count, then a name and a payload for each element.
        int readInt = parcel.readInt();
        for (int i = 0; i < readInt; i++) {
            linkedList.add(ParcelHandlerRegistry.readParcel(parcel.readString(), parcel));
        }
        return linkedList;
    }

    @Override
    public void writeToParcel(Object obj, Parcel parcel) {
        List list = (List) obj;
        parcel.writeInt(list.size());
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            ParcelCodec codec = ParcelHandlerRegistry.findHandlerFor(item);
            if (codec == null) {
                com.android.meituan.multiprocess.b.b("writeToParcel, transfer(%s) not found" + (item != null ? item.getClass().getName() : null));
                // When an element has no codec, the write stops with IllegalArgumentException. By
                // then the count and the earlier elements are already in the parcel.
                throw new IllegalArgumentException(TypeTransferExecption.getDescription(item != null ? item.getClass().getName() : "null"));
            }
            // The codec's class name is recorded, not the element's, so the reader can choose the
            // handler for the payload that follows.
            parcel.writeString(codec.getClass().getName());
            ParcelHandlerRegistry.writeParcel(item, parcel);
        }
    }

    @Override
    public boolean canHandle(Object obj) {
        return obj instanceof List;
    }
}
