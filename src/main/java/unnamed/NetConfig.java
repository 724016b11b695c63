/*
 * Holds network settings that Gson maps from JSON keys given by @SerializedName. Gson builds it
 * through the no-arg constructor, so the defaults set there remain for any key missing from the
 * JSON. Fields without a default keep the JVM values: false, 0 or null. Nested sections such as
 * retry, DNS and A/B test settings stay as raw JsonObject trees for callers to read.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class NetConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否使用新的so做dynSo
     */
    @SerializedName("use_dyn_so_new")
    public boolean useDynSoNew;

    /**
     * 是否使用HttpDns功能
     */
    @SerializedName("httpdnsEnable")
    public boolean httpdnsEnable;

    /**
     * Defaults to five process names. The default comes from Arrays.asList, a fixed-size list, so
     * add or remove on it throws UnsupportedOperationException until JSON supplies a replacement
     * list.
     */
    @SerializedName("process_name_list")
    public List<String> processNameList;

    /**
     * 是否检查同scheme重定向
     */
    @SerializedName("checkSameSchemeRedirect")
    public boolean checkSameSchemeRedirect = false;

    /**
     * 连接超时时间
     */
    @SerializedName("connectTimeout")
    public int connectTimeout;

    @SerializedName("timeoutEnable")
    public boolean timeoutEnable;

    /**
     * 本地DNS超时时间
     */
    @SerializedName("localDnsTimeout")
    public int localDnsTimeout;
    /**
     * 图片读写超时时间
     */
    @SerializedName("picReadWriteTimeout")
    public int picReadWriteTimeout;
    /**
     * 是否支持QUIC
     */
    @SerializedName("quicEnable")
    public boolean quicEnable;

    /**
     * Starts as an empty ArrayList, so a missing key yields an empty list rather than null; the
     * other list fields with defaults work the same way.
     */
    @SerializedName("fallbackRetryCodeList")
    public List<Integer> fallbackRetryCodeList;
    @SerializedName("changeHostDomainList")
    public List<String> changeHostDomainList;
    @SerializedName("changeHostRetryCodeList")
    public List<Integer> changeHostRetryCodeList;

    /**
     * 是否强制使用HTTPS
     */
    @SerializedName("forceHttps")
    public boolean forceHttps;

    @SerializedName("enableRetry")
    public boolean enableRetry;

    @SerializedName("enableFallbackRetry")
    public boolean enableFallbackRetry;

    @SerializedName("enableChangeHostRetry")
    public boolean enableChangeHostRetry;

    @SerializedName("enableDelayRetry")
    public boolean enableDelayRetry;


    /**
     * 每个重试code对应需要的delay时间
     */
    @SerializedName("delayRetryCodeTimeMap")
    public JsonObject delayRetryCodeTimeMap;

    /**
     * QUIC域名列表
     */
    @SerializedName("domain_quic_list")
    public JsonObject domainQuicList;

    /**
     * Has no default and stays null when the key is absent.
     */
    @SerializedName("quic_domains_map")
    public Map<String, String> quicDomainsMap;
    /**
     * 复杂预连接超时时间
     */
    @SerializedName("complexConnectTimeout")
    public int complexConnectTimeout;
    /**
     * 复杂预连接次数
     */
    @SerializedName("complexConnectTimes")
    public int complexConnectTimes;

    /**
     * QUIC复杂预连接
     */
    @SerializedName("useComplexConnect")
    public boolean useComplexConnect;

    /**
     * QUIC普通连接间隔时间
     */
    @SerializedName("normalConnectInterval")
    public int normalConnectInterval;

    /**
     * QUIC 是否支持QUIC的并发连接选择
     */
    @SerializedName("useParallelConnect")
    public boolean useParallelConnect;

    /**
     * NQE是否启用
     */
    @SerializedName("nqeEnable")
    public boolean nqeEnable;

    @SerializedName("nqeEstimatorPercentile")
    public int nqeEstimatorPercentile;


    /**
     * QUIC多链接延迟间隔
     */
    @SerializedName("parallelConnectDelayInterval")
    public int parallelConnectDelayInterval;

    /**
     * QUIC特殊AB
     */
    @SerializedName("quic_ab_flag")
    public int quicAbFlag;

    /**
     * 图片请求总超时
     */
    @SerializedName("totalPicTimeout")
    public int totalPicTimeout;

    /**
     * Defaults to 60000, twice the 30000 default of totalPicTimeout.
     */
    @SerializedName("totalApiTimeout")
    public int totalApiTimeout;
    @SerializedName("forbidRetryCodeList")
    public List<Integer> forbidRetryCodeList;

    @SerializedName("maxForegroundFailedTimes")
    public int maxForegroundFailedTimes;

    @SerializedName("maxBackgroundFailedTimes")
    public int maxBackgroundFailedTimes;

    /**
     * Defaults to 5000, and the long type leaves room for values beyond the int range.
     */
    @SerializedName("retryLimitMilliseconds")
    public long retryLimitMilliseconds;

    /**
     * 复杂预连接 并发连接数
     */
    @SerializedName("complexParallelFirstConnectCount")
    public int complexParallelFirstConnectCount;

    /**
     * Like every boolean here without an initializer, this is false when the key is missing.
     */
    @SerializedName("enable")
    public boolean enable;

    /**
     * HttpDns的重试间隔, 默认400
     */
    @SerializedName("httpDnsRetryInterval")
    public int httpDnsRetryInterval;
    /**
     * 预解析过期时间
     */
    @SerializedName("dnsPreFetchExpireTime")
    public int dnsPreFetchExpireTime;

    /**
     * QuicHints
     */
    @SerializedName("Quic_Hints")
    public List<String> quicHints;
    /**
     * 默认上报率是100
     */
    @SerializedName("babel_report_rate")
    public int babelReportRate;

    /**
     * This and the following JsonObject sections default to null, so callers get null when a
     * section is missing.
     */
    @SerializedName("abtest_config")
    public JsonObject abtestConfig;

    @SerializedName("prednsquery_config")
    public JsonObject prednsqueryConfig;

    @SerializedName("DNS_Config")
    public JsonObject dnsConfig;

    @SerializedName("ExperimentalOptions")
    public JsonObject experimentalOptions;

    @SerializedName("retry_config")
    public JsonObject retryConfig;

    @SerializedName("temp_config")
    public JsonObject tempConfig;

    @SerializedName("apiBlackList")
    public List<String> apiBlackList;

    @SerializedName("apiWhiteList")
    public List<String> apiWhiteList;

    @SerializedName("apiForceHttpsWhiteList")
    public List<String> apiForceHttpsWhiteList;

    @SerializedName("quicFallbackCodeList")
    public List<Integer> quicFallbackCodeList;
    @SerializedName("forceHttps4Okhttp")
    public boolean forceHttps4Okhttp;
    // tls13 是否使能
    @SerializedName("tls13Enable")
    public boolean tls13Enable;

    @SerializedName("tls13_domains")
    public List<String> tls13Domains;

    public String configTag;

    static {
        com.meituan.android.paladin.a.c(2134068700136274420L);
    }

    public NetConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a replacement method runs, none of the defaults below are set. Only the field
        // initializer of checkSameSchemeRedirect still applies, because initializers run before
        // the constructor body.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15150887)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15150887);
        } else {
            this.httpDnsRetryInterval = 400;
            // Defaults to 20 when the JSON gives no dnsPreFetchExpireTime.
            this.dnsPreFetchExpireTime = 20;
            this.quicHints = new ArrayList();
            this.complexParallelFirstConnectCount = 1;
            this.totalPicTimeout = 30000;
            this.totalApiTimeout = 60000;
            this.forbidRetryCodeList = new ArrayList();
            this.retryLimitMilliseconds = 5000L;
            this.fallbackRetryCodeList = new ArrayList();
            this.changeHostDomainList = new ArrayList();
            this.changeHostRetryCodeList = new ArrayList();
            this.maxForegroundFailedTimes = 50;
            this.maxBackgroundFailedTimes = 5;
            // The 4 is only the initial capacity; both lists start empty.
            this.apiWhiteList = new ArrayList(4);
            this.apiBlackList = new ArrayList(4);
            this.apiForceHttpsWhiteList = new ArrayList();
            // Defaults to a single code, -356, again in a fixed-size list from Arrays.asList.
            this.quicFallbackCodeList = Arrays.asList(-356);
            this.processNameList = Arrays.asList(new String[]{"com.sankuai.meituan:mscMiniApp0", "com.sankuai.meituan:miniApp0", "com.sankuai.meituan:miniApp1", "com.sankuai.meituan:miniApp2", "com.sankuai.meituan:miniApp3"});
            this.useDynSoNew = false;
            this.babelReportRate = 100;
        }
    }
}
