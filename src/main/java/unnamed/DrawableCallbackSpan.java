package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * A span of a text view that draws a drawable in the line (an inline image). The text view passes its window
 * attach and detach on, so an animated drawable can start and stop with the view, and redraws when the drawable
 * asks to.
 */
public abstract class DrawableCallbackSpan extends ReplacementSpan {

    /** The drawable the span draws, or null before it is loaded. */
    public abstract Drawable getDrawable();

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void onStartTemporaryDetach();

    public abstract void onFinishTemporaryDetach();
}
