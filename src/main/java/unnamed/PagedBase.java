package unnamed;

/**
 * Base of the paged request parameters.
 */
public class PagedBase {
}
