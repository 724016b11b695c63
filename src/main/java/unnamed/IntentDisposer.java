/*
 * Callback contract: implementers receive an Intent through disposeIntent.
 */
package unnamed;

import android.content.Intent;

/**
 * 处理Intent的接口
 *
 */
public interface IntentDisposer {

    void disposeIntent(Intent intent);
}
