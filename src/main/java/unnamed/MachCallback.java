package unnamed;

/**
 * The host's callback that MachService holds for its Mach pages.
 */
public interface MachCallback {
}
