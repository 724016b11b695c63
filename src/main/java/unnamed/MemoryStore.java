/*
 * Keeps encoded parameter payloads in memory under ids taken from a counter: store encodes a
 * ParamStore with PayloadCodec, appends the new id to keys and puts the bytes in payloads.
 * getTracer decodes up to maxSize entries from the front of keys back into JsonObjectBuilder
 * objects and returns them with their ids, leaving them stored. isOverThreshold deletes one entry
 * by id, and getFrameTime reports how many entries are held.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 内存版的监控Store
 */
public class MemoryStore implements MonitorTarget {

    private final AtomicLong idGenerator = new AtomicLong(0);

    private final Map<Long, byte[]> payloads = new ConcurrentHashMap<>();

    private final List<Long> keys = new CopyOnWriteArrayList<>();

    private final int maxSize;

    public MemoryStore(int defaultMaxSize) {
        this.maxSize = defaultMaxSize;
    }

    @Override
    public void setPageInfo(ParamStore paramStore) {
        store(paramStore);
    }

    @Override
    public boolean isMonitoring() {
        return true;
    }

    @Override
    public boolean isOverThreshold(long key) {
        // The long argument boxes to Long, so keys.remove removes by value, not by index; payloads
        // is touched only when the id was found in keys.
        return keys.remove(key) && payloads.remove(key) != null;
    }

    public long store(ParamStore payload) {
        byte[] bytes = PayloadCodec.encode(payload.getParams());
        long nextId = idGenerator.getAndIncrement();
        keys.add(nextId);
        payloads.put(nextId, bytes);
        return nextId;
    }

    @Override
    public long getFrameTime() {
        return keys.size();
    }

    @Override
    public EntriesWithTimes getTracer() {
        LinkedList<Long> ids = new LinkedList<>();
        List<ParamStore> stores = new ArrayList<>();

        // Example: with 7 entries held and maxSize 5, only the first five ids in keys are read.
        int size = (int) getFrameTime();
        if (size > maxSize) size = maxSize;

        for (int i = 0; i < size; i++) {
            Long key = keys.get(i);
            if (key == null) continue;
            JsonObjectBuilder params = new JsonObjectBuilder();
            byte[] bytes = payloads.get(key);
            Map map = (Map) PayloadCodec.decode(bytes);
            params.putAll(map);
            PushLogger2.logVerbose("MemoryStore"," current key " + key + " payload " + params);
            ids.add(key);
            stores.add(params);
        }
        return new EntriesWithTimes(stores, ids);
    }
}
