/*
 * Base carrier for login credentials. The constructor fixes type to one of the AUTH_TYPE_ codes,
 * and type has no setter, while the scene type and target address can be set at any time.
 */
package com.sankuai.xm.login.beans;

import com.sankuai.xm.login.manager.lvs.Address;

public class AuthContext {
    public static final int                AUTH_TYPE_PASSPORT = 0;
    public static final int                AUTH_TYPE_UID      = 1;
    public static final int                AUTH_TYPE_VISITOR  = 2;
    public              int    type;
        /**
         * Stays 0 until setSceneType is called.
         */
        public          int            mSceneType;

    /**
     * 指定要连接的服务器的地址
     */
    public Address address;

    public AuthContext(int type) {
        this.type = type;
    }

    public Address getAddress() {
        return address;
    }

    public int getSceneType() {
        return mSceneType;
    }

    public int getType() {
        return type;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setSceneType(int sceneType) {
        mSceneType = sceneType;
    }
}
