/*
 * Single-method callback that receives a list of PackageInfo2 at once.
 */
package unnamed;

import java.util.List;

public interface ResultListener7 {
    void onResult(List<PackageInfo2> list);
}
