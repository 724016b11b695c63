/*
 * Keeps the identity and timing of one loaded source. init copies type, name and version from a
 * TrtcParamsInput, stamps createTime and derives an MD5 hex signature from them. markUpdated
 * stamps updateTime, and getElapsedTime measures from updateTime if it is set, else from
 * createTime. reset wipes the identity and signature but keeps both timestamps, recording
 * resetTime instead.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LoadRecord {
    /**
     * Upper bound, in milliseconds, that getElapsedTime clamps to.
     */
    private static final long PROTECT_TIME_MS = 60000;
    public static ChangeQuickRedirect changeQuickRedirect;
    public long createTime;
    public long resetTime;
    public String signature;
    public int sourceId;
    public int sourceType;
    public String sourceName;
    public int version;
    public long updateTime;

    static {
        com.meituan.android.paladin.a.c(1797911123989153696L);
    }

    public LoadRecord() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12793030)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12793030);
            return;
        }
        // Zero timestamps mean unset; getBaseTime relies on updateTime staying zero until
        // markUpdated runs.
        this.createTime = 0L;
        this.updateTime = 0L;
        this.signature = "";
        this.resetTime = 0L;
    }

    /**
     * A null param leaves every field as it was.
     */
    public void init(TrtcParamsInput param, int sourceId) {
        Object[] objArr = {param, new Integer(sourceId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9884358)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9884358);
        } else if (param == null) {
        } else {
            this.createTime = System.currentTimeMillis();
            this.sourceId = sourceId;
            this.sourceType = param.d;
            this.sourceName = param.b;
            this.version = param.a;
            // The four values are joined with no separator before hashing: type 1, name "cam",
            // version 3 and createTime 1000 give "1cam31000". createTime is part of the input, so
            // a later init of the same source usually yields a different signature.
            this.signature = md5(this.sourceType + this.sourceName + this.version + this.createTime);
        }
    }

    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 219066)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 219066);
            return;
        }
        // createTime and updateTime survive, so getElapsedTime keeps measuring from the earlier
        // load.
        this.resetTime = System.currentTimeMillis();
        this.sourceId = 0;
        this.sourceType = 0;
        this.sourceName = "";
        this.version = 0;
        this.signature = "";
    }

    public long getBaseTime() {
        long j = this.updateTime;
        // Example: updateTime 0 and createTime 5000 give 5000; after markUpdated, the update stamp
        // wins.
        return j != 0 ? j : this.createTime;
    }

    public String md5(String string) {
        Object[] objArr = {string};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4254666)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4254666);
        }
        // Null or empty input yields an empty string without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] digest = instance.digest(string.getBytes());
            String result = "";
            for (byte b : digest) {
                // Masking with 255 turns the signed byte into 0..255, so -1 becomes "ff" and 10
                // becomes "a", padded to "0a"; the 16-byte digest therefore always yields 32
                // lowercase hex characters.
                String temp = Integer.toHexString(b & 255);
                result += temp.length() == 1 ? "0" + temp : temp;
            }
            return result;
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    // Time since the last update (or creation), clamped to [0, 60s]
    public long getElapsedTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6697596)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6697596)).longValue();
        }
        long elapsedTime = System.currentTimeMillis() - getBaseTime();
        // Example: base 1000 and now 500 give 0; now 70000 gives 69000, which is cut to 60000; now
        // 31000 gives 30000 unchanged.
        return elapsedTime < 0 ? 0L : elapsedTime > PROTECT_TIME_MS ? 60000L : elapsedTime;
    }

    public String getSignature() {
        return this.signature;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void markUpdated() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11837207)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11837207);
        } else {
            this.updateTime = System.currentTimeMillis();
        }
    }
}
