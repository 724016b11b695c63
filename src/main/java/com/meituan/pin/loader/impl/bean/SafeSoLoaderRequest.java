/*
 * Mutable request holder whose outer fields carry session, key, UUID and flag values, with two
 * nested resource descriptions. Every field is public and set directly by callers; the constructor
 * sets only responseVersion.
 */
package com.meituan.pin.loader.impl.bean;

import android.support.annotation.Keep;

@Keep
public class SafeSoLoaderRequest {

    public RequestResource resourceInfo;
    public Class cls;
    public String r1513_b21_n1135;
    public String r1513_n1135;
    public String sessionId;
    public String responseVersion;
    public String encryptKey;

    public String uuid;

    public String extraInfo;
    public String r1513_o19_n1135;

    public boolean openHttpRetry;
    public boolean openHttpDownload;
    public boolean isPike;
    /**
     * These boxed Booleans, unlike the primitive flags above, stay null until set, so an unset
     * value differs from false.
     */
    public Boolean a42;
    public Boolean s913;

    public SafeSoLoaderRequest() {
        // Defaults to "1"; callers may overwrite it after construction.
        responseVersion = "1";
    }

    public Class getCls() {
        return cls;
    }


    @Keep
    public static final class RequestResource {
        public String name;
        public String version;
        public String md5;
        public String ufid;
        public String abiType;
    }


    @Keep
    public static class SafelyRequestResource {
        public String name;
        public String textra;
        public String version;
        public String foodGis;
        public String ufid;


        /**
         * Stores all five arguments as given, with no null or empty checks.
         */
        public SafelyRequestResource(String name, String textra, String version, String foodGis, String ufid) {
            this.name = name;
            this.textra = textra;
            this.version = version;
            this.foodGis = foodGis;
            this.ufid = ufid;
        }
    }

}
