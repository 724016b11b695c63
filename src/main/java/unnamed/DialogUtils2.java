package unnamed;

import android.app.Activity;

import com.dianping.widget.SafeProgressDialog;

/**
 * The progress dialog shown while a request runs: a progress dialog that is shown and dismissed
 * only while its activity is alive.
 */
public class DialogUtils2 extends SafeProgressDialog {

    public DialogUtils2(Activity activity) {
        super(activity);
    }
}
