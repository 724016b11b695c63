/*
 * Builds, caches, encodes and uploads device-fingerprint data for an Android client. Device data
 * comes from DfpInfoCollector through collectDeciveInfoInternal, which serves a shared cache per
 * mode and refreshes it with a 5-second expiry, either on an executor or under a lock. getDfpInfo
 * then adds provider fields, extra entries, local ids and IMEI to that JSON. encode compresses,
 * encrypts and Base64-encodes payloads. postDeviceInfo and postDFPID wrap them in a request body
 * and send them through DFPReporter, and postDFPID turns the reply into idCallback results and
 * calls doPersistence.
 */
package com.meituan.android.common.dfingerprint.interfaces

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.meituan.android.common.dfingerprint.DFPDataCallBack
import com.meituan.android.common.dfingerprint.DFPIdCallBack
import com.meituan.android.common.dfingerprint.DFPInfoProvider
import com.meituan.android.common.dfingerprint.DFPTask
import com.meituan.android.common.dfingerprint.bean.DFPResponse
import com.meituan.android.common.dfingerprint.bean.ReqeustBody
import com.meituan.android.common.dfingerprint.collection.utils.StringUtils
import com.meituan.android.common.dfingerprint.impl.DFPReporter
import com.meituan.android.common.dfingerprint.impl.DfpInfoCollector
import com.meituan.android.common.dfingerprint.network.ContentType
import com.meituan.android.common.dfingerprint.network.IResponseParser
import com.meituan.android.common.dfingerprint.raptor.RaptorUtil
import com.meituan.android.common.dfingerprint.store.SyncStoreManager
import com.meituan.android.common.dfingerprint.utils.Logger
import com.meituan.android.common.dfingerprint.utils.ZipUtil
import com.meituan.android.common.dfingerprint.v3.DFPTest
import com.meituan.uuid.GetUUID
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

interface IDFPManager : IDFPBase {

    var idCallback: DFPIdCallBack

    /**
     * Handed to DfpInfoCollector.collect on every fresh collection.
     */
    val envChecker: IAdditionalEnvCheck
    /**
     * Added to the reporter built by both postDeviceInfo and postDFPID.
     */
    val interceptor: Interceptor
    /**
     * Sent next to the payload in every ReqeustBody.
     */
    val mtgVersion: String
    val infoProvider: DFPInfoProvider
    /**
     * Merged into the getDfpInfo JSON after the provider fields, so a key here replaces a provider
     * value of the same name, since JsonObject.addProperty overwrites.
     */
    val additionalInfo: Map<String, String>?
    val dataCallBack: DFPDataCallBack?

    val context: Context
    /**
     * Applied by encode after compression; a null result from encrypt makes encode return
     * "ret_null".
     */
    val cypher: ICypher
    /**
     * When null, getDfpInfo skips the whole localid, localdfpid and IMEI step.
     */
    val idStore: SyncStoreManager?
    val idCallBack: DFPIdCallBack

    // dataDfp 完整设备指纹
    // dataInterval 失效时长 ms
    fun doPersistence(dataDfp: String?, dataInterval: Long?, now: Long?)

    fun dfpID(): Boolean

    // 采集完整设备指纹，
    fun dfpData(): String

    /**
     * Returns "ret_null" when compression yields null or empty bytes, or bytes equal to the input,
     * or when encryption yields null. Base64.DEFAULT breaks output into lines, so the newlines are
     * stripped to give a single-line string.
     */
    override fun encode(deviceInfo: ByteArray): String {
        val compressed = ZipUtil.compress(deviceInfo) ?: return "ret_null"
        if (compressed.contentEquals(deviceInfo) || compressed.isEmpty()) return "ret_null"
        val cypherData = cypher.encrypt(compressed) ?: return "ret_null"
        return StringUtils.returnEmptyIfNull(Base64.encodeToString(cypherData, Base64.DEFAULT)).replace("\n", "")
    }

    /**
     * Return values of the response parser depend on how DFPReporter uses them. Here onError
     * always returns true, and onResponse returns true only for a 200 reply with a non-empty body
     * whose JSON code is 0 or cannot be read.
     */
    fun postDeviceInfo(data: String): Boolean {
        val interceptor = interceptor
        val version = mtgVersion
        val builder = DFPReporter.Builder().addInterceptor(interceptor)
                .addResponseParser(object : IResponseParser {
                    override fun onError(call: Call?, e: IOException?): Boolean {
                        Logger.logD("/v3/device-info onError $call")
                        return true
                    }

                    override fun onResponse(response: Response?, sendMillisecond: Long, requestSize: Long): Boolean {
                        Logger.logD("/v3/device-info onResponse $response")
                        if (response == null) {
                            return false
                        }
                        // A non-200 reply is recorded with zero response size and the elapsed time
                        // since sending, then rejected.
                        if (response.code() != 200) {
                            RaptorUtil.raptorAPI("/v3/device-info", response.code(), requestSize.toInt(), 0, (System.currentTimeMillis() - sendMillisecond).toInt())
                            return false
                        }
                        try {
                            val body = response.body() ?: return false
                            val s = body.string()
                            RaptorUtil.raptorAPI("/v3/device-info", 200, requestSize.toInt(), s.length, (System.currentTimeMillis() - sendMillisecond).toInt())
                            Logger.logD("RaptorMonitorService >> /v3/device-info")
                            Logger.logD("RaptorMonitorService result>> $s")
                            if (s.isEmpty()) {
                                return false
                            }
                            Logger.logD("/v3/device-info response.body() >> $s")
                            // A failure while parsing the JSON is swallowed, so a 200 body that is
                            // not JSON still ends in true. resStr is only logged.
                            try {
                                val jsonObj = JSONObject(s)
                                val code = jsonObj["code"]
                                if (code != 0) {
                                    return false
                                }
                                val resStr = jsonObj["resStr"]
                                Logger.logD("/v3/device-info resStr >> $resStr")
                            } catch (e: Exception) {
                            }

                            body.close()
                            return true
                        } catch (e: Exception) {
                            return false
                        }
                    }
                }).build()
        try {
            val body = ReqeustBody(data, version)
            // Gson escapes characters such as '=' and '<' as unicode sequences by default. With
            // escaping turned off, Base64 padding is written as-is.
            val gson = GsonBuilder().disableHtmlEscaping().create()
            val jsonString = gson?.toJson(body) ?: return false
            Logger.logD("postDeviceInfo body  > $jsonString")
            return builder.reportDeviceInfo(jsonString, ContentType.application_json)
        } catch (e: Exception) {
        }
        return false
    }

    // 仅设备指纹id
    override fun postDFPID(data: String): Boolean {
        val interceptor = interceptor
        val version = mtgVersion
        val builder = DFPReporter.Builder().addInterceptor(interceptor)
                .addResponseParser(object : IResponseParser {
                    override fun onError(call: Call?, e: IOException?): Boolean {
                        Logger.logD("/v3/sign onError")
                        ensureLocalID()
                        return true
                    }

                    override fun onResponse(response: Response?, sendMillisecond: Long, requestSize: Long): Boolean {
                        Logger.logD("/v3/sign onResponse $response")
                        if (response == null) {
                            return false
                        }
                        // A non-200 reply is recorded but does not reach idCallback or
                        // ensureLocalID.
                        if (response.code() != 200) {
                            RaptorUtil.raptorAPI("/v3/sign", response.code(), requestSize.toInt(), 0, (System.currentTimeMillis() - sendMillisecond).toInt())
                            return false
                        }
                        try {
                            val body = response.body() ?: run {
                                idCallback.onFailed(-3, "request body is invalid")
                                return false
                            }
                            val s = body.string()
                            RaptorUtil.raptorAPI("/v3/sign", response.code(), requestSize.toInt(), s.length, (System.currentTimeMillis() - sendMillisecond).toInt())
                            Logger.logD("RaptorMonitorService >> /v3/sign")
                            Logger.logD("RaptorMonitorService result>> $s")
                            if (s.isEmpty()) {
                                idCallback.onFailed(-3, "request body is invalid")
                                return false
                            }
                            Logger.logD("/v3/sign response.body() >> $s")
                            val parsed = Gson().fromJson(s, DFPResponse::class.java) ?: run {
                                idCallback.onFailed(-4, "body parse failed")
                                return false
                            }
                            val code = parsed.code

                            // A code of -128 is reported to the callback as a parse failure (-4),
                            // the same as a null parse result. Any other non-zero code is passed
                            // through with the server message.
                            if (code == -128) {
                                idCallback.onFailed(-4, "body parse failed")
                                return false
                            }

                            if (code != 0) {
                                idCallback.onFailed(code, parsed.message)
                                return false
                            }

                            val dfpId = parsed.data.dataDfp
                            val dfpIdExpires = parsed.data.dataInterval
                            val message = parsed.message
                            // dataDecrypt is read only for logging; a failure reading it is
                            // ignored.
                            try {
                                val dataDecrypt = parsed.data.dataDecrypt
                                Logger.logD("/v3/sign response, dataDecrypt > $dataDecrypt")
                            } catch (e: java.lang.Exception) {
                            }
                            // The expiry handed to onSuccess is absolute. For example, with now =
                            // 1000 and dataInterval = 3600000, the callback receives 3601000,
                            // while doPersistence gets the interval and now separately.
                            if (dfpId != "") {
                                Logger.logD("/v3/sign 返回新的 local_dfp_id，需要保存它")
                                val now = System.currentTimeMillis()
                                doPersistence(dfpId, dfpIdExpires, now)
                                idCallback.onSuccess(dfpId, now + dfpIdExpires, message)
                            } else {
                                ensureLocalID()
                            }
                            body.close()
                            return true
                        } catch (e: Exception) {
                            ensureLocalID()
                        }

                        return false
                    }
                }).build()
        // Request building and the synchronous send share one catch, so a failure while
        // serializing or sending returns false without calling idCallback.
        try {
            val body = ReqeustBody(data, version)
            val gson = GsonBuilder().disableHtmlEscaping().create()
            val jsonString = gson?.toJson(body) ?: return false
            Logger.logD("postDFPID body > $jsonString")
            return builder.reportDFPIDSync(jsonString, ContentType.application_json)
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Called by postDFPID on network error, on an empty returned id and when handling the response
     * throws.
     */
    fun ensureLocalID()

    fun asyncDfpData(): Boolean {
        val callback = dataCallBack ?: return false
        DFPTask.obtainExecutor().execute {
            val data = dfpData()
            val index = "dfp_4.5.0.7_".length
            if (data.substring(index).length <= 20) {
                callback.onFailed(-1, "internal error")
            } else {
                callback.onSuccess(data)
            }
        }
        return true
    }

    // 获取 FAMA 设备指纹信息
    fun getDfpInfoFama(simple: Boolean = false): String {
        // The JSON from getDfpInfo is parsed and handed to DfpInfoCollector.getDFPIDFama, and the
        // object is serialized again afterwards. Any Throwable, including a parse failure on an
        // empty string, returns "".
        try {
            val data = getDfpInfo(simple)
            val jsonObj = JsonParser().parse(data).asJsonObject
            DfpInfoCollector(this).getDFPIDFama(jsonObj)
            return jsonObj.toString()
        } catch (t: Throwable) {
            return ""
        }
    }

    /**
     * Returns "" if the base collection cannot be parsed as a JSON object or any step before the
     * idStore block throws.
     */
    fun getDfpInfo(simple: Boolean = false): String {
        return try {

            val info = additionalInfo
            val infoProvider = infoProvider
            val json = collectDeciveInfoInternal(this, simple)
            val jsonObj = JsonParser().parse(json).asJsonObject
            jsonObj.addProperty("dtk_token", StringUtils.returnEmptyIfNull(infoProvider.getPushToken()))
            jsonObj.addProperty("business", StringUtils.returnEmptyIfNull(infoProvider.business()))
            jsonObj.addProperty("dpid", StringUtils.returnEmptyIfNull(infoProvider.dpid()))
            jsonObj.addProperty("magic", StringUtils.returnEmptyIfNull(infoProvider.getMagicNumber()))
            jsonObj.addProperty("ch", StringUtils.returnEmptyIfNull(infoProvider.getChannel()))
            jsonObj.addProperty("df_uuid", StringUtils.returnEmptyIfNull(GetUUID.getInstance().getUUID(context)));
            jsonObj.addProperty("source", StringUtils.returnEmptyIfNull(infoProvider.source()))
            jsonObj.addProperty("optional", StringUtils.returnEmptyIfNull(infoProvider.optional()))
            if (info != null) {
                val keys = info.keys
                for (key in keys) {
                    val value = info[key]
                    jsonObj.addProperty(key, StringUtils.returnEmptyIfNull(value))
                }
            }

            // Failures in this block are caught on their own, so fields added before the failure
            // stay in the returned JSON.
            try {
                idStore?.also {
                    val localDfpId = it.getLocalDFPId()
                    Logger.logD("获取到缓存 localdfpid $localDfpId")
                    var localId = it.getLocalId()
                    Logger.logD("获取到缓存 localid $localId")
                    // When no local id is stored, a new one is asked from DFPTest and saved only
                    // if non-empty.
                    if (TextUtils.isEmpty(localId)) {
                        localId = DFPTest.interface0(DFPTest.DfpWhich.LOCAL, null)
                        if (!TextUtils.isEmpty(localId)) {
                            it.setLocalId(localId)
                        }
                    }

                    jsonObj.addProperty("localid", StringUtils.returnEmptyIfNull(localId))
                    // localdfpid falls back to localid when no local DFP id is stored.
                    jsonObj.addProperty("localdfpid", StringUtils.returnEmptyIfNull(if (TextUtils.isEmpty(localDfpId)) localId else localDfpId))

                    val localImie = jsonObj["IMEI"]
                    val imieDataString = localImie.asString
                    // A real IMEI is saved to the store. An empty value or one of the marker
                    // strings is replaced in the output by the last stored IMEI.
                    if (imieDataString != "" && imieDataString != "nopermission" && imieDataString != "exception"
                            && imieDataString != "ret_null") {
                        it.setIMEI(imieDataString)
                    } else {
                        jsonObj.addProperty("IMEI", StringUtils.returnEmptyIfNull(it.getIMEI()))
                    }
                }
            } catch (e: Exception) {
            }
            jsonObj.toString()
        } catch (e: Exception) {
            ""
        }
    }

    companion object {
        /**
         * Serializes synchronous recollection on background threads, so only one thread rebuilds
         * an expired cache while others wait and then reuse its result.
         */
        private val lock: ReentrantLock = ReentrantLock()

        /**
         * Results for simple = true go to fullDfpCache and fullCacheTime, others to subDfpCache
         * and subCacheTime. An empty collection never overwrites either cache or its time.
         */
        private var fullDfpCache: String = ""
        private var subDfpCache: String = ""
        private val fullCacheTime = AtomicLong(0) // 这里采用 elapsedRealtime
        private val subCacheTime = AtomicLong(0)

        /**
         * Returns the cached JSON for the mode, or "" when that cache has not been filled.
         */
        private fun dispatchCache(manager: IDFPManager, simple: Boolean): String {
            return if (simple) {
                if (TextUtils.isEmpty(fullDfpCache)) "" else fullDfpCache
            } else {
                if (TextUtils.isEmpty(subDfpCache)) "" else subDfpCache
            }
        }

        /**
         * Because the times start at zero, a mode counts as expired until its first non-empty
         * collection. After that, for example, a cache set at elapsedRealtime 10000 expires once
         * the clock passes 15000.
         */
        private fun isExpired(manager: IDFPManager, simple: Boolean): Boolean {
            val now = SystemClock.elapsedRealtime()
            return if (simple) now - fullCacheTime.get() > 5000
            else now - subCacheTime.get() > 5000
        }

        /**
         * Collects on the shared executor and updates only the cache of the requested mode; the
         * caller does not wait for it.
         */
        private fun updateInternalDfp(manager: IDFPManager, simple: Boolean) {
            DFPTask.obtainExecutor().execute {
                val info = collectDeviceInfo(manager, simple)
                // 更新缓存和更新时间
                if (simple && !TextUtils.isEmpty(info)) {
                    fullCacheTime.set(SystemClock.elapsedRealtime())
                    fullDfpCache = info
                }
                if (!simple && !TextUtils.isEmpty(info)) {
                    subCacheTime.set(SystemClock.elapsedRealtime())
                    subDfpCache = info
                }
            }
        }

        /**
         * On the main thread, a filled cache is returned at once and a refresh is queued, so the
         * value can be up to one refresh old. Only an empty cache forces collection on the main
         * thread. Other threads collect synchronously once the cache is older than 5 seconds and
         * otherwise return the cache and queue a refresh.
         */
        private fun collectDeciveInfoInternal(manager: IDFPManager, simple: Boolean = false): String {
            return try {
                val currentThread = Thread.currentThread()
                val mainThread = Looper.getMainLooper().thread
                // 主线程状态下，
                if (currentThread == mainThread) {
                    // 异步更新，返回一个内部的 dfp
                    val internalDfp = dispatchCache(manager, simple).also {
                        if (TextUtils.isEmpty(it)) { // 如果不存在一个缓存，同步更新一下
                            return@collectDeciveInfoInternal collectDeviceInfo(manager, simple).also {
                                if (simple && !TextUtils.isEmpty(it)) {
                                    fullCacheTime.set(SystemClock.elapsedRealtime())
                                    fullDfpCache = it
                                }
                                if (!simple && !TextUtils.isEmpty(it)) {
                                    subCacheTime.set(SystemClock.elapsedRealtime())
                                    subDfpCache = it
                                }
                            }
                        }
                    }
                    // 异步更新 dfp
                    updateInternalDfp(manager, simple)
                    internalDfp
                } else {
                    // 子线程状态下看看缓存是否过期了。
                    if (isExpired(manager, simple)) {
                        // 上锁，等待同步执行
                        lock.lock()
                        // 过期了，检查一下新的
                        val result = try {
                        // The expiry is checked again after taking the lock, so threads that
                        // waited while another thread refreshed get the new cache instead of
                        // collecting again.
                        if (isExpired(manager, simple)) {
                            // 同步收集设备信息
                            collectDeviceInfo(manager, simple).also {
                                if (simple && !TextUtils.isEmpty(it)) {
                                    fullCacheTime.set(SystemClock.elapsedRealtime())
                                    fullDfpCache = it
                                }
                                if (!simple && !TextUtils.isEmpty(it)) {
                                    subCacheTime.set(SystemClock.elapsedRealtime())
                                    subDfpCache = it
                                }
                            }
                        } else {
                            // 不过期了，直接了取用一下
                            dispatchCache(manager, simple)
                        }
                        } finally {
                            lock.unlock()
                        }
                        // A collection that came back empty is still returned here, although it
                        // leaves the cache and its time unchanged.
                        result
                    } else {
                        updateInternalDfp(manager, simple)
                        dispatchCache(manager, simple)
                    }
                }
            } catch (t: Throwable) {
                ""
            }
        }

        /**
         * A null from the collector becomes "", which the callers treat as "do not cache".
         */
        private fun collectDeviceInfo(manager: IDFPManager, simple: Boolean = false): String {
            return DfpInfoCollector(manager).collect(manager.envChecker, simple)
                    ?: ""
        }

    }
}
