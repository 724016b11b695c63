package unnamed;

import com.meituan.android.common.horn.HornCallback;

/**
 * Adds no members beyond those declared by HornCallback.
 */
class HornCallbackImpl implements HornCallback {
}
