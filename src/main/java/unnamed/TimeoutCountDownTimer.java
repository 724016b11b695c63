/*
 * Forwards a CountDownTimer's callbacks to a TimeoutListener. Each tick passes on the milliseconds
 * still left, and the end of the countdown becomes onTimeOut. The listener is given once in the
 * constructor and may be null, in which case both callbacks do nothing. Timing, start and cancel
 * come from the CountDownTimer superclass.
 */
package unnamed;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeoutCountDownTimer extends CountDownTimer {

   /**
    * onRemainingTick gets the remaining milliseconds on each tick; onTimeOut runs when the
    * countdown ends without being cancelled.
    */
   public interface TimeoutListener{
        void onTimeOut();
        void onRemainingTick(long millisUntilFinished);
    }
   public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4368267799507270043L);
    }

    public TimeoutListener listener;
    public TimeoutCountDownTimer(long millisInFuture, long countDownInterval,TimeoutListener listener) {
        super(millisInFuture, countDownInterval);
        if (PatchProxy.isSupport(new Object[]{new Long(millisInFuture), new Long(countDownInterval) ,listener}, this, changeQuickRedirect, 11265595)){
            PatchProxy.accessDispatch(new Object[]{new Long(millisInFuture), new Long(countDownInterval) ,listener}, this, changeQuickRedirect, 11265595);
            return;
        }
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6786505 )){
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6786505);
            return;
        }
        if (listener != null) {
            listener.onTimeOut();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, 4094642)){
            PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, 4094642);
            return;
        }
        if (listener != null) {
            listener.onRemainingTick(millisUntilFinished);
        }
    }

}
