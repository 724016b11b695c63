package unnamed;

/**
 * The transition that does nothing: the target sets the new resource at once.
 */
public final class Callbacks {

    private static final DrawableTarget2<Object> NO_TRANSITION = new DrawableTarget2<Object>() {
        @Override
        public boolean handle(Object resource, DrawableHost drawableHost) {
            return false;
        }
    };

    private Callbacks() {
    }

    @SuppressWarnings("unchecked")
    public static <R> DrawableTarget2<R> get() {
        return (DrawableTarget2<R>) NO_TRANSITION;
    }
}
