package unnamed;

import android.content.Intent;

/**
 * Reports either a failure with a code and message, or a result Intent.
 */
public interface ResultCallback3 {
    void onFail(int i, String str);

    void onResult(int i, Intent intent);
}
