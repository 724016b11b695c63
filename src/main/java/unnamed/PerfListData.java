package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * The data of a performance list (RList) as its items are bound.
 */
public class PerfListData {

    /** The data bound to one item of the list. */
    public static class ItemData {
        /**
         * The scroll states of the scroll containers inside the item, by their tag, kept while the item's views
         * are recycled so they can be restored when it is bound again; null until one is reported.
         */
        public Map<Integer, JSONObject> scrollStates;
    }
}
