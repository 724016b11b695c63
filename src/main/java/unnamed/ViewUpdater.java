/*
 * Contract for applying a props map to an Android View for one node under a root tag, with the UI
 * implementation passed in.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.msc.uimanager.UIImplementation;

import java.util.Map;

public interface ViewUpdater {
    void updateView(int rootTag, @NonNull View node, @NonNull Object view, @NonNull AttrInfo.NodeDescriptor nodeDescriptor, @NonNull Map<String, Object> props, @NonNull UIImplementation uiImplementation);
}
