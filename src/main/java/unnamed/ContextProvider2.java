/*
 * Interface for any object that can supply an Android Context on request.
 */
package unnamed;

import android.content.Context;

public interface ContextProvider2 {

    Context getContext();

}
