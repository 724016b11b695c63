/*
 * Callback that receives a named result, where the name is non-null and the data may be null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ResultCallback18 {

    void onResult(@NonNull String name, @Nullable ResultData2 data);
}
