package unnamed;

/** Process-wide hooks that location code reports to. */
public class EventHub2 {

    /** Hears each new valid location's coordinates; null when nobody listens. */
    public static volatile CoordinateListener coordinateListener;
}
