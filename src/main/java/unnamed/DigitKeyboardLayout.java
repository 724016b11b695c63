/*
 * Sizes the keys of a four-row digit keyboard from two measurements, spccerPadding and
 * keyboardHeight. layoutDigitKeyboard walks rows rl_digit_1 to rl_digit_4 under ll_digit and
 * resolves each key's container and button by resource name at run time. It sets each container's
 * width by column, then builds new button params whose margins come from setDigitMargins. Digits
 * 10 and 12 map to the "0" key and the verify key.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DigitKeyboardLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5056775353252028192L);
    }

    public static void layoutDigitKeyboard(Context context, View view, int spccerPadding, int keyboardHeight) {
        Object[] objects = new Object[]{context, view, Integer.valueOf(spccerPadding), Integer.valueOf(keyboardHeight)};
        ChangeQuickRedirect changeQuickRedirect = DigitKeyboardLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, changeQuickRedirect, 9647491)) {
            PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 9647491);
            return;
        }
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_digit);
        // Row i covers digits 3i-2 to 3i, so row 1 is 1-3 and row 4 is 10-12; digit 11 keeps the
        // generic lv_digit_11/btn_digit_11 names. Views are found through getIdentifier, so the
        // inflated layout must contain every one of these id names.
        for (int i = 1; i <= 4; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) linearLayout.findViewById(context.getResources().getIdentifier("rl_digit_" + i, "id", context.getPackageName()));
            for (int digit = (i * 3) - 2; digit <= i * 3; digit++) {
                LinearLayout keyLayout;
                TextView textView;
                if (digit == 10) {

                    int containerId = context.getResources().getIdentifier("lv_digit_0", "id", context.getPackageName());
                    int buttonId = context.getResources().getIdentifier("btn_digit_0", "id", context.getPackageName());
                    keyLayout = (LinearLayout) relativeLayout.findViewById(containerId);
                    textView = (TextView) keyLayout.findViewById(buttonId);
                } else {

                    if (digit == 12) {
                        int containerId = context.getResources().getIdentifier("lv_digit_verify", "id", context.getPackageName());
                        int buttonId = context.getResources().getIdentifier("btn_digit_verify", "id", context.getPackageName());
                        keyLayout = (LinearLayout) relativeLayout.findViewById(containerId);
                        textView = (TextView) keyLayout.findViewById(buttonId);
                    } else {

                        keyLayout = (LinearLayout) relativeLayout.findViewById(context.getResources().getIdentifier("lv_digit_" + digit, "id", context.getPackageName()));
                        textView = (TextView) keyLayout.findViewById(context.getResources().getIdentifier("btn_digit_" + digit, "id", context.getPackageName()));
                    }
                }
                // Left and right columns (1, 3, 4, 6, 7, 9, 10) share the width (2*keyboardHeight
                // + 3*spccerPadding*0.1559805)/9, the middle column (2, 5, 8, 11) is exactly the
                // button size, and verify (12) has its own wider formula. Example: spccerPadding
                // 1000 and keyboardHeight 900 give an outer width of (1800+467.94)/9, truncated to
                // 251, and a middle width of 155.
                if (digit == 1) {
                    keyLayout.getLayoutParams().width = (int) ((keyboardHeight * 2 + spccerPadding * 3 * 0.1559805) / 9.0);
                } else if (digit == 12) {
                    keyLayout.getLayoutParams().width = (int) ((keyboardHeight + spccerPadding * 6 * 0.1559805) * 2.0 / 9.0);
                } else if (digit == 3 || digit == 4 || digit == 6 || digit == 7 || digit == 9 || digit == 10) {
                    keyLayout.getLayoutParams().width = (int) ((keyboardHeight * 2 + spccerPadding * 3 * 0.1559805) / 9.0);
                } else {
                    keyLayout.getLayoutParams().width = (int) (spccerPadding * 0.1559805);
                }
                // New params are copied from the button's current params; margins are set first,
                // then height and width overwrite the copied size.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(textView.getLayoutParams());
                DigitKeyboardLayout.setDigitMargins(digit, layoutParams, spccerPadding, keyboardHeight);
                // Buttons are square, with width = height = (int)(spccerPadding*0.1559805), except
                // verify, which takes its container's width.
                layoutParams.height = (int) (spccerPadding * 0.1559805);
                if (digit == 12) {
                    layoutParams.width = keyLayout.getLayoutParams().width;
                } else {
                    layoutParams.width = layoutParams.height;
                }
                textView.setLayoutParams(layoutParams);
            }
        }
    }

    private static void setDigitMargins(int digit, LinearLayout.LayoutParams layoutParams, int spccerPadding, int keyboardHeight) {
        Object[] objects = new Object[]{Integer.valueOf(digit), layoutParams, Integer.valueOf(spccerPadding), Integer.valueOf(keyboardHeight)};
        ChangeQuickRedirect changeQuickRedirect = DigitKeyboardLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, changeQuickRedirect, 7936984)) {
            PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 7936984);
        } else {
            // bottom = (int)(spccerPadding*0.00292695); the cast to int applies to keyboardHeight
            // - 3*spccerPadding*0.1559805, then *2/9 is integer math. With 1000 and 900: bottom is
            // 2, and side is 432*2/9 = 96, so a 155 button plus the 96 margin equals the 251 outer
            // width.
            int bottomMargin = (int) (spccerPadding * 0.00292695);
            int sideMargin = (int) (keyboardHeight - spccerPadding * 3 * 0.1559805) * 2 / 9;
            // Left-column keys (1, 4, 7, 10) get the side margin on their right, right-column keys
            // (3, 6, 9) get it on their left, and middle keys and verify get only the bottom
            // margin.
            if (digit == 1) {
                layoutParams.setMargins(0, 0, sideMargin, bottomMargin);
            } else if (digit != 12) {
                if (digit == 3) {
                    layoutParams.setMargins(sideMargin, 0, 0, bottomMargin);
                } else if (digit == 4) {
                    layoutParams.setMargins(0, 0, sideMargin, bottomMargin);
                } else if (digit == 6) {
                    layoutParams.setMargins(sideMargin, 0, 0, bottomMargin);
                } else if (digit == 7) {
                    layoutParams.setMargins(0, 0, sideMargin, bottomMargin);
                } else if (digit == 9) {
                    layoutParams.setMargins(sideMargin, 0, 0, bottomMargin);
                } else if (digit != 10) {
                    layoutParams.setMargins(0, 0, 0, bottomMargin);
                } else {
                    layoutParams.setMargins(0, 0, sideMargin, bottomMargin);
                }
            } else {
                layoutParams.setMargins(0, 0, 0, bottomMargin);
            }
        }
    }
}
