// Stand-in for the Picasso image library fork's loaded-image drawable (outside code, not served):
// a Drawable that may animate; a still image is not animated and ignores the loop count.
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class LoadedResource extends Drawable implements Animatable {

    public abstract boolean isAnimated();

    public abstract void setLoopCount(int loopCount);
}
