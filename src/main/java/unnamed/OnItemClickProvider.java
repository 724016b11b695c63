/*
 * Lets an implementer supply a listener for clicks identified by a group position and a child
 * position within that group.
 */
package unnamed;

import android.view.View;
import unnamed.OnItemClickProvider.OnItemClickListener2;

public interface OnItemClickProvider {
    OnItemClickListener2 getOnItemClickListener();

    interface OnItemClickListener2 {
        void onItemClick(View view, int groupPosition, int childPosition);
    }
}
