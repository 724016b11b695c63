/*
 * Returns a single style property of an MPComponent to its default by undoing its effect on the
 * view, its Yoga layout node and its background drawable. Properties that change size or placement
 * (display, border widths) also request a new layout, while purely visual ones only update the
 * view or drawable. A null component, an empty property name or an unlisted property leaves
 * everything unchanged.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.facebook.yoga.YogaDisplay;
import com.facebook.yoga.YogaEdge;
import com.sankuai.waimai.machpro.component.MPComponent;

import java.util.Arrays;

public class StyleResetHelper {

    /**
     * Border width feeds Yoga layout, so after zeroing every edge the layout is requested again
     * and the view is invalidated to repaint without the border.
     */
    private static void resetBorders(MPComponent<? extends View> component) {
        component.getBackgroundDrawable().resetBorder();
        component.getYogaNode().setBorder(YogaEdge.ALL, 0f);
        component.requestLayout();
        component.getView().invalidate();
    }
    public static void resetStyleProperty(MPComponent<? extends View> component, String property){
        if(component == null || TextUtils.isEmpty(property)){
            return;
        }
        // Any property name not listed below matches no case, and nothing is reset.
        switch (property) {
            // Both the Android visibility and the Yoga display are restored, and layout is
            // requested because display decides whether the node takes up space.
            case "display": {
                component.getView().setVisibility(View.VISIBLE);
                component.getYogaNode().setDisplay(YogaDisplay.FLEX);
                component.requestLayout();
                break;
            }
            case "opacity":
                component.getView().setAlpha(1.0f);
                break;
            case "visibility":
                component.getView().setVisibility(View.VISIBLE);
                break;
            // Each corner uses two consecutive slots of the radii array: top-left 0 and 1,
            // top-right 2 and 3, bottom-right 4 and 5, bottom-left 6 and 7.
            case "border-top-left-radius":
                component.getBorderRadii()[0] = 0;
                component.getBorderRadii()[1] = 0;
                component.getBackgroundDrawable().setTopLeftRadius(0);
                break;
            case "border-top-right-radius":
                component.getBorderRadii()[2] = 0;
                component.getBorderRadii()[3] = 0;
                component.getBackgroundDrawable().setTopRightRadius(0);
                break;
            case "border-bottom-right-radius":
                component.getBorderRadii()[4] = 0;
                component.getBorderRadii()[5] = 0;
                component.getBackgroundDrawable().setBottomRightRadius(0);
                break;
            case "border-bottom-left-radius":
                component.getBorderRadii()[6] = 0;
                component.getBorderRadii()[7] = 0;
                component.getBackgroundDrawable().setBottomLeftRadius(0);
                break;
            case "border-radius":
                Arrays.fill(component.getBorderRadii(), (float) 0);
                component.getBackgroundDrawable().setRadius(0);
                break;
            case "box-shadow":
                component.resetBoxShadow();
                component.getView().invalidate();
                break;
            // Every border shorthand and per-edge longhand, whether width, color or style, resets
            // all borders together instead of only the named edge.
            case "border":
            case "border-color":
            case "border-style":
            case "border-width":
            case "border-left":
            case "border-right":
            case "border-top":
            case "border-bottom":
            case "border-left-color":
            case "border-left-style":
            case "border-left-width":
            case "border-top-color":
            case "border-top-style":
            case "border-top-width":
            case "border-right-color":
            case "border-right-style":
            case "border-right-width":
            case "border-bottom-color":
            case "border-bottom-style":
            case "border-bottom-width": {
                resetBorders(component);
                break;
            }
            case "transform-origin":
                NumberParser.resetTransformOrigin(component.getView());
                break;
            case "transform":
                YogaNodeBinder.resetTransform(component.getView());
                break;
            // background falls through to the same reset as background-color and background-image,
            // which clears both the image and the color.
            case "background":

            case "background-color":
            case "background-image":
                component.getBackgroundDrawable().setBackgroundImage(null);
                component.getBackgroundDrawable().setBackgroundColor(0);
                break;
        }
    }
}
