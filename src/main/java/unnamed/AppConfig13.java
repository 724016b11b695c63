package unnamed;

/**
 * The app's network settings handed to the network kernel with AppInitParams at start. The kernel
 * reads it through its implementations; AppInitParams only carries it.
 */
public interface AppConfig13 {
}
