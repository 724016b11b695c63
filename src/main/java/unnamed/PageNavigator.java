/*
 * Opens the page named by a URI string, with an optional Bundle and an int argument.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

public interface PageNavigator {

    void openUri(Context context, String uri, @Nullable Bundle bundle, int i);
}
