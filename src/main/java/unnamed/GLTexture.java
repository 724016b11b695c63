package unnamed;

/**
 * A GL texture and its size in pixels, as handed between the effect renderers and the views.
 */
public class GLTexture {
    public int textureId;
    public int width;
    public int height;

    public GLTexture() {
    }

    public GLTexture(int width, int height, int textureId) {
        this.width = width;
        this.height = height;
        this.textureId = textureId;
    }
}
