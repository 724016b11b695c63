/*
 * Callback pair receiving a Context with thermal start info and end info.
 */
package unnamed;

import android.content.Context;

public interface ThermalListener {
    void onThermalStart(Context context, ThermalStartInfo startInfo);
    void onThermalEvent(Context context, ThermalEndInfo endInfo);
}
