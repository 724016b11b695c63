/*
 * Renderer that turns an input texture id into a GLTexture and reacts to size changes.
 */
package unnamed;

public interface SurfaceRenderer extends EffectEngine {

  GLTexture render(int textureIn);

  int resize(int width, int height);

}
