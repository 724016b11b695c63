/*
 * Contract through which a host supplies a Surface-drawn widget with its surface, size and
 * visibility changes, and routes touch events to it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.Surface;

/**
 * 基于Surface绘制的控件，接收Surface的创建、尺寸变化、销毁、可见性以及触摸事件回调。
 */

public interface SurfaceWidget {

    /**
     * 报告一个新的surface
     */
    void setSurface(Surface surface);

    /**
     * 隐藏或者显示
     */
    void onVisibilityChanged(boolean isVisible);

    /**
     * 报告surface的新尺寸
     */
    void onSizeChanged(Surface surface, int width, int height);

    void onDestroySurface();

    /**
     * 返回true表示处理了该事件
     */
    boolean dispatchTouchEvent(MotionEvent motionEvent);

    /**
     * The associated widget is stored and returned as a plain Object, so callers must cast it.
     */
    void setSLWidget(Object object);

    Object getSlWidget();
}
