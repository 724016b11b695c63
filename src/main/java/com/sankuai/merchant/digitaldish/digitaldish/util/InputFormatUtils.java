/*
 * Helpers that attach behaviour to EditText fields: a price formatter, a price parser and a length
 * cap that warns with a toast. The price formatter pairs a TextWatcher, which keeps a single "￥"
 * at the start of non-empty text, with an InputFilter that rejects keystrokes that would give a
 * second "￥" or "." or too many decimals. parsePrice reads such text back as a number. The length
 * cap trims text after the fact instead of blocking input.
 */
package com.sankuai.merchant.digitaldish.digitaldish.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.MessageFormat;

import unnamed.ToastUtils;

public class InputFormatUtils {


    /**
     * decimalLength is the most digits allowed after the decimal point.
     */
    public static void addPriceFormatter(EditText editText, final int decimalLength) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Adds the "￥" prefix after the first character is typed, and clears the field
                // when only the prefix is left, so an emptied field carries no symbol. The insert
                // changes the text again, but the text then starts with "￥", so the nested call
                // does nothing.
                if (s != null && s.length() > 0) {
                    String originTxt = s.toString();
                    if (TextUtils.equals(originTxt, "￥")) {
                        s.clear();
                    } else if (!originTxt.startsWith("￥")) {
                        s.insert(0, "￥");
                    }
                }
            }
        });


        // setFilters replaces every filter already on the field, so this must be set up before any
        // other filter is added.
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        /**
                         * source：将要输入的字符
                         dest：已经存在的字符
                         dstart和dend分别表示文本框中光标停留的位置，它和对source的参数是不一样的
                         * 需要注意，source字符串分为1或者很多个，有可能是复制的内容，有可能是黏贴的内容。
                         */
                        if (TextUtils.isEmpty(source)) {//表示键盘主动删除
                            // Returning null keeps the input unchanged, while returning "" drops
                            // it.
                            return null;
                        }
                        String curStr = dest.toString();
                        String subStr = source.toString();
//                        如果原始字符串和输入字符串都带有￥
                        if (curStr.contains("￥") && subStr.contains("￥")) {
                            return "";
                        }
//                        如果原始字符串和输入字符串都带有小数点
                        if (curStr.contains(".") && subStr.contains(".")) {
                            return "";
                        }

                        // With an empty field, the first character may be anything except a lone
                        // "." or "￥".
                        if (TextUtils.isEmpty(dest)) {
//                            不能以.或￥开头。
                            if (!TextUtils.equals(".", source) && !TextUtils.equals("￥", source)) {
                                return null;
                            } else {
                                return "";
                            }
                        }
//                        计算小数点的位置
                        int mIndex = TextUtils.indexOf(dest, ".");
                        // Counts the digits already after the point, excluding any being replaced.
                        // With dest "￥1.23", decimalLength 2 and the cursor at the end (dstart =
                        // dend = 5, mIndex = 2), 5 - 0 - 1 - 2 = 2 >= 2 and 5 > 2, so the input is
                        // rejected; typing before the point is still allowed.
                        if (mIndex != -1 && dest.length() - (dend - dstart) - 1 - mIndex >= decimalLength && dstart > mIndex) {
//                        小数位数已满，不再接受小数点后的输入
                            return "";
                        }

//                        不允许在￥之前输入
                        int yIndex = TextUtils.indexOf(dest,"￥");
                        // Rejects input placed at the symbol's index, which keeps "￥" as the first
                        // character.
                        if (yIndex != -1 && dstart == yIndex) {
                            return "";
                        }
                        return null;
                    }
                }
        });
    }

    /**
     * Strips every "￥" and parses the rest. "￥12.5" gives 12.5, while text that cannot be parsed,
     * or a null argument, gives 0.
     */
    public static double parsePrice(CharSequence s) {
        try {
            return Double.parseDouble(s.toString().replaceAll("￥", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setMaxLength(EditText editText, int maxLength) {
        // The default hint puts the limit into the toast text, e.g. a limit of 20 gives "最多输入20字".
        setMaxLengthWithHint(editText, maxLength, MessageFormat.format("最多输入{0}字", maxLength));
    }

    public static void setMaxLengthWithHint(final EditText editText, final int maxLength, final String hint) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = null == editable ? "" : editable.toString();
                int temp = content.length();
                // Text longer than the limit, such as a paste, is cut to the first maxLength
                // characters and the cursor is put at the end. setText fires this watcher again,
                // but the length then equals maxLength, so it stops after one pass.
                if (temp > maxLength) {
                    String combo_desc_str = content.substring(0, maxLength);
                    editText.setText(combo_desc_str);
                    editText.setSelection(maxLength);
                    ToastUtils.showToast(editText.getContext(), hint);
                }
            }
        });
    }
}
