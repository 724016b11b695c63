/*
 * Pairs a text label with the click listener to run for it. The constructor takes the listener
 * first and the text second.
 */
package unnamed;

import android.view.View;

public class TextActionItem {

    public String text;
    public View.OnClickListener clickListener;

    public TextActionItem(View.OnClickListener clickListener, String text) {
        this.text = text;
        this.clickListener = clickListener;
    }

    public String getText() {
        return text;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
