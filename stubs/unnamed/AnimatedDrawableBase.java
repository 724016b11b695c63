// Stand-in for the Picasso image library fork's drawable base (outside code, not served): the
// LoadedResource that animated images and the app's drawable wrappers extend.
package unnamed;

public abstract class AnimatedDrawableBase extends LoadedResource {

    public abstract void restart();
}
