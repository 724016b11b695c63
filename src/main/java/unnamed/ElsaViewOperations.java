/*
 * Contract for finding, inserting, removing and updating Views; insertion and updates carry their
 * settings as a Gson JsonObject.
 */
package unnamed;

import android.view.View;

import com.google.gson.JsonObject;

public interface ElsaViewOperations {
    View findView(int i, int i2);

    void insertView(View view, JsonObject jsonObject);

    void removeView(View view);

    void updateView(int i, JsonObject jsonObject);
}
