package com.meituan.doraemon.sdk.debug;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.doraemon.sdk.launcher.MCBundle;

import java.util.List;
import java.util.Map;

/**
 * DEBUG接口类，sdk申明，模块实现
 */
public interface IMCDebugProxy {

    /**
     * 模块初始化，主要用来注册跟调试相关的view，给容器使用
     */
    void init();

    /**
     * 添加bundleInfo
     *
     * @param bundleInfo
     */
    void addBundleInfo(MCBundle bundleInfo);

    /**
     * 根据appid获取bundleInfo
     *
     * @param appId
     */
    MCBundle getBundleInfo(String appId);

    /**
     * 模块调试入口代码，切换调试开关
     */
    void swithHost(boolean isHostNeedSwith);

    /**
     * 开启调试面板
     *
     * @param delegate 可以通过ContainerService.getCurrentContainer()获取；
     * @param type     开启类型，目前只有“menu”一种，传递其他值一律不开启。
     * @param reload   是否需要强制加载RN
     */
    void openPanel(MRNSceneCompatDelegate delegate, String type, boolean reload);

    /**
     * @param delegate 可以通过ContainerService.getCurrentContainer()获取；
     */
    void closePanel(MRNSceneCompatDelegate delegate);

    /**
     * 模块调试，获取调试开关的状态
     *
     * @return 调试开关的状态值
     */
    boolean getSwithHostValue();

    /**
     * 添加缓存信息
     *
     * @param key 缓存的key
     * @param value 缓存的value
     * @param hitKey
     * @param targetKey
     */
    void addNetCacheInfo(String key, long value, Map hitKey, Map targetKey);

    /**
     * 获取缓存信息
     *
     * @param fetcherName 缓存的key
     * @return 缓存信息
     */
    List getNetCacheInfo(String fetcherName);

    /**
     * 设置app的泳道号
     *
     * @param swimlane 泳道号
     */
    void setAppSwimlane(String swimlane);

    /**
     * 获取app的泳道号
     *
     * @return 泳道号
     */
    String getAppSwimlane();

    /**
     * 将pageName的Mock功能打开
     * @param pageName
     */
    void enableMock(String pageName);

    /**
     * 将pageName的Mock功能关闭
     * @param pageName
     */
    void disableRealMetric(String pageName);

    /**
     * 返回模块的Activity类，如果模块不能处理则，调用sdk内部默认的Activity。
     * @param defaultActivity
     * @return
     */
    Class<? extends Activity> getDebugUIClass(Class<? extends Activity> defaultActivity);

    IMCDebugAdapter getDebugAdapter();

    void setDebugAdapter(IMCDebugAdapter debugAdapter);

    String trasferHost(int debugVersionIndex, String HOST);

    /**
     * extended methods for miniapp.dev
     */

    List<ReactPackage> getDebugReactPackage();
}
