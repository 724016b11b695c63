/*
 * Supplies an MssSTSModel each time request is called.
 */
package unnamed;

import com.meituan.android.mss.MssSTSModel;

public interface MssStsSource {
    MssSTSModel request();
}
