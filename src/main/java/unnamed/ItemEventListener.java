/*
 * Selection callback pair; each receives the adapter, the section index and the display node
 * concerned.
 */
package unnamed;

import com.dianping.shield.node.adapter.d_2;

public interface ItemEventListener {
    void onItemSelected(d_2 adapter, int section, DisplayNode item);

    void onItemDeselected(d_2 adapter, int section, DisplayNode item);
}
