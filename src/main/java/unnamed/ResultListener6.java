/*
 * Callback that receives a non-null Packet result through onResult.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ResultListener6 {

    /**
     * 返回结果
     */
    void onResult(@NonNull Packet result);
}
