package unnamed;

/**
 * A module of a Mach Pro page, found by its name (e.g. the router module "WMRouter"); its
 * methods are reached by name.
 */
public class PageItem2 {
}
