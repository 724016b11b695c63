/*
 * Lets a handler take a view click along with its data and optional click target.
 */
package unnamed

import android.view.View

public interface ViewClickHandler {

    /**
     * @return 是否自己消费了该事件
     */
    public fun handleViewEvent(view: View, data: Any?, path: ClickTarget?): Boolean

}
