/*
 * Factory contract that builds an ActivityResultDelegate from a host activity, a container view,
 * an id, a type string and a recognition callback.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

/**
 * 表示生成 {@link ActivityResultDelegate} 对象的工厂
 *
 */
public interface PanelFactory {
    ActivityResultDelegate create(FragmentActivity activity,
                                  ViewGroup holserView,
                                  int currentId,
                                  String type,
                                  CardRecognizeCallback callback);
}
