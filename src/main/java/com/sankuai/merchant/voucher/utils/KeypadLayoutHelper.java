/*
 * Sizes a 4×3 numeric keypad from the root view's width and height. adjustKeypadLayout walks rows
 * rl_digit_1 to rl_digit_4 inside ll_digit and resolves each key's container and button ids by
 * name. It sets each container's width by column, then gives the button new layout params. Margins
 * for those params come from applyButtonMargins, and the size is a square of width·0.1559805,
 * except for the wider verify key. Every lookup goes through findViewById, so the keypad views
 * must already be inflated under root.
 */
package com.sankuai.merchant.voucher.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 适配数字键盘的布局管理器
 */

public class KeypadLayoutHelper {
    /**
     * Patch hook passed to PatchProxy at the start of both methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("43862a3beac26599fa5493a05ab40579");
    }

    /**
     * 计算数字键盘布局的关键尺寸
     *
     * @param context    context
     * @param root       根节点
     * @param dpWidth    根节点宽度
     * @param dpHeight   根节点高度
     */
    public static void adjustKeypadLayout(Context context, View root, int dpWidth, int dpHeight) {
        Object[] objArr = {context, root, new Integer(dpWidth), new Integer(dpHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9a4bbc3eed1b7efb097e3f30e4d6a0bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9a4bbc3eed1b7efb097e3f30e4d6a0bf");
            return;
        }
        LinearLayout digits = root.findViewById(R.id.ll_digit);

        //读取几个数字层的布局
        for (int i = 1; i <= 4; i++) {
            RelativeLayout digit = digits.findViewById(context.getResources().getIdentifier("rl_digit_" + i,
                    "id", context.getPackageName()));
            //每个层中数字的个数
            for (int digitDetail = i * 3 - 2; digitDetail <= i * 3; digitDetail++) {
                int linearLayoutId;
                int textViewId;
                if (digitDetail == 10) {
                    linearLayoutId = context.getResources().getIdentifier("lv_digit_0", "id", context.getPackageName());
                    textViewId = context.getResources().getIdentifier("btn_digit_0", "id", context.getPackageName());
                } else if (digitDetail == 12) {
                    linearLayoutId = context.getResources().getIdentifier("lv_digit_verify", "id", context.getPackageName());
                    textViewId = context.getResources().getIdentifier("btn_digit_verify", "id", context.getPackageName());
                } else {
                    linearLayoutId = context.getResources().getIdentifier("lv_digit_" + digitDetail,
                            "id", context.getPackageName());
                    textViewId = context.getResources().getIdentifier("btn_digit_" + digitDetail,
                            "id", context.getPackageName());
                }
                LinearLayout lv_digit = digit.findViewById(linearLayoutId);
                TextView btn_digit = lv_digit.findViewById(textViewId);

                // With k = 0.1559805, the outer columns (1, 4, 7, 10 and 3, 6, 9) get (2h +
                // 3w·k)/9, key 12 gets (h + 6w·k)·2/9, and the middle keys get w·k. For w=1000 and
                // h=600, w·k ≈ 155.98, so an outer key is 185, a middle key 155 and key 12 341
                // after truncation.
                switch (digitDetail) {
                    case 1:
                    case 4:
                    case 7:
                    case 10:
                        lv_digit.getLayoutParams().width = (int) ((dpHeight * 2 + dpWidth * 3 * 0.1559805) / 9);
                        break;
                    case 3:
                    case 6:
                    case 9:
                        lv_digit.getLayoutParams().width = (int) ((dpHeight * 2 + dpWidth * 3 * 0.1559805) / 9);
                        break;
                    case 12:
                        lv_digit.getLayoutParams().width = (int) ((dpHeight + dpWidth * 6 * 0.1559805) * 2 / 9);
                        break;
                    default:
                        lv_digit.getLayoutParams().width = (int) (dpWidth * 0.1559805);
                        break;
                }
                // Copying the button's params keeps only its width and height. Margins are then
                // set from scratch, and width and height are overwritten afterwards.
                LinearLayout.LayoutParams textDetailLayoutParams = new
                        LinearLayout.LayoutParams(btn_digit.getLayoutParams());
                applyButtonMargins(digitDetail, textDetailLayoutParams, dpWidth, dpHeight);

                textDetailLayoutParams.height = (int) (dpWidth * 0.1559805);
                // The verify key's button fills its container's width; every other button is
                // square.
                if (digitDetail == 12) {
                    textDetailLayoutParams.width = lv_digit.getLayoutParams().width;
                } else {
                    textDetailLayoutParams.width = textDetailLayoutParams.height;
                }
                btn_digit.setLayoutParams(textDetailLayoutParams);
            }
        }
    }

    /**
     * Writes only margins into params that adjustKeypadLayout already copied; the caller replaces
     * the width and height afterwards.
     */
    private static void applyButtonMargins(int digitDetail, LinearLayout.LayoutParams textDetailLayoutParams, int dpWidth, int dpHeight) {
        Object[] objArr = {new Integer(digitDetail), textDetailLayoutParams, new Integer(dpWidth), new Integer(dpHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "34a60b847456c6174dbdd34ea3a7707c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "34a60b847456c6174dbdd34ea3a7707c");
            return;
        }
        // For w=1000 and h=600, the vertical margin is (int)2.93 = 2. The cast applies to h − 3w·k
        // = 132.06 before the integer math, so the horizontal margin is 132·2/9 = 29.
        int verticalMargin = (int) (dpWidth * 0.00292695);
        int horizontalMargin = (int) (dpHeight - dpWidth * 3 * 0.1559805) * 2 / 9;
        // Left-column buttons get the horizontal margin on their right and right-column buttons on
        // their left, so 155 + 29 = 184 nearly fills the 185 outer container. Middle keys and key
        // 12 get only the bottom margin.
        switch (digitDetail) {
            case 1:
            case 4:
            case 7:
                textDetailLayoutParams.setMargins(0, 0, horizontalMargin, verticalMargin);
                break;
            case 10:
                textDetailLayoutParams.setMargins(0, 0, horizontalMargin, verticalMargin);
                break;
            case 3:
            case 6:
            case 9:
                textDetailLayoutParams.setMargins(horizontalMargin, 0, 0, verticalMargin);
                break;
            case 12:
                textDetailLayoutParams.setMargins(0, 0, 0, verticalMargin);
                break;
            default:
                textDetailLayoutParams.setMargins(0, 0, 0, verticalMargin);
                break;
        }
    }

}
