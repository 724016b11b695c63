/*
 * Listener contract for page transitions by int page id: enter, navigate with start-time data,
 * switch, hide and destroy.
 */
package com.meituan.msc.lib.interfaces;

import unnamed.StartTimeParam;

public interface IMSCPageRouteListener {
    void onPageEnter(int fromId);

    void onPageNavigate(int id, StartTimeParam param);

    void onPageSwitch(int fromId, int toId);

    void onPageDestroy(int prevId);

    void onPageHide(int prevId);

}
