package unnamed;

/**
 * What a ModuleLauncher hands back for the module it started on an engine.
 */
public interface LaunchResult {
}
