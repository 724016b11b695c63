/*
 * Flattens a Map into a Parcel and rebuilds it as a HashMap. The layout is the entry count, then
 * for each entry the key handler's class name, the key's data, the value handler's class name and
 * the value's data. readFromParcel consumes exactly that order, using each stored name to pick the
 * registry handler, so writer and reader must stay in step.
 */
package unnamed;

import android.os.Parcel;

import com.android.meituan.multiprocess.MultiprocessLogger;
import com.android.meituan.multiprocess.exception.TypeTransferExecption;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapTypeTransfer implements ParcelCodec {

    @Override
    public Object readFromParcel(Parcel source) {
        Map<Object, Object> map = new HashMap<>();
        int size = source.readInt();
        for (int i = 0; i < size; i++) {
            // Entries come back in a new HashMap, so the writer's map type and iteration order are
            // not kept.
            String keyColss = source.readString();
            Object key = ParcelHandlerRegistry.readParcel(keyColss, source);//k
            String valueColssName = source.readString();
            Object value = ParcelHandlerRegistry.readParcel(valueColssName, source);//v
            map.put(key, value);
        }
        return map;
    }

    @Override
    public void writeToParcel(Object object, Parcel dest) {
        Map targets = (Map) object;
        dest.writeInt(targets.size());
        Set set = targets.entrySet();
        for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
            Object keyEntry = iterator.next();
            Map.Entry<Object, Object> entry = (Map.Entry) keyEntry;
            Object key = entry.getKey();
            // Every key and value needs a handler; the first one without a handler stops the write
            // with IllegalArgumentException, after the count and any earlier entries have already
            // gone into dest.
            ParcelCodec keyTransfer = ParcelHandlerRegistry.findHandlerFor(key);
            if (keyTransfer == null) {
                MultiprocessLogger.log("writeToParcel, keyTransfer(%s) not found" +
                        (key != null ? key.getClass().getName() : null));
                throw new IllegalArgumentException(TypeTransferExecption.getDescription(key != null ? key.getClass().getName() : "null"));
            }
            dest.writeString(keyTransfer.getClass().getName());//key
            ParcelHandlerRegistry.writeParcel(key, dest);
            Object value = entry.getValue();
            ParcelCodec valueTransfer = ParcelHandlerRegistry.findHandlerFor(value);
            if (valueTransfer == null) {
                MultiprocessLogger.log("writeToParcel, valueTransfer(%s) not found" +
                        (value != null ? value.getClass().getName() : null));
                throw new IllegalArgumentException(TypeTransferExecption.getDescription(value != null ? value.getClass().getName() : "null"));
            }
            dest.writeString(valueTransfer.getClass().getName());//values
            ParcelHandlerRegistry.writeParcel(value, dest);
        }
    }

    @Override
    public boolean canHandle(Object target) {
        return target instanceof Map;
    }
}
