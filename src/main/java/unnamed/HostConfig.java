package unnamed;

/**
 * Where an endpoint's requests go: its base URL, or null to build it from host and scheme.
 */
public interface HostConfig {
    String getBaseUrl();
}
