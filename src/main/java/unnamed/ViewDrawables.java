package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The section header and footer views a node draws around itself: the header cell over the node
 * (hostView, shown when visible) or an overlay mode, the footer cell under it (parentView, drawn
 * when clipToPadding) or a gravity, and the drawables behind and over it.
 */
public class ViewDrawables {
    public View hostView;
    public int overlayMode;
    public Drawable backgroundDrawable;
    public boolean visible = true;
    public View parentView;
    public int gravity;
    public Drawable foregroundDrawable;
    public boolean clipToPadding = true;
}
