package unnamed;

/**
 * Marker interface with no members, kept deprecated.
 *
 * @deprecated
 */
@Deprecated
public interface LegacyMarker {
}
