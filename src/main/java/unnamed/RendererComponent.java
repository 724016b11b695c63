package unnamed;

/**
 * A part of a page's renderer (its view, its layout) that the renderer hands out.
 */
public interface RendererComponent {
}
