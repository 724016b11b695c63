package com.sankuai.merchant.digitaldish.rectification.widget;

/**
 * 整改页面表单内容变化接口
 */
public interface RectificationFormChangeListener {

    /**
     * 表单发生改变
     */
    void onFormChanged( boolean isChanged);
}
