/*
 * Callback that receives an integer result code and a Bundle of result data.
 */
package unnamed;

import android.os.Bundle;

public interface ResultListener5 {
    void onResult(int resultCode, Bundle bundle);
}
