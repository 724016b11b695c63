/*
 * Read-only description of one screen cell: its label and subtitle, icons for normal, selected and
 * disabled states, styling values, ordering and state flags, on top of ScreenParams.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface CellInfo2 extends ScreenParams {
    int getCode2();

    int getPriority();

    int getColor();

    int getOrder();

    String getLabel();

    int getIconRes();

    int getTextSize();

    boolean isEnabled();

    int getHeight();

    Drawable getIcon();

    boolean isVisible();

    Drawable getSelectedIcon();

    Drawable getDisabledIcon();

    String getSubtitle();

    boolean isSelected();
}
