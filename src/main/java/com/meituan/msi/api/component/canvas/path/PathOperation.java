package com.meituan.msi.api.component.canvas.path;

import android.graphics.Path;

/**
 * The path argument is the output, and each op is matched by its getName value.
 */
public interface PathOperation {

    /**
     * 获取op的name
     */
    String getName();

    /**
     * 变换入口
     *
     * @param path        輸出
     * @param jsonElement 绘制参数
     */
    boolean transformPath(Path path, double[] jsonElement);
}
