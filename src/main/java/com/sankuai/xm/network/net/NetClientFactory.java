package com.sankuai.xm.network.net;

import com.sankuai.xm.network.net.config.ConfigChooseManager;

/**
 * Net client factory
 */
public abstract class NetClientFactory {
    /**
     * Type codes accepted by createNetClient(int); subclasses map each code to a client.
     */
    public static final int HTTP = 1;
    public static final int SHARK = 2;
    public static final int OK_HTTP = 3;

    /**
     * create net client by default
     *
     * @return net client
     */
    public NetClient createNetClient() {
        // When ConfigChooseManager reports shark, SHARK is always requested and
        // getDefaultClientType() is not consulted, so the config outranks the subclass default.
        if (ConfigChooseManager.getInstance().isShark()) {
            return createNetClient(SHARK);
        } else {
            return createNetClient(getDefaultClientType());
        }
    }

    /**
     * get default client type
     *
     * @return type
     */
    public abstract int getDefaultClientType();

    /**
     * create net client by specified type
     *
     * @param type specified type
     * @return net client
     */
    public abstract NetClient createNetClient(int type);
}
