/*
 * Package-private abstract base that adds nothing to HornCallback and leaves all of its methods to
 * subclasses.
 */
package unnamed;

import com.meituan.android.common.horn.HornCallback;

abstract class HornListener implements HornCallback {
}
