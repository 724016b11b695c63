package unnamed;

/**
 * Which data of a table a page takes: the filter its query sends, and the comma-separated names
 * of the fields kept from each answer ("*" keeps them all).
 */
public class PageFilterConfig {
    public String filter;
    public String keys;
}
