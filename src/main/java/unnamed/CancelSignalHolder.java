/*
 * Records a one-shot cancellation and forwards it to an optional listener and to a lazily created
 * platform CancellationSignal, whichever exist when cancel2 runs.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancelSignalHolder {
    private boolean cancelled;
    private boolean cancelling;
    private CancelListener listener;
    private Object signal;

    public void cancel2() {
        final CancelListener listenerToNotify;
        final Object signalToNotify;
        // State is read under the monitor but callbacks run outside it, so a listener can call
        // back into this object without deadlock; the cancelled flag makes every later call return
        // at once.
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            cancelling = true;
            listenerToNotify = listener;
            signalToNotify = this.signal;
        }
        try {
            if (listenerToNotify != null) {
                listenerToNotify.onCancel();
            }
            if (signalToNotify != null) {
                ((CancellationSignal) signalToNotify).cancel();
            }
        } finally {
            // Runs even if a callback throws, so cancelling is always cleared and any thread
            // waiting on this monitor is woken.
            synchronized (this) {
                cancelling = false;
                notifyAll();
            }
        }
    }

    public Object getCancellationSignal() {
        synchronized (this) {
            if (signal == null) {
                signal = new CancellationSignal();
                // A signal first requested after cancel2 has run is cancelled at creation, so late
                // callers still see the cancellation.
                if (cancelled) {
                    ((CancellationSignal) signal).cancel();
                }
            }
            return signal;
        }
    }

    public interface CancelListener {
        void onCancel();
    }
}
