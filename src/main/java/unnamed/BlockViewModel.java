package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * The data center of a block screen (BaseBlockActivity): the named live values its blocks share,
 * made on first request, and the arguments bundle the blocks are set up with.
 */
public class BlockViewModel {

    private final Map<String, BlockLiveData<?>> liveData = new HashMap<>();

    /** The arguments the blocks are set up with; none by default. */
    public Bundle getArgumentsBundle() {
        return null;
    }

    /**
     * The live value shared under target for values of type, made on first request; the same
     * target with another type is another value.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> BlockLiveData<T> getOrCreate(String target, KClass<T> type) {
        String key = target + '#' + JvmClassMappingKt.getJavaClass(type).getName();
        BlockLiveData<?> data = liveData.get(key);
        if (data == null) {
            data = new BlockLiveData<T>();
            liveData.put(key, data);
        }
        return (BlockLiveData<T>) data;
    }

    /** Drops every value and its observers (when the screen is destroyed). */
    public synchronized void clearAll() {
        for (BlockLiveData<?> data : liveData.values()) {
            data.clear();
        }
        liveData.clear();
    }
}
