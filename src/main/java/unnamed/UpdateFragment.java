package unnamed;

import android.support.v4.app.FragmentActivity;

/**
 * The update check of the older merchant main screen: the app's update check
 * ({@link UpdateHelper}) with its dialogs; manual when the user asked for it.
 */
public final class UpdateFragment {

    private UpdateFragment() {
    }

    public static void show(boolean manual, FragmentActivity activity) {
        UpdateHelper.INSTANCE.checkUpdate(manual, activity);
    }
}
