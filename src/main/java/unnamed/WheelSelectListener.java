/*
 * Callback invoked with a WheelView and an int when an item is selected.
 */
package unnamed;

import com.meituan.android.paybase.widgets.wheelview.WheelView;

public interface WheelSelectListener {

    void onItemSelected(WheelView wheelView, int i);

}
