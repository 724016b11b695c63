/*
 * Single-method hook that receives the Application for initialization work.
 */
package unnamed;

import android.app.Application;

public interface AppInitializer2 {
    void onInit(Application application);
}
