/*
 * Maps a touch point's x and y to an integer tag.
 */
package unnamed;

public interface TouchTargetResolver {

    int reactTagForTouch(float touchX, float touchY);
}
