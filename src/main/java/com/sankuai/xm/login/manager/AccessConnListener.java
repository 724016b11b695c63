package com.sankuai.xm.login.manager;

import com.sankuai.xm.base.IAccess;

/**
 * A connection listener that says which connect statuses and which data uris it may see (see
 * IAccess); each kind of listener gives its own answer.
 */
public abstract class AccessConnListener extends BaseConnectionListener implements IAccess {

    @Override
    public abstract boolean allowAccessConnectStatus(int status);

    @Override
    public abstract boolean allowAccessData(int uri);
}
