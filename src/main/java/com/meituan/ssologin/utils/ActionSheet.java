package com.meituan.ssologin.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.util.List;

import unnamed.DialogManager;

/**
 * The bottom sheet of choices of the SSO auth screens: styled rows, one click reports its position.
 */
public class ActionSheet extends DialogManager {

    public interface OnItemClickListener {
        void onItemClick(int selected);
    }

    public ActionSheet(Context context) {
        super(context);
    }

    public void show(List<SpannableStringBuilder> items, final OnItemClickListener listener) {
        showSpannableBottomSheet(items, position -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    public void dismiss() {
        dismissDialogs();
    }
}
