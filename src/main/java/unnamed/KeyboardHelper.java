package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes, judged from how much of the root view
 * the window still shows: hidden by more than a quarter of its height counts as open.
 */
public class KeyboardHelper {

    /** Heard on each change between keyboard open and closed. */
    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean visible);
    }

    private final View rootView;
    private KeyboardListener listener;
    private boolean keyboardVisible;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    rootView.getWindowVisibleDisplayFrame(visible);
                    int height = rootView.getRootView().getHeight();
                    boolean open = height > 0 && height - visible.bottom > height / 4;
                    if (open != keyboardVisible) {
                        keyboardVisible = open;
                        if (listener != null) {
                            listener.onKeyboardVisibilityChanged(open);
                        }
                    }
                }
            };

    public KeyboardHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /** Stops listening; call when the screen goes away. */
    public void release() {
        listener = null;
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
