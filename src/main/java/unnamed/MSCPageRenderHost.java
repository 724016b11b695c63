package unnamed;

/**
 * The render host of a page drawn by MSC's own renderer (not a web view). Its render component
 * carries the page's metrics, as {@link PageRenderHost#getRenderComponent()} gives it.
 */
public interface MSCPageRenderHost extends PageRenderHost {
}
