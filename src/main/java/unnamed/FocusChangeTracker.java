package unnamed;

import android.view.View;
import android.widget.EditText;

import com.meituan.android.hplus.overwatch.track.action.Recorder;

/**
 * Hears the focus changes of the hooked EditTexts: when one loses focus, what was typed into it
 * is recorded as a text input.
 */
public final class FocusChangeTracker implements View.OnFocusChangeListener {
    private static volatile FocusChangeTracker instance;

    public static FocusChangeTracker getInstance() {
        if (instance == null) {
            synchronized (FocusChangeTracker.class) {
                if (instance == null) {
                    instance = new FocusChangeTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && view instanceof EditText) {
            // 6 is the recorder's text input action.
            Recorder.recordAction(view, 6);
        }
    }
}
