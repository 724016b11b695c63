/*
 * Pairs a presenter and a view for loading a SalesContactsList. The presenter receives lifecycle
 * calls and loadData(shopId, dealId), and the view is told the outcome through loadDataSuccess or
 * loadDataFailed.
 */
package com.dianping.my.view;

import com.dianping.model.SalesContactsList;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import unnamed.Sink;

public class MessageActContract {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-1034651358471734089L);
    }

    public interface Presenter extends Sink {
        void onStart();

        void onStop();

        void loadData(String shopId, String dealId);

        void onDestroy();
    }

    public interface View {
        void loadDataFailed(String error);

        void loadDataSuccess(SalesContactsList salesContactsList);

        /**
         * Takes Sink varargs, and Presenter extends Sink, so a presenter can be passed in
         * directly.
         */
        void setPresenter(Sink... sinks);

        void dismissDialog();
    }
}
