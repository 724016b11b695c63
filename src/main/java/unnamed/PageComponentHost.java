/*
 * Declares what a page offers embedded components: placing a component view at a node path and
 * position, setting insets, reporting content and keyboard heights, registering keyboard
 * observers, and adjusting components on request.
 */
package unnamed;

import android.support.annotation.Size;
import android.view.View;

import com.meituan.msi.page.ComponentAdjustType;
import com.meituan.msi.page.ComponentParam;
import com.meituan.msi.page.IKeyBoardHeightChangeObserver;

public interface PageComponentHost {
    void attachComponent(View componentView, String nodePath, int x, int y, int index);

    /**
     * Expects exactly two values, as the Size annotation declares.
     */
    void setInsets(@Size(2) int[] padding);

    int getContentHeight();

    int getKeyboardHeight();

    void addKeyboardObserver(IKeyBoardHeightChangeObserver observer);

    void removeKeyboardObserver(IKeyBoardHeightChangeObserver observer);

    @Deprecated
    void setLayoutSize(final int width, final int height, boolean sync);

    boolean adjustComponent(ComponentAdjustType adjustType, View componentView, IntPairListener2 observer, final EventDispatcher5 dispatcher, final ComponentParam param);
}
