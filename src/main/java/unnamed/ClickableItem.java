/*
 * Pairs a title string with the click listener meant for it; both are set in the constructor and
 * read back through getters.
 */
package unnamed;

import android.view.View;

public class ClickableItem {

    public String text;
    public View.OnClickListener clickListener;

    public ClickableItem(View.OnClickListener listener,String title) {
        this.text = title;
        this.clickListener = listener;
    }

    public String getText() {
        return text;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
