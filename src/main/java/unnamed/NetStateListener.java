/*
 * Declares a single callback that receives a NetState with a boolean enabled flag.
 */
package unnamed;

import com.meituan.android.httpdns.NetState;

public interface NetStateListener {
    void onNetStateChanged(NetState netState, boolean enabled);
}
