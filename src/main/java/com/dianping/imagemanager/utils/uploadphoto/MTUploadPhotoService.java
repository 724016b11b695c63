/*
 * Builds and runs photo upload tasks in two styles, and supplies the credentials each style needs
 * before its request is sent. createRequest reads a DealRequest and picks one of two task types. A
 * SignedUploadRequest sends Authorization and time headers taken from a VersionedEntry token. A
 * TokenRequest sends fixed token and client-id headers. executeRequest and the two upload methods
 * run the chosen task. Signed tasks share the static tokenCache, so a valid token obtained for one
 * file key is reused by later tasks with that key, and most methods and constructors first ask
 * PatchProxy whether to return its dispatched result instead of running their body.
 */
package com.dianping.imagemanager.utils.uploadphoto;

import android.os.SystemClock;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.DealRequest;
import unnamed.ExtraStorageUploadTask;
import unnamed.ExtraParams;
import unnamed.ImageConfig2;
import unnamed.ImageRequest4;
import unnamed.LogHelper3;
import unnamed.MTLog;
import unnamed.MsgResponse;
import unnamed.PhotoUploadUtils2;
import unnamed.TagInfo;
import unnamed.VersionedEntry;

public class MTUploadPhotoService extends PhotoUploadUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Upload tokens cached by file key
    public static HashMap<String, VersionedEntry> tokenCache;
    public static ExtraParams tokenProvider;

    static {
        com.meituan.android.paladin.a.c(4046128503925768341L);
        tokenCache = new HashMap<>();
        // Default provider that fetches a new signature synchronously. It returns null when the
        // response has an error, so callers must handle a null result.
        tokenProvider = new ExtraParams() {
            @Override
            public VersionedEntry fetchToken() {
                VersionedEntry uploadToken = null;
                if (ImageConfig2.getInstance().getListener() == null) {
                    LogHelper3.logError(MTUploadPhotoService.class, "uploadPhotoError", "IMUploadEnvironment.getInstance().mapiService is null, call IMUploadEnvironment.setMApiService(MApiService mApiService) before upload.");
                }
                // The request is built with caching disabled, so each call asks the service again
                // instead of reusing an earlier response.
                CacheableResource cacheable = DataRequest.createGetWithType("http://m.api.example/photo/getmtphotosignature.bin", CacheType.DISABLED);
                MsgResponse synResult = ImageConfig2.getInstance().getListener().execSync(cacheable);
                if (synResult.error() != null) {
                    MTLog.logInfoWithTag("MTUploadPhotoService", " can't get sign " + synResult.message());
                } else {
                    // Time and Signature are read from the result as a DPObject; Time becomes the
                    // token's second constructor argument and is logged as its expiry, and the
                    // third argument is the fixed value 600000.
                    long time = ((DPObject) synResult.result()).x("Time");
                    String sign = ((DPObject) synResult.result()).B("Signature");
                    MTLog.logVerboseWithTag("MTUploadPhotoService", "get a sign and expiredTime:" + time);
                    uploadToken = new VersionedEntry(sign, time, 600000L);
                }
                return uploadToken;
            }
        };
    }

    public MTUploadPhotoService() {
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when SingletonHolder is first initialized, which happens on the first
         * getInstance call; the JVM runs that initialization once, so every caller shares this one
         * instance.
         */
        public static MTUploadPhotoService INSTANCE = new MTUploadPhotoService();

        public SingletonHolder() {
        }
    }

    public static MTUploadPhotoService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ImageRequest4 executeRequest(String fileAbsolutePath, DealRequest request) {
        Object[] objArr = {fileAbsolutePath, request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // createRequest also applies the size, watermark and base URL settings, then the task is
        // started with the request's loadStatus.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3014766) ? (ImageRequest4) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3014766) : createRequest(fileAbsolutePath, request).uploadWithType(request.loadStatus);
    }

    public ImageRequest4 uploadWithToken(String imageKey, String filePath, TagInfo tag, String module, VersionedEntry token) {
        Object[] objArr = {imageKey, filePath, tag, module, token};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Uses the token-carrying constructor, so prepareSignature tries this token first and then
        // tokenCache; with no provider set, a missing or invalid token plus no valid cache entry
        // makes prepareSignature return false.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16255056) ? (ImageRequest4) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16255056) : new SignedUploadRequest(imageKey, filePath, tag, module, token).upload();
    }

    public ImageRequest4 uploadWithClientToken(String imageKey, String filePath, TagInfo tag, String module, String token, String reportKey, String traceId) {
        Object[] objArr = {imageKey, filePath, tag, module, token, reportKey, traceId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The TokenRequest sets its headers in its constructor, and its prepareSignature succeeds
        // only when the values stored as clientId and token are both non-empty.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3839541) ? (ImageRequest4) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3839541) : new TokenRequest(imageKey, filePath, tag, module, token, reportKey, traceId).upload();
    }

    public static ExtraStorageUploadTask createRequest(String fileAbsolutePath, DealRequest request) {
        ExtraStorageUploadTask task;
        Object[] objArr = {fileAbsolutePath, request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9060665)) {
            return (ExtraStorageUploadTask) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9060665);
        }
        // configSet selects the signed style; within it a preset requestConfig token wins,
        // otherwise no token is held up front.
        if (request.configSet) {
            VersionedEntry token = request.requestConfig;
            if (token == null) {
                // Passing extraParams selects the provider constructor, so a token is fetched only
                // inside prepareSignature, and only when neither the task nor tokenCache holds a
                // valid one for the file key.
                task = new SignedUploadRequest(fileAbsolutePath, request.entryUrl, request.tagInfo, request.moduleName, request.extraParams);
            } else {
                task = new SignedUploadRequest(fileAbsolutePath, request.entryUrl, request.tagInfo, request.moduleName, token);
            }
        } else {
            // Unsigned style: bizKey, source and reportKey fill the constructor's clientId, token
            // and last argument in that order, so the client-id header comes from bizKey and the
            // token header from source.
            task = new TokenRequest(fileAbsolutePath, request.entryUrl, request.tagInfo, request.moduleName, request.bizKey, request.source, request.reportKey);
        }
        // These setters run after either constructor, so both task types get the same size,
        // watermark and base URL settings.
        task.setMaxSize(request.screenWidth, request.screenHeight);
        task.setWaterMark(request.pageIndex, request.pageSize, request.keyword);
        task.setBaseUrl(request.traceId);
        return task;
    }

    /**
     * Upload task that authenticates with a VersionedEntry token; each constructor stores either a
     * token given up front or a provider that can fetch one, leaving the other field null.
     */
    static class SignedUploadRequest extends ExtraStorageUploadTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ExtraParams provider;
        public VersionedEntry token;

        public SignedUploadRequest(String imageKey, String filePath, TagInfo tag, String module, VersionedEntry token) {
            super(imageKey, filePath, tag, module, null);
            Object[] objArr = {imageKey, filePath, tag, module, token};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15671391)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15671391);
            } else {
                this.token = token;
            }
        }

        public SignedUploadRequest(String imageKey, String filePath, TagInfo tag, String module, ExtraParams provider) {
            super(imageKey, filePath, tag, module, null);
            Object[] objArr = {imageKey, filePath, tag, module, provider};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10424683)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10424683);
            } else {
                this.provider = provider;
            }
        }

        @Override
        public boolean isOldStorage() {
            return true;
        }

        /**
         * Picks a token in a fixed order: the task's own valid token, then a valid cached token
         * for fileKey, then a new one from the provider; the first valid one supplies the headers
         * and true is returned. Example: two tasks for the same fileKey, each with only a
         * provider: the first fetches and caches a token, and the second finds it in tokenCache
         * and signs without fetching while it stays valid.
         */
        @Override
        public boolean prepareSignature() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14704827)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14704827)).booleanValue();
            }
            VersionedEntry cachedToken = MTUploadPhotoService.tokenCache.get(this.fileKey);
            VersionedEntry versionedEntry = this.token;
            // The task's own token is used even over a valid cached one, but it replaces the cache
            // entry only when isNewerThan says it is newer, so an older token never overwrites a
            // newer cached one.
            if (versionedEntry != null && versionedEntry.isValid()) {
                if (this.token.isNewerThan(cachedToken)) {
                    MTUploadPhotoService.tokenCache.put(this.fileKey, this.token);
                }
                // Clearing first makes a repeated call replace the Authorization and time pair
                // instead of appending a second pair.
                this.headers.clear();
                this.headers.add(new BasicNameValuePair("Authorization", this.token.value));
                this.headers.add(new BasicNameValuePair("time", "" + this.token.priority));
                return true;
            } else if (cachedToken != null && cachedToken.isValid()) {
                // Adopting the cached token makes it this task's own token, so a later call takes
                // the first branch while it stays valid.
                this.token = cachedToken;
                this.headers.clear();
                this.headers.add(new BasicNameValuePair("Authorization", this.token.value));
                this.headers.add(new BasicNameValuePair("time", "" + this.token.priority));
                return true;
            } else {
                ExtraParams extraParams = this.provider;
                if (extraParams != null) {
                    this.token = extraParams.fetchToken();
                    VersionedEntry versionedEntry2 = this.token;
                    if (versionedEntry2 == null) {
                        LogHelper3.logErrorMessage(MTUploadPhotoService.class, "UploadToken invalid, uploadToken == null");
                        return false;
                    } else if (versionedEntry2.isValid()) {
                        // A freshly fetched valid token is cached without the isNewerThan check,
                        // overwriting any entry for this fileKey.
                        MTUploadPhotoService.tokenCache.put(this.fileKey, this.token);
                        this.headers.clear();
                        this.headers.add(new BasicNameValuePair("Authorization", this.token.value));
                        this.headers.add(new BasicNameValuePair("time", "" + this.token.priority));
                        return true;
                    } else {
                        // Logs createdAt, ttl, the current SystemClock.elapsedRealtime and
                        // priority under the labels acquired time, lifetime, current time and
                        // expired time; priority is also the value sent in the time header.
                        long acquiredTime = this.token.createdAt;
                        long lifeTime = this.token.ttl;
                        long currentTime = SystemClock.elapsedRealtime();
                        long expiredTime = this.token.priority;
                        LogHelper3.logErrorMessage(MTUploadPhotoService.class, "UploadToken invalid, token acquiredTime:" + acquiredTime + " lifeTime:" + lifeTime + " currentTime:" + currentTime + " expiredTime:" + expiredTime);
                        return false;
                    }
                } else {
                    // No valid token on the task or in the cache and no provider to fetch one, so
                    // signing fails.
                    return false;
                }
            }
        }
    }

    /**
     * Upload task that sends a fixed token and client-id header pair instead of a signed
     * Authorization header, and never reads or writes tokenCache.
     */
    static class TokenRequest extends ExtraStorageUploadTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String clientId;
        public String token;

        public TokenRequest(String imageKey, String filePath, TagInfo tag, String module, String clientId, String token, String bizKey) {
            super(imageKey, filePath, tag, module, bizKey);
            Object[] objArr = {imageKey, filePath, tag, module, clientId, token, bizKey};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12557617)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12557617);
                return;
            }
            this.clientId = clientId;
            this.token = token;
            // Added once at construction and never cleared here, unlike the signed task, which
            // rebuilds its headers on every prepareSignature call; null or empty values are added
            // as given.
            this.headers.add(new BasicNameValuePair("token", token));
            this.headers.add(new BasicNameValuePair("client-id", clientId));
        }

        @Override
        public boolean isOldStorage() {
            return false;
        }

        @Override
        public boolean prepareSignature() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // True only when clientId and token are both non-null and non-empty; for example
            // clientId "abc" with token "" gives false.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13397855) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13397855)).booleanValue() : (this.clientId == null || this.clientId.length() <= 0 || this.token == null || this.token.length() <= 0) ? false : true;
        }
    }
}
