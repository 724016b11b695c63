package unnamed;

import android.view.View;

import com.dianping.widget.view.GAUserInfo;

import java.util.List;
import java.util.Map;

/**
 * 提供GA 监控页面的信息。
 */
public interface GAPageInfoProvider {

    /**
     * 是否需要监听对象的曝光事件
     */
    boolean needShowGAView();

    /**
     * 提供页面头大小
     */
    int getGAHeaderHeight();
    /**
     * 提供页面尾大小
     */
    int getGAFooterHeight();
    /**
     * 提供页面宽
     */
    int getGAScreenWidth();

    /**
     * 提供页面高
     */
    int getGAScreenHeight();

    /**
     * 提供页面:(key)View,(value)需要监测的id
     */
    @Deprecated//不建议再使用该方法
    Map<View,String> getGAViews();

    /**
     * 提供需要监测的view id。
     */
    @Deprecated//不建议再使用该方法
    List<String> getGAViewMarked();

    /**
     * 获取页面名称
     */
    String getPageName();
    /**
     * 获取一个复制的userInfo。
     */
    @Deprecated//不建议再使用该方法
    GAUserInfo getCloneUserInfo();
}
