/*
 * Limits data access for visitor accounts to the types in mSupportData, while other accounts pass
 * every check; connect status is always allowed.
 */
package com.sankuai.xm.base;

import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.login.AccountManager;

import java.util.Set;

public class NotVisitorAccess implements IAccess {

    public volatile Set<Integer> mSupportData;

    @Override
    public boolean allowAccessData(int type) {
        // A null or empty set blocks every type for visitors; with set {3}, a visitor gets true
        // for 3 and false for 4.
        return (!(AccountManager.getInstance().isVisitor() && (CollectionUtils.isEmpty(mSupportData) || !mSupportData.contains(type))));
    }

    @Override
    public boolean allowAccessConnectStatus(int status) {
        return true;
    }

    public void setSupportData(Set<Integer> supportData) {
        mSupportData = supportData;
    }
}
