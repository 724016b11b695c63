package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;

import com.meituan.mtwebkit.internal.hyper.SameLayerWidget;

/**
 * 基于Surface的同层渲染组件
 */
public interface SameLayerSurfaceWidget extends SameLayerWidget, MpAppInfo {

  /**
   * 获取关联的同层组件
   *
   * @return 关联的同层组件
   */
  MpAppInfo getLayerWidget();

  void setWidgetListener(WidgetController controller);

  /**
   * Surface创建成功时的回调
   *
   * @param surface 创建的surface对象
   */
  void onSurfaceCreated(Surface surface);

  /**
   * Surface宽高变化时的回调
   *
   * @param width 新的宽度
   * @param height 新的高度
   */
  void onSizeChanged(int width, int height);

  /**
   * Surface销毁时的回调
   *
   * @param surface 销毁的surface对象
   */
  void onSurfaceDestroy(Surface surface);

  /**
   * Surface渲染区域的控制
   *
   * @param rect 渲染区域的参数
   */
  void onRectChanged(Rect rect);

  /**
   * 控制Surface的可视化
   *
   * @param visible 是否可见
   */
  void onVisibilityChanged(boolean visible);

  /**
   * Surface更新时的回调
   *
   * @param attributes 更新的值
   */
  void onAttributesChanged(String attributes);

  /**
   * 处理Surface上的触摸事件
   */
  void onTouchEvent(MotionEvent event);

  /**
   * 释放一些资源
   */
  void onDestroy();
}
