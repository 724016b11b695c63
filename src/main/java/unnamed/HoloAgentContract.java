/*
 * Declares what a page agent must offer: lifecycle callbacks from onLoad to onDestroy, sending
 * messages and dispatching events as varargs, setting agent data through a result listener, and
 * clearing state. It also takes on the paint, JS bridge, cell managing and page lifecycle roles of
 * the interfaces it extends.
 */
package unnamed;

import com.dianping.agentsdk.agent.HoloAgent;

import rx.Subscription;

public interface HoloAgentContract extends ModulePaintListener, JsBridgeHost, CellManager, PageLifecycleListener {
    void onLoad();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    CellManager getCellManager();

    void sendMessage(Object... objects);

    void setAgentData(ResultListener4 resultListener4);

    void clearState();

    void dispatchEvent(Object... objects);

    @Deprecated
    HoloAgent getHoloAgent();

    @Deprecated
    void addSubscription(Subscription subscription);

    boolean canHandle(Object... objects);
}
