/*
 * Reads the stored appeal messages of the signed-in account from the local database instead of
 * over the network. The constructor takes the AppealMessageDao from the DaoManager singleton once.
 * Each background load reads the account id from the environment service's account bundle and
 * passes it to that DAO, and the DAO's list is the loader's result.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.enviroment.AppEnvironment;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.platform.base.dao.AppealMessage;
import com.sankuai.merchant.platform.base.dao.AppealMessageDao;
import com.sankuai.merchant.platform.base.dao.DaoManager;

import java.util.List;

public class AppealCommentFromDBLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken once in the constructor, and only when no PatchProxy redirect takes over the
     * constructor, because that branch returns before the assignment.
     */
    private AppealMessageDao dao;

    public AppealCommentFromDBLoader(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9b816670294ff6db7ad8da5e73793f92", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9b816670294ff6db7ad8da5e73793f92", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.dao = DaoManager.getInstance().getAppealMessageDao();
    }

    public List<AppealMessage> loadAppealMessages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "100c0ee7b1d77885cccb27a78494020e", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "100c0ee7b1d77885cccb27a78494020e", new Class[0], List.class);
        }
        // The id stays the empty string when there is no environment service or no account bundle.
        // Bundle.getString with a default also returns "" when the "id" key is missing or holds
        // null, so the DAO is always queried with a non-null id.
        String id = "";
        EnvironmentService appEnvironmentService = AppEnvironment.getEnvironmentService();
        if (appEnvironmentService != null) {
            Bundle bundle = appEnvironmentService.getAccountBundle();
            if (bundle != null) {
                id = bundle.getString("id", "");
            }
        }
        return this.dao.getAppealByUserId(id);
    }

    @Override
    public Object loadInBackground() {
        return loadAppealMessages();
    }
}
