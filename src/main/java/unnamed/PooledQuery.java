/*
 * Keeps a pool of reusable query objects, keyed by capacity, that hold SQL text plus typed bound
 * arguments. acquire takes the smallest pooled object whose capacity is at least the requested
 * argument count, or builds a new one, and setup sets its SQL and count. Callers fill arguments
 * through the ValueWriter methods, bindTo replays them in index order onto another writer, and
 * release returns the object to the shared pool, which is then trimmed. Every access to POOL is
 * synchronized on POOL itself.
 */
package unnamed;

import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PooledQuery implements SqlQuery, ValueWriter {

    // Type tags stored in argTypes for each bound argument
    private static final int NULL = 1;
    private static final int LONG = 2;
    private static final int DOUBLE = 3;
    private static final int STRING = 4;
    private static final int BLOB = 5;

    /**
     * Maps capacity to one idle instance; a second release with an equal capacity replaces the
     * earlier entry.
     */
    @VisibleForTesting
    static final TreeMap<Integer, PooledQuery> POOL = new TreeMap<>();

    public static PooledQuery acquire(String sql, int size) {

        synchronized (POOL) {
            // ceilingEntry picks the smallest capacity not below size: with idle capacities 2 and
            // 5, a request for 3 takes the 5 and leaves the 2.
            Map.Entry<Integer, PooledQuery> current = POOL.ceilingEntry(size);
            if (current != null) {
                POOL.remove(current.getKey());
                PooledQuery background = current.getValue();
                background.setup(sql, size);
                return background;
            }
        }

        // Construction runs outside the lock because it touches no shared state.
        PooledQuery result = new PooledQuery(size);
        result.setup(sql, size);
        return result;
    }

    private static void trimPool() {
        // Once more than 15 entries are idle, the pool is cut back to 10 by dropping the largest
        // capacities: 16 entries lose 6.
        if (POOL.size() > 15) {
            int removals = POOL.size() - 10;
            Iterator<Integer> iter = POOL.descendingKeySet().iterator();
            while (removals-- > 0) {
                // POOL is sorted by size
                iter.next();
                iter.remove();
            }
        }
    }

    private volatile String sql;
    @VisibleForTesting
    final int capacity;
    @VisibleForTesting
    int argCount;
    private final int[] argTypes;
    @VisibleForTesting
    final long[] longValues;
    @VisibleForTesting
    final double[] doubleValues;
    @VisibleForTesting
    final String[] stringValues;
    @VisibleForTesting
    final byte[][] blobValues;

    private PooledQuery(int capacity) {
        this.capacity = capacity;

        // Arguments are indexed from 1, so slot 0 stays unused and capacity+1 slots are needed.
        int length = capacity + 1;
        argTypes = new int[length];

        longValues = new long[length];
        doubleValues = new double[length];
        stringValues = new String[length];
        blobValues = new byte[length][];
    }

    @Override
    public void close() {
        // do nothing
    }

    @Override
    public void bindTo(ValueWriter writer) {
        // Slots whose tag was never set hold 0, match no case and are skipped.
        for(int i=1;i<=argCount;i++){
            int type = argTypes[i];
            switch (type){
                case LONG:
                    writer.writeLong(i,longValues[i]);
                    break;
                case BLOB:
                    writer.writeBytes(i,blobValues[i]);
                    break;
                case DOUBLE:
                    writer.writeDouble(i,doubleValues[i]);
                    break;
                case STRING:
                    writer.writeString(i,stringValues[i]);
                    break;
                case NULL:
                    writer.writeNull(i);
                    break;
            }
        }
    }

    void setup(String sql, int newArgCount) {
        this.sql = sql;
        // argCount becomes the requested count, which may be below capacity when a larger pooled
        // object is reused.
        this.argCount = newArgCount;
    }

    public void release() {
        synchronized (POOL) {
            POOL.put(capacity, this);
            trimPool();
        }
    }

    @Override
    public void writeString(int arg, String value) {
        argTypes[arg] = STRING;
        stringValues[arg] = value;
    }

    @Override
    public void writeNull(int arg) {
        argTypes[arg] = NULL;
    }

    @Override
    public void writeLong(int arg, long value) {
        argTypes[arg] = LONG;
        longValues[arg] = value;
    }

    @Override
    public void writeDouble(int arg, double value) {
        argTypes[arg] = DOUBLE;
        doubleValues[arg] = value;
    }

    @Override
    public void writeBytes(int arg, byte[] value) {
        argTypes[arg] = BLOB;
        blobValues[arg] = value;
    }

    @Override
    public String getSql() {
        return sql;
    }
}
