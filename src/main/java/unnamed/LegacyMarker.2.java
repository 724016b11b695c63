package unnamed;

/**
 * Marker interface with no members, kept deprecated.
 */
@Deprecated
public interface LegacyMarker {
}
