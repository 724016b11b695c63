/*
 * Declares the roles for loading verified tabs: a presenter that loads them for a tid, and a view
 * that shows a progress dialog and the resulting tabs.
 */
package com.dianping.tuan.presenter;

import com.dianping.model.VerifiedTabDo;
import com.dianping.mvp.d;
import com.meituan.robust.ChangeQuickRedirect;

public class VerifiedTabContract {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("723e9c1cdc7ef8c6e3aff6dbd417ba13");
    }
    public interface Presenter extends d {
        void loadVerifiedTabs(String tid);
    }

    public interface View2 {
        void showProgressDialog(String msg);
        void dismissDialog();
        void showVerifiedTabs(VerifiedTabDo[] VerifiedTabDos);
    }
}
