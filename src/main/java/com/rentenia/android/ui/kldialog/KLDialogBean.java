/*
 * Holds the dialog's style values as public fields, filled from StylesParser and cached as one
 * static instance that KLDialogHelper reads when it builds a dialog and sets its width.
 */
package com.rentenia.android.ui.kldialog;

import android.content.Context;

import com.google.gson.Gson;
import com.rentenia.android.ui.kldialog.utils.KLWidgetName;

import unnamed.StylesParser;

@KLWidgetName(name = "dialog")
class KLDialogBean {

    /**
     * alertView
     */
    public float width;
    public float borderRadius;
    public float padding;
    public String backgroundColor;
    public float buttonContentSpace;
    public float buttonBorderWidth;
    public String buttonBorderColor;
    //title
    public float titleSize;
    public String titleColor;
    public float titleLineHeight;
    //text
    public float textSize;
    public String textColor;
    public float maxTextHeight;
    //button
    public float buttonHeight;
    public String positiveButtonColor;
    public String negativeButtonColor;
    public float buttonFontSize;

    private static KLDialogBean instance;

    /**
     * Synchronized so that two first callers can't both run the parser. Once the bean is set, it
     * is returned as is and the context argument is ignored.
     */
    public static synchronized KLDialogBean getInstance(Context context) {
        if (instance == null) {
            instance = StylesParser.getInstance(context).getStyle(KLDialogBean.class, "");
        }

        return instance;
    }

    private KLDialogBean() {
    }

    @Override
    public String toString() {
        return "KLDialogBean: " + new Gson().toJson(this);
    }
}
