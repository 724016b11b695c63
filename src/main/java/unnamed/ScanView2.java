package unnamed;

/**
 * The scan page's view, as its launch presenter ({@link ScanLaunchPresenter}) holds it through
 * {@link ViewProxy}'s dynamic proxy (so it is an interface).
 */
public interface ScanView2 {
}
