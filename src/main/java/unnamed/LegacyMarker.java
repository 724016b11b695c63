package unnamed;

/** @deprecated */
@Deprecated
public interface LegacyMarker {
}
