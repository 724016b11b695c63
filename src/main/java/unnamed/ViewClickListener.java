/*
 * Callback receiving a view event's type, the view and an entity group.
 */
package unnamed;

import android.view.View;

/**
 * 视图事件回调
 */
public interface ViewClickListener {

    void onViewEvent(String type, View view, String entityGroup);
}
