/*
 * Contract for a holder of SelectableItems: reading the selection and adapter, adding items, and
 * removing them with a boolean result.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.sankuai.merchant.coremodule.ui.widget.FoodSelectBlock.SelectableItem;

public interface SelectionHost {
    SelectableItem getSelected();

    JsBridgeCallback getAdapter();

    void addItem( @NonNull SelectableItem item );

    boolean removeItem( @NonNull SelectableItem item );
}
