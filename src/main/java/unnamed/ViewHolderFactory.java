/*
 * Produces a ResultData from an int and a View.
 */
package unnamed;

import android.view.View;

public interface ViewHolderFactory {
    ResultData createHolder(int i, View view);
}
