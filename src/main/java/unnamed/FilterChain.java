package unnamed;

/**
 * The filter group of the video template renderers: like GpuFilterGroupRenderer, but by default
 * the last pass also draws into a texture, so the result can be read with getOutputTexture and
 * drawn again (over a sticker layer, into an encoder surface).
 */
public class FilterChain extends GpuFilterGroupRenderer {
    /** Whether the renderer asked for vertex buffer objects; the passes draw from client arrays either way. */
    public boolean vboEnabled;

    public FilterChain() {
        setRenderToTexture(true);
    }

    public void setVboEnabled(boolean vboEnabled) {
        this.vboEnabled = vboEnabled;
    }
}
