package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.base.staterx.State;
import com.meituan.epassport.base.ui.PrivacyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a watcher group: the bound view is enabled only while every watched input holds text and
 * every watched privacy box lets the flow go on, and it follows each change of them.
 */
public class WgFactory {

    public static Group create() {
        return new Group();
    }

    /** The group of a login form; it works as create()'s. */
    public static Group createLogin() {
        return new Group();
    }

    public static class Group {
        private final List<TextView> inputs = new ArrayList<>();
        private final List<Stateful> states = new ArrayList<>();
        private final List<View> targets = new ArrayList<>();

        private final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update();
            }
        };

        public Group addEditText(TextView input) {
            if (input != null) {
                inputs.add(input);
                input.addTextChangedListener(watcher);
            }
            return this;
        }

        public Group addInput(TextView input) {
            return addEditText(input);
        }

        public Group watch(TextView input) {
            return addEditText(input);
        }

        public Group watch(PrivacyView privacyView) {
            return withPrivacyView(privacyView);
        }

        public Group withPrivacyView(PrivacyView privacyView) {
            if (privacyView != null) {
                states.add(privacyView);
                privacyView.setState(new StateListener2() {
                    @Override
                    public void onStateEntered(State state) {
                        update();
                    }

                    @Override
                    public void onStateExited(State state) {
                        update();
                    }
                });
            }
            return this;
        }

        public Group bindButton(View target) {
            if (target != null) {
                targets.add(target);
            }
            update();
            return this;
        }

        public Group bindView(View target) {
            return bindButton(target);
        }

        public Group bind(View target) {
            return bindButton(target);
        }

        public Group enableWhenFilled(View target) {
            return bindButton(target);
        }

        public boolean isFilled() {
            for (TextView input : inputs) {
                if (TextUtils.isEmpty(input.getText())) {
                    return false;
                }
            }
            for (Stateful stateful : states) {
                if (stateful.getState() != State.ENABLED) {
                    return false;
                }
            }
            return true;
        }

        private void update() {
            boolean enabled = isFilled();
            for (View target : targets) {
                target.setEnabled(enabled);
            }
        }
    }
}
