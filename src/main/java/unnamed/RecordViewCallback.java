/*
 * Callback that receives each RecordViewAction event passed to it.
 */
package unnamed;

import com.meituan.android.hplus.overwatch.track.event.RecordViewAction;

public interface RecordViewCallback {

    void onRecordViewAction(RecordViewAction action);
}
