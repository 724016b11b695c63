/*
 * Event object carrying the three values of an activity result (request code, result code and
 * returned Intent), tagged with the fixed code 1002 that is passed to IntHolder.
 */
package unnamed;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityResultEvent extends IntHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Intent data;
    public int requestCode;
    public int resultCode;

    static {
        com.meituan.android.paladin.a.c(5551359727809120378L);
    }

    /**
     * Arguments follow the activity-result order: i is the request code, i2 the result code and
     * intent the returned data, each stored as given, so a null intent stays null.
     */
    public ActivityResultEvent(int i, int i2, Intent intent) {
        super(1002);
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 578434)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 578434);
            return;
        }
        this.requestCode = i;
        this.resultCode = i2;
        this.data = intent;
    }
}
