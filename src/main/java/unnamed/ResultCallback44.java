/*
 * Callback that receives one non-null ItemView through onResult.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback44 {
    void onResult(@NotNull ItemView itemView);
}
