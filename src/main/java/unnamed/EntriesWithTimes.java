/*
 * Pairs a list of ParamStore entries with a list of timestamps; the constructor stores both lists
 * as passed, and the getters return those same instances.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;

public class EntriesWithTimes {
    private final ArrayList<ParamStore> entries;
    private final LinkedList<Long> timestamps;

    public EntriesWithTimes(ArrayList<ParamStore> schemes, LinkedList<Long> times) {
        entries = schemes;
        timestamps = times;
    }

    public ArrayList<ParamStore> getEntries() {
        return entries;
    }

    public LinkedList<Long> getTimestamps() {
        return timestamps;
    }
}
