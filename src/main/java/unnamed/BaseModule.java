package unnamed;

/**
 * The base of the modules of a mini-program's runtime (each named by its @ModuleName).
 */
public abstract class BaseModule {
}
