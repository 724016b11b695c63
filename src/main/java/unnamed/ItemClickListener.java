/*
 * Callback that receives a clicked view together with its typed item T.
 */
package unnamed;

import android.view.View;

public interface ItemClickListener<T> {
    /**
     * 条目点击
     */
    void onItemClick(View view, T item);
}
