package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.meituan.epassport.base.staterx.State;

/**
 * A check box as a {@link Stateful} of {@link Wrapper}: ENABLED while checked, DISABLED while not;
 * each change is reported to the listener, as {@link TextInputStateBinder} does for text.
 */
public class CheckBoxObservable implements Stateful {

    public CheckBox checkBox;
    public StateListener2 listener;

    public CheckBoxObservable(CheckBox checkBox) {
        this.checkBox = checkBox;
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made before setState are not reported.
                if (listener != null) {
                    listener.onStateExited(isChecked ? State.ENABLED : State.DISABLED);
                }
            }
        });
    }

    @Override
    public void setState(StateListener2 listener) {
        this.listener = listener;
        listener.onStateExited(getState());
    }

    @Override
    public State getState() {
        return checkBox.isChecked() ? State.ENABLED : State.DISABLED;
    }
}
