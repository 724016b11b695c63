package com.meituan.android.recce.views.image.props.gens;

import android.view.View;

/** 用于提供给客户方定制化业务逻辑的接口 */
public interface PropVisitor<T extends View> {
    /** 当Image组件加载失败的回调 */
    void visitOnError(final T image);

    /** 当Image组件加载成功的回调 */
    void visitOnLoad(final T image);

    /**
     * @param image recce 组件
     * @param needAutoMirroredInRTL 是否需要根据rtl环境RTL的Image翻转
     */
    void visitNeedAutoMirroredInRTL(final T image, boolean needAutoMirroredInRTL);

    /**
     * 当recce完成所有的props的更新后回调
     *
     * @param image recce 组件
     */
    void recceOnAfterUpdateTransaction(final T image);
}
