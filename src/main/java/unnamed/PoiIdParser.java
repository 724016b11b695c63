package unnamed;

/**
 * The store id as the video and tip services take it: the id string the screen holds, as it is
 * ("-1" while no store is chosen).
 */
public final class PoiIdParser {

    private PoiIdParser() {
    }

    public static String passThrough(String poiId) {
        return poiId;
    }
}
