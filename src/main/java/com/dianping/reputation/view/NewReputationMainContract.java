/*
 * Pairs the view and presenter interfaces for the tab screen. The presenter, itself a Sink,
 * fetches tab info and returns it through the view's getTabInfoSuccess, and the view forwards
 * lifecycle calls such as onDestroy to it.
 */
package com.dianping.reputation.view;

import com.dianping.model.KoubeiTabList;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import unnamed.Sink;

/**
 * 口碑Tab contract
 */
public class NewReputationMainContract {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1093200004453305235L);
    }

    public interface View {

        /**
         * 获取tab信息成功
         */
        void getTabInfoSuccess(KoubeiTabList list, boolean isH5Existed);

        void showDialog(String msg);

        void dismissDialog();

        void setPresenter(Sink... sinks);

    }

    public interface Presenter extends Sink {

        void getTabInfo();

        void onStart();

        void onStop();

        void onDestroy();
    }
}
