/*
 * Keeps a CDN host-mapping config and installs a CdnHostRewriter built from it as the manifest
 * processor. updatePlayerConfig reads the dispatch settings from a player config and starts a
 * background fetch when their url changes. run downloads that url, stores the first JSON object of
 * the response in ConfigStorage and applies it. loadCachedConfig applies the stored copy without a
 * network call, and refreshIfExpired refetches once expireSeconds have passed. applyConfig pairs
 * the newest config data with the current dispatchConfig, so a dispatchConfig set later reaches
 * the rewriter only at the next apply.
 */
package com.kwai.video.ksmediaplayerkit.manifest;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.video.ksmediaplayerkit.config.ConfigStorage;
import com.kwai.video.ksmediaplayerkit.executor.KSExecutor;
import com.kwai.video.ksmediaplayerkit.logger.KSLogger;
import com.kwai.video.ksmediaplayerkit.processor.ManifestProcessorManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MonitoredUrlConnections;

public class CdnDispatcher implements Runnable {

    private volatile String configUrl;
    private volatile CdnConfigData configData;
    private volatile DispatchConfig dispatchConfig;
    /**
     * Set only after a successful fetch. loadCachedConfig leaves it at zero, so the age of cached
     * data is measured from zero on the next refreshIfExpired.
     */
    private volatile long lastFetchTimeMs;

    public static CdnDispatcher getInstance() {
        return DispatcherHolder.instance;
    }

    /**
     * With no url the fetch is only logged, so refresh calls do nothing until updatePlayerConfig
     * has supplied a url.
     */
    private void fetchConfig() {
        if (!TextUtils.isEmpty(configUrl)) {
            KSExecutor.execute(this);
        } else {
            KSLogger.logInfo("SLVodDispatchManager", "fetch but CDNConfigRequestUrl null ");
        }
    }

    public void loadCachedConfig() {
        KSLogger.logInfo("SLVodDispatchManager", "init");
        // A parse failure is printed and otherwise ignored, leaving configData as it was.
        String prevCdnConfig = ConfigStorage.getString("key_cdn_config", "");
        if (!TextUtils.isEmpty(prevCdnConfig)) {
            try {
                KSLogger.logInfo("SLVodDispatchManager", "parse locale cdn config");
                JSONObject cdnConfig = new JSONObject(prevCdnConfig);
                applyConfig(cdnConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void refreshIfExpired() {
        if (configData != null) {
            // Example: expireSeconds 300 gives 300000 ms, so data fetched 6 minutes ago is
            // refetched and data fetched 4 minutes ago is kept.
            if (System.currentTimeMillis() - lastFetchTimeMs >
                    configData.expireSeconds * 1000) {
                fetchConfig();
            } else {
                KSLogger.logInfo("SLVodDispatchManager", "checkCDNConfig,  is valid");
            }
        } else {
            // While no config has been applied, every call starts a fetch, including after failed
            // fetches.
            KSLogger.logInfo("SLVodDispatchManager", "checkCDNConfig , no CDNConfigData");
            fetchConfig();
        }
    }

    @Override
    public void run() {
        KSLogger.logInfo("SLVodDispatchManager", "fetch CDNConfig start");
        HttpURLConnection connection = null;
        try {
            // The response must be a JSON array and only its first element is used. An empty
            // array, bad JSON or an I/O error ends in the catch with nothing stored.
            connection = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(new URL(configUrl).openConnection());
            BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
            String jsonString = new String(readAllBytes(inputStream), "UTF-8");
            JSONObject jsonObject = new JSONArray(jsonString).getJSONObject(0);
            // Storing, applying and stamping the time run under the object lock that applyConfig
            // also takes, so other synchronized callers see them as one step.
            synchronized (this) {
                ConfigStorage.putString("key_cdn_config", jsonObject.toString());
                applyConfig(jsonObject);
                lastFetchTimeMs = System.currentTimeMillis();
            }
        } catch (Exception e) {
            KSLogger.logError("SLVodDispatchManager", "on error: ", e);
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        KSLogger.logInfo("SLVodDispatchManager", "fetch CDNConfig complete");
    }

    public void updatePlayerConfig(final String playerConfig) {
        KSLogger.logInfo("SLVodDispatchManager", "updatePlayerConfig");
        try {
            // Expects a config object holding a cdnDispatcher object. A missing level leaves
            // dispatchConfig unchanged, and any error is printed and ignored.
            JSONObject configObject = new JSONObject(playerConfig).optJSONObject("config");
            if (configObject != null) {
                JSONObject dispatcherObject = configObject.optJSONObject("cdnDispatcher");
                if (dispatcherObject != null) {
                    // dispatchConfig is replaced before the url comparison, so it still takes
                    // effect at the next applyConfig when the url is unchanged and no fetch
                    // starts.
                    dispatchConfig = DispatchConfigParser.parse(dispatcherObject);
                    if (dispatchConfig != null) {
                        updateConfigUrl(dispatchConfig.url);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void updateConfigUrl(String url) {
        // TextUtils.equals treats two nulls as equal, so repeating a null url starts nothing.
        if (!TextUtils.equals(this.configUrl, url)) {
            configUrl = url;
            fetchConfig();
        } else {
            KSLogger.logInfo("SLVodDispatchManager", "CDNConfigRequestUrl equals , not fetch cdn config");
        }
    }

    /**
     * A new rewriter is built on each apply. While dispatchConfig is null, the rewriter returns
     * manifests unchanged.
     */
    private synchronized void applyConfig(JSONObject cdnConfig) {
        configData = CdnConfigParser.parse(cdnConfig);
        ManifestProcessorManager.getInstance().setProcessor(new CdnHostRewriter(configData, dispatchConfig));
    }

    /**
     * Copies in 8 KB chunks until read returns -1; neither stream is closed here.
     */
    public static void copyStream(InputStream from, OutputStream to) throws IOException {
        byte[] buf = new byte[8192];
        int r;
        while ((r = from.read(buf)) != -1) {
            to.write(buf, 0, r);
        }
    }

    @NonNull
    public static byte[] readAllBytes(InputStream from) throws IOException {
        ByteArrayOutputStream to = new ByteArrayOutputStream();
        copyStream(from, to);
        return to.toByteArray();
    }

    public void refresh() {
        fetchConfig();
    }

    public static class CdnConfigData {

        public List<HostMapping> hostMappings;
        public long expireSeconds;
        public String name;

        /**
         * Valid means a non-null object with a non-null mapping list; an empty list still counts
         * as valid.
         */
        public static boolean isValid(CdnConfigData prevData) {
            return prevData != null && prevData.hostMappings != null;
        }
    }

    public static class HostMapping {
        public String host;
        public String replacementHost;
    }

    public static class DispatchConfig {
        public String url;

        /**
         * Starts with AVC disabled and HEVC enabled, so unless parsing changes these flags, only
         * HEVC sets are rewritten.
         */
        public boolean avcDisabled = true;
        public List<String> avcHosts;
        public boolean hevcDisabled;
        public List<String> hevcHosts;
    }

    /**
     * The JVM initializes this class, and with it the single instance, on the first getInstance
     * call.
     */
    private static class DispatcherHolder {
        private static CdnDispatcher instance = new CdnDispatcher();
    }
}
