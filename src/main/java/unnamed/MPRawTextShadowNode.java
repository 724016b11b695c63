package unnamed;

import android.support.annotation.Nullable;

import com.meituan.msc.uimanager.ReactShadowNodeImpl;
import com.meituan.msc.uimanager.annotations.ReactProp;

/**
 * The raw text inside a text node (MSCRawText): a string with no view or layout of its own; the text node that
 * holds it builds its spans from it.
 */
public class MPRawTextShadowNode extends ReactShadowNodeImpl {
    @Nullable
    public String text;

    @ReactProp(name = "text")
    public void setText(@Nullable String text) {
        this.text = text;
        markUpdated();
    }

    @Nullable
    public String getText() {
        return text;
    }

    @Override
    public boolean isVirtual() {
        return true;
    }
}
