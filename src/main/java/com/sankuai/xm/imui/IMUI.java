package com.sankuai.xm.imui;

import android.content.Context;

import com.sankuai.xm.base.util.PackageUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.network.setting.EnvType;

/**
 * Set-up of the IM UI kit: starts the IM client for the app (its domain, the app id of the IM
 * server) with the app's version and environment, and remembers the client type and the kit's
 * config file for the screens that read them.
 */
public class IMUI {

    private static final IMUI INSTANCE = new IMUI();

    private volatile short mDomainId;
    private volatile short mClientType;
    private volatile String mConfigFile;

    private IMUI() {
    }

    public static IMUI getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the IM client for domainId in envType. The uid and channel the client already has are
     * kept, so a logged-in account stays.
     */
    public synchronized void init(Context context, short domainId, short clientType, String imConfigFile, EnvType envType) {
        mDomainId = domainId;
        mClientType = clientType;
        mConfigFile = imConfigFile;
        IMClient client = IMClient.getInstance();
        client.init(context, domainId, PackageUtils.getVersionName(context), envType, client.getUid(), client.getChannel());
    }

    public boolean initFinished() {
        return IMClient.getInstance().initFinished();
    }

    public short getDomainId() {
        return mDomainId;
    }

    public short getClientType() {
        return mClientType;
    }

    public String getConfigFile() {
        return mConfigFile;
    }
}
