/*
 * Adapts MapFiller.EntryCallback to a fixed map and overwrite flag. Each onEntry call passes the
 * key and value, together with both captured values, to MapFiller.putEntry.
 */
package unnamed;

import java.util.Map;

final class MapCallbackForwarder implements MapFiller.EntryCallback {
    private final Map map;
    private final boolean overwrite;

    private MapCallbackForwarder(Map map, boolean overwrite) {
        this.map = map;
        this.overwrite = overwrite;
    }

    public static MapFiller.EntryCallback create(Map map, boolean overwrite) {
        return new MapCallbackForwarder(map, overwrite);
    }

    @Override
    public void onEntry(String key, String value) {
        MapFiller.putEntry(map, overwrite, key, value);
    }
}
