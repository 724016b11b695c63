/*
 * Callback contract for building an options menu with an inflater and handling a selected menu
 * item.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface OptionsMenuListener {
    void onCreateOptionsMenu(Menu menu, MenuInflater inflater);
    boolean onOptionsItemSelected(MenuItem item);
}
