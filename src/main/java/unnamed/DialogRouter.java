package unnamed;

import android.app.Activity;
import android.content.Context;

import com.meituan.epassport.base.SimpleDialogFragment;

/**
 * Supplies the dialog and activity classes to use, plus a fallback dialog class.
 */
public interface DialogRouter {
    Class<? extends SimpleDialogFragment> getDialogClass();
    Class<? extends Activity> getActivityClass();
    void showDialog(Context context, int msgRes);
    Class<? extends SimpleDialogFragment> getFallbackDialogClass();
}
