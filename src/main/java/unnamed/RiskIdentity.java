/*
 * Plain holder for four identity strings: uuid, dpid, mtid and token.
 */
package unnamed;

import android.text.TextUtils;

public class RiskIdentity {
    private String uuid;
    private String dpid;
    private String mtid;
    private String token;

    /**
     * A non-empty uuid plus at least one of mtid or dpid is needed; uuid "u1", dpid "", mtid "m1"
     * is valid, while any empty uuid is not.
     */
    public boolean isValid() {
        return (!TextUtils.isEmpty(this.mtid) || !TextUtils.isEmpty(this.dpid)) && !TextUtils.isEmpty(this.uuid);
    }

    public String getDpid() {
        return this.dpid;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getMtid() {
        return this.mtid;
    }

    public String getToken() {
        return this.token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMtid(String mtid) {
        this.mtid = mtid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // token is left out, and null fields print as "null".
        return this.uuid + "|" + this.dpid + "|" + this.mtid;
    }
}
