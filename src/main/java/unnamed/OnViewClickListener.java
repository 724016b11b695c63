package unnamed;

import android.view.View;

/**
 * Hears a click on an item's view, with the item's data and where it stands.
 */
public interface OnViewClickListener {
    void onViewClicked(View view, Object data, ClickTarget target);
}
