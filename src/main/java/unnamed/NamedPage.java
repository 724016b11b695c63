package unnamed;

/**
 * A page (activity, fragment or page object) that names itself for the page metrics.
 */
public interface NamedPage {
    String getName();
}
