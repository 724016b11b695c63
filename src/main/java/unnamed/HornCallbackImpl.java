/*
 * Abstract base that adds nothing to HornCallback, leaving its methods to concrete subclasses.
 */
package unnamed;

import com.meituan.android.common.horn.HornCallback;

abstract class HornCallbackImpl implements HornCallback {
}
