package unnamed;

/** A node or view whose background, border and clipping are drawn by a delegate. */
public interface DelegateSource {
    BackgroundHost getDelegate();
}
