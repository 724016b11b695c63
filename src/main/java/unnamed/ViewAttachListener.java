package unnamed;

import android.view.View;

/**
 * One hook of the view traverser: it is handed every view of a walked tree and hooks the views it
 * cares for.
 */
public interface ViewAttachListener {
    void attach(View view);
}
