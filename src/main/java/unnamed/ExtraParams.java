package unnamed;

/**
 * Gives an upload the signature token it needs when none was handed in; null when none can be
 * had.
 */
public interface ExtraParams {

    VersionedEntry fetchToken();
}
