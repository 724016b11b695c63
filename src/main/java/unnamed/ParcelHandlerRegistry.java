/*
 * Maps class names to ParcelCodec instances, starting with ten codecs added in the static block.
 * writeParcel picks a codec by asking each one canHandle, while readParcel picks one by name, so
 * reading back what a codec wrote takes that codec's class name. The map is a ConcurrentHashMap,
 * so its iteration order follows hashing, not insertion.
 */
package unnamed;

import android.os.Parcel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ParcelHandlerRegistry {
    private static final Map<String, ParcelCodec> handlers;

    static {
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        handlers = concurrentHashMap;
        concurrentHashMap.put(ShareParcelHandler.class.getName(), new ShareParcelHandler());
        concurrentHashMap.put(ListParcelTransfer.class.getName(), new ListParcelTransfer());
        concurrentHashMap.put(MapTypeTransfer.class.getName(), new MapTypeTransfer());
        concurrentHashMap.put(LocationParcelHandler.class.getName(), new LocationParcelHandler());
        concurrentHashMap.put(ObjectArrayTransfer.class.getName(), new ObjectArrayTransfer());
        concurrentHashMap.put(PaymentParcelHandler.class.getName(), new PaymentParcelHandler());
        concurrentHashMap.put(NullParcelSerializer.class.getName(), new NullParcelSerializer());
        concurrentHashMap.put(UserParcelHandler.class.getName(), new UserParcelHandler());
        concurrentHashMap.put(MapParcelHandler.class.getName(), new MapParcelHandler());
        concurrentHashMap.put(NotificationParcelHandler.class.getName(), new NotificationParcelHandler());
    }

    /**
     * Null is ignored, and a name already present keeps its first instance, so register cannot
     * replace a prefilled codec.
     */
    public static void register(ParcelCodec parcelCodec) {
        if (parcelCodec == null) {
            return;
        }
        String name = parcelCodec.getClass().getName();
        Map<String, ParcelCodec> map = handlers;
        if (map.containsKey(name)) {
            return;
        }
        map.put(name, parcelCodec);
    }

    /**
     * Returns the first accepting codec in iteration order, so when two codecs accept the same
     * object, the winner depends on hash order; returns null if none accepts.
     */
    public static ParcelCodec findHandlerFor(Object obj) {
        for (Map.Entry<String, ParcelCodec> entry : handlers.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue().canHandle(obj)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Returns null for an unknown name, without touching the parcel.
     */
    public static Object readParcel(String name, Parcel parcel) {
        ParcelCodec handlerByName = getHandlerByName(name);
        if (handlerByName != null) {
            return handlerByName.readFromParcel(parcel);
        }
        return null;
    }

    /**
     * An object that no codec accepts is skipped without error.
     */
    static void writeParcel(Object obj, Parcel parcel) {
        ParcelCodec handlerFor = findHandlerFor(obj);
        if (handlerFor != null) {
            handlerFor.writeToParcel(obj, parcel);
        }
    }

    /**
     * Same lookup as getHandlerByName(cls.getName()); a null class throws NullPointerException.
     */
    public static ParcelCodec getHandler(Class<?> cls) {
        return handlers.get(cls.getName());
    }

    public static ParcelCodec getHandlerByName(String name) {
        return handlers.get(name);
    }
}
