/*
 * Combines several Stateful sources into one state: DISABLED if any source is DISABLED, ENABLED
 * otherwise. setState registers an inner GroupObserver on every source, then passes the current
 * state to the listener through onStateEntered. After that, each onStateExited from a source
 * recomputes the combined state and forwards it through the listener's onStateExited. Sources must
 * be added before setState, since sources added later get no observer.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.staterx.State;

import java.util.ArrayList;
import java.util.List;

public class Wrapper implements Stateful {
    public Wrapper() {
        this(3);
    }

    public Wrapper(int capacity) {
        // The capacity only sizes the list at the start; more sources can still be added.
        observables = new ArrayList<>(capacity);
    }

    public StateListener2 observer;
    public List<Stateful> observables;
    public boolean attached;

    private void dispatchState() {
        // Notifications that arrive before setState finishes, including any raised while sources
        // are being registered, are dropped.
        if (attached) {
            observer.onStateExited(getState());
        }
    }

    @Override
    public State getState() {
        // Outside debug builds an empty list is not an error, and the loop leaves the result
        // ENABLED.
        if (observables.size() == 0 && EPassportSdkManager.isDebug()) {
            throw new IllegalStateException("no observables are registered");
        }
        for (Stateful observable : observables) {
            if (observable.getState() == State.DISABLED) {
                return State.DISABLED;
            }
        }
        return State.ENABLED;
    }

    @Override
    public void setState(StateListener2 state) {
        if (observables.size() == 0 && EPassportSdkManager.isDebug()) {
            throw new IllegalStateException("no observables are registered");
        }
        GroupObserver aggregate = new GroupObserver();
        for (Stateful observable : observables) {
            observable.setState(aggregate);
        }
        observer = state;
        state.onStateEntered(getState());
        attached = true;
    }

    public Wrapper addObservable(Object observable) {
        if (observable instanceof Stateful) {
            observables.add(((Stateful) observable));
        } else if (observable instanceof CheckBox) {
            observables.add(new CheckBoxObservable(((CheckBox) observable)));
        } else if (observable instanceof TextView) {
            observables.add(new TextInputStateBinder(((TextView) observable)));
        } else {
            if (EPassportSdkManager.isDebug()) {
                throw new IllegalArgumentException(
                        "only instance of IStateObservable, CheckBox or TextView are supported here, " +
                                "current instance is " + observable.getClass());
            }
        }

        return this;
    }

    public Wrapper addTextView(TextView view) {
        observables.add(new TextInputStateBinder(view));
        return this;
    }

    public void addView(View view) {
        // The view becomes the listener; calling this again replaces the previous listener and
        // registers fresh observers on every source.
        setState(new ViewEnabledBinder(view));
    }

    public static void notifyState(Wrapper wrapper) {
        wrapper.dispatchState();
    }

    private class GroupObserver implements StateListener2 {
        /**
         * Entry notifications from sources are ignored; only onStateExited triggers a recompute
         * and dispatch.
         */
        @Override
        public void onStateEntered(State newState) {

        }

        @Override
        public void onStateExited(State newState) {
            notifyState(Wrapper.this);
        }
    }
}
