package com.sankuai.meituan.merchant.data;

/**
 * The signed-in merchant account as BizAccStore keeps it: account id, login token, login name,
 * whether it is the master account, and the shop (poi) it works for.
 */
public class BizAccData {
    private String id;
    private String token;
    private String login;
    private boolean master;
    private String poiId;
    private String poiName;

    public BizAccData(String id, String token, String login, boolean master, String poiId, String poiName) {
        this.id = id;
        this.token = token;
        this.login = login;
        this.master = master;
        this.poiId = poiId;
        this.poiName = poiName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
