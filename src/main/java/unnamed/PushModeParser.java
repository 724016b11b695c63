/*
 * Converts a Context, an integer code and an Intent into a BaseMode.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.heytap.msp.push.mode.BaseMode;

public interface PushModeParser<T> {
    BaseMode parse(Context context, int what, Intent intent);
}
