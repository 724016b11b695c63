package unnamed;

/**
 * A page (activity or fragment) that tells which technology it is built with ("knb", "mrn", "mp-webview",
 * ...), for the page metrics.
 */
public interface TechStackPage {
    String getTechStack();
}
