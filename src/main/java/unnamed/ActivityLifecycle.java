/*
 * Page lifecycle hooks for creation, becoming usable, leaving and final teardown.
 */
package unnamed;

public interface ActivityLifecycle {

    //初始化入口
    public void onCreate();

    //页面可用入口
    public void onResume();

    //页面退出入口
    public void onPause();

    //页面结束入口
    public void onDestroy();
}
