/*
 * Wraps a Context so that, when a result arrives, it passes the Context and the result as a
 * RecceABTestHornBean to CompatChecker.onHornBeanReceived.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.recce.abtest.RecceABTestHornBean;

final class ContextCallback implements ResultCallback36 {

    private final Context context;

    private ContextCallback(Context context) {
        this.context = context;
    }

    public static ResultCallback36 create(Context context) {
        return new ContextCallback(context);
    }

    @Override
    public void onResult(Object obj) {
        // The cast is unchecked, so any other result type makes onResult throw ClassCastException.
        RecceABTestHornBean hornBean = (RecceABTestHornBean) obj;
        CompatChecker.onHornBeanReceived(context, hornBean);
    }
}
