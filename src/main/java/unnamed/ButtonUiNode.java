package unnamed;

import android.content.Context;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.button.MSCButton;

/**
 * The node of a button of the shadow-rendered hierarchy: its native view is an {@link MSCButton}, which holds the
 * native views of the button's content.
 */
public class ButtonUiNode extends ScrollableViewGroup<MSCButton> {

    public ButtonUiNode(ReactContext reactContext, int tag, String className) {
        super(reactContext, tag, className);
    }

    @Override
    public MSCButton createNativeView(Context context) {
        return new MSCButton(context);
    }
}
