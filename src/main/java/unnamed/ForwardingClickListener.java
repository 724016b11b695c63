/*
 * Captures a host, a position and a text at creation and, on each click, passes them with the
 * clicked view to the static ItemClickHost.handleItemClick, so each listener instance serves one
 * item.
 */
package unnamed;

import android.view.View;

final class ForwardingClickListener implements View.OnClickListener {
    private final ItemClickHost owner;
    private final int position;
    private final String text;


    private ForwardingClickListener(ItemClickHost owner, int position, String text) {
        this.owner = owner;
        this.position = position;
        this.text = text;
    }


    public static View.OnClickListener create(ItemClickHost owner, int position, String text) {
        return new ForwardingClickListener(owner, position, text);
    }


    @Override
    public void onClick(View v) {
        ItemClickHost.handleItemClick(owner, position, text, v);
    }
}
