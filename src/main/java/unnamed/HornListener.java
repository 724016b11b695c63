package unnamed;

import com.meituan.android.common.horn.HornCallback;

/**
 * Package-private; implements HornCallback without adding members of its own.
 */
class HornListener implements HornCallback {
}
