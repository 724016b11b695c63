/*
 * Declares one accessor that returns a PatchConfig2 and nothing else.
 */
package unnamed;

public interface ConfigSource2 {

    PatchConfig2 getSessionConfig();
}
