/*
 * Receives either a list of integer ids or the failure that prevented it.
 */
package unnamed;

import java.util.List;

public interface IdListCallback {
    void onFailure(Throwable th);

    void onResult(List<Integer> list);
}
