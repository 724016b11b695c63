package com.rentenia.android.ui.kldialog.widget.button;

import com.google.gson.Gson;
import com.rentenia.android.ui.kldialog.utils.KLWidgetName;

/**
 * Describe: KL按钮样式，由StylesParser从样式json的"button"部分读出
 */
@KLWidgetName(name = "button")
class KLButtonBean {

    public float width;
    public float height;
    public float fontSize;
    public String textColor;
    public String backgroundColor;
    public float borderWidth;
    public String borderColor;
    public float borderRadius;
    public float alpha;

    @Override
    public String toString() {
        return "KLButtonBean: " + new Gson().toJson(this);
    }
}
