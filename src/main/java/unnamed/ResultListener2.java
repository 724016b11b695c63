/*
 * Callback receiving a non-null EffectItem2 together with an int.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ResultListener2 {
    void onResult(@NonNull EffectItem2 effectItem, int i);
}
