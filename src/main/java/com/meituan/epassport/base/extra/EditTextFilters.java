/*
 * Builds input filters that limit an EditText to ASCII letters, digits and underscore, with a
 * maximum length.
 */
package com.meituan.epassport.base.extra;

import android.text.InputFilter;
import android.widget.EditText;

import com.meituan.android.paladin.b;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextFilters {

    static {
        b.a("6d1e9556fc46d306cbcfdb92a21ac872");
    }


    public EditTextFilters() {
    }

    // 仅允许输入字母、数字和下划线
    public static InputFilter createWordFilter() {

        // The whole inserted chunk is checked at once: if any character falls outside the set,
        // returning an empty string drops all of it (pasting "ab-c" inserts nothing), while
        // returning null keeps the input as typed.
        return (source, start, end, dest, dstart, dend) -> {
            String speChat= "[0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_]";
            Pattern pattern = Pattern.compile(speChat+"+");
            Matcher matcher = pattern.matcher(source.toString());
            if(!matcher.matches()){
                return "";
            }else{
                return null;
            }
        };
    }
    public static void setInputFilters(EditText editText,int len) {
        if(editText==null)return;
        InputFilter filter = createWordFilter();
        // setFilters replaces any filters already on the view, and the LengthFilter then caps the
        // text at len characters.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(len)});
    }

}
