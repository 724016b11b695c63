/*
 * Callback receiving a screenshot's item model, file path and integer status.
 */
package unnamed;

import com.dianping.screenshot.model.ScreenShotItemModel;

public interface  ScreenShotCallback {

    public void onScreenShot(ScreenShotItemModel model, String filepath, int status);
}
