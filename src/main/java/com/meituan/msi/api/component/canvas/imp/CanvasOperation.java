package com.meituan.msi.api.component.canvas.imp;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.msi.api.component.canvas.CanvasContext;

/**
 * 画布op处理器
 * 一个Op对应一个实现
 */
public interface CanvasOperation {

    /**
     * 获取op的name
     */
    String getName();

    /**
     * 绘制入口
     *
     * @param canvasContext 画布上下文
     * @param canvas        画布
     * @param jsonElement   绘制参数
     */
    boolean draw(CanvasContext canvasContext, Canvas canvas,
                 JsonArray jsonElement);
}
