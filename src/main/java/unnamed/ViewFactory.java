/*
 * Adds view creation from a string and a listener to ElsaViewOperations.
 */
package unnamed;

import android.view.View;

public interface ViewFactory extends ElsaViewOperations {

    View createView(String s, ViewChangeListener viewChangeListener);

}
