package com.sankuai.xm.imui.sessionlist;

import com.sankuai.xm.imui.base.BasePresenter;
import com.sankuai.xm.imui.base.BaseView;
import com.sankuai.xm.imui.session.entity.UISession;

import java.util.List;

/**
 * The session list screen: the view shows the sessions, the presenter loads them and follows
 * their changes.
 */
public class SessionListContract {

    public interface View extends BaseView<Presenter> {
        void onSessionListChanged(List<UISession> sessionList);
    }

    public interface Presenter extends BasePresenter {
        void loadSessionList();

        List<UISession> getUISessionList();
    }
}
