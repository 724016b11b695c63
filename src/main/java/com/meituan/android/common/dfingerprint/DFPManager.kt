/*
 * Manages a device fingerprint id and the encoded device data sent alongside it, keeping the id in
 * a store that holds a file-backed handler and a shared-preferences handler. fetchDfpId does its
 * work on an executor: it either posts freshly encrypted device info to obtain a new id or reports
 * the stored id through idCallback, with an hour-based expiry window. If posting fails,
 * ensureLocalID falls back to stored or generated local ids. Persistence of the id, update time
 * and interval always goes through idStore.
 */
package com.meituan.android.common.dfingerprint

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.meituan.android.common.dfingerprint.interfaces.IAdditionalEnvCheck
import com.meituan.android.common.dfingerprint.interfaces.ICypher
import com.meituan.android.common.dfingerprint.interfaces.IDFPManager
import com.meituan.android.common.dfingerprint.raptor.RaptorUtil
import com.meituan.android.common.dfingerprint.store.SyncStoreManager
import com.meituan.android.common.dfingerprint.v3.DFPTest
import com.meituan.android.common.mtguard.BuildConfig
import okhttp3.Interceptor
import java.util.concurrent.Executor

/**
 * The constructor arguments are copied into the mutable fields below; dataCallBack and
 * additionalDfpInfo may be null.
 */
class DFPManager(context: Context, provider: DFPInfoProvider, envChecker: IAdditionalEnvCheck,
                 interceptor: Interceptor, mtgVersion: String, cypher: ICypher,
                 idCallback: DFPIdCallBack, dataCallBack: DFPDataCallBack? = null,
                      additionalDfpInfo:Map<String,String>?=null) : IDFPManager {

    private var context: Context
    private var provider: DFPInfoProvider
    private var envChecker: IAdditionalEnvCheck
    private var interceptor: Interceptor
    private var mtgVersion: String
    private var cypher: ICypher
    override var idCallback: DFPIdCallBack
    private var dataCallBack: DFPDataCallBack? = null
    var additionalDfpInfo:Map<String,String>?=null

    /**
     * Built in init and never reassigned, so the later null checks on it always pass.
     */
    private val idStore: SyncStoreManager

    init {
        this.context = context
        this.provider = provider
        this.envChecker = envChecker
        this.interceptor = interceptor
        this.mtgVersion = mtgVersion
        this.cypher = cypher
        this.idCallback = idCallback
        this.dataCallBack = dataCallBack
        this.additionalDfpInfo = additionalDfpInfo
        // Both handlers receive this manager, so they can reach its context and other getters;
        // sortHandlers must run after all handlers are added so the store uses its final order.
        idStore = SyncStoreManager(this)
        idStore.addIdHandler(SyncStoreManager.SdcardSaveIdHandler(this, ".f_dfpid", "dfp_id",
                "dfp_last_update_time", "dfp_interval_time", "dfp_imei", "dfp_local_id"))
        idStore.addIdHandler(SyncStoreManager.SharedPrefSaveIdHandler(this))
        idStore.sortHandlers()
    }

    override fun getIdStore(): SyncStoreManager? {
        return idStore
    }

    override fun dfpID(): Boolean {
        return fetchDfpId(false)
    }

    /**
     * Times the encoding step and reports the elapsed milliseconds before returning the encoded
     * data behind a fixed prefix.
     */
    override fun dfpData(): String {
        val t1 = System.currentTimeMillis()
        val dfpData = encDfpDataForFingerPrint()
        val t2 = System.currentTimeMillis()
        RaptorUtil.raptorFakeAPI("dfpData",t2-t1)
        return "dfp_4.5.0.7_$dfpData"
    }

    override fun asyncDfpData(): Boolean {
        return super.asyncDfpData()
    }


    override fun getCypher(): ICypher {
        return cypher
    }

    override fun getContext(): Context {
        return context.applicationContext
    }

    override fun getMtgVersion(): String {
        return mtgVersion
    }

    override fun getInterceptor(): Interceptor {
        return interceptor
    }

    override fun getIdCallBack(): DFPIdCallBack {
        return idCallback
    }

    override fun getDataCallBack(): DFPDataCallBack? {
        return dataCallBack
    }

    override fun getInfoProvider(): DFPInfoProvider {
        return provider
    }

    override fun getEnvChecker(): IAdditionalEnvCheck {
        return envChecker
    }

    override fun getAdditionalInfo(): Map<String, String>? {
        return additionalDfpInfo
    }


    override fun postDFPID(data: String): Boolean {
        return super.postDFPID(data)
    }

    override fun postDeviceInfo(data: String): Boolean {
        return super.postDeviceInfo(data)
    }

    /**
     * Interval is stored in hours. For example, with lastUpdateTime T and interval 24, the id
     * counts as outdated from T + 86,400,000 ms onward.
     */
    fun isOutDate(): Boolean {
        val idStore = idStore
        if (idStore != null) {
            val currentTime = System.currentTimeMillis()
            val lastUpdateTime = idStore.getLastUpdateTime()
            val interval = idStore.getInterval()
            // When the window has not passed, the result is the debug flag, so a debug build
            // always treats the id as outdated.
            return if (currentTime >= lastUpdateTime + interval * 60 * 60 * 1000) true else BuildConfig.MTG_DFP_DEBUG
        }
        return true
    }

    /**
     * Writes nothing unless both dfpId and interval are present; a null lastUpdateTime is still
     * passed through to the store.
     */
    override fun doPersistence(dfpId: String?, interval: Long?, lastUpdateTime: Long?) {
        if (dfpId == null || interval == null) {
            return
        }
        idStore.setLocalDFPId(dfpId)
        idStore.setLastUpdateTime(lastUpdateTime)
        idStore.setInterval(interval)
    }

    /**
     * Falls back in order: stored fingerprint id, then stored local id, then a newly generated
     * local id. Each success reports an expiry 720 minutes, or 12 hours, from now.
     */
    override fun ensureLocalID() {
        try {
            val idStore = idStore
            if (idStore != null) {
                // try the stored dfp id
                val dfpId = idStore.getLocalDFPId()
                if (!dfpId.isNullOrEmpty()) {
                    idCallback.onSuccess(dfpId, System.currentTimeMillis() + 720 * 60 * 1000, "backup local dfp id")
                } else {
                    // try the stored local id
                    val localId: String = idStore.getLocalId()
                    if (localId.isNotEmpty()) {
                        idCallback.onSuccess(localId, System.currentTimeMillis() + 720 * 60 * 1000, "backup local id")
                    } else {
                        // ask DFPTest for a local id
                        val generateLocalId = DFPTest.interface0(DFPTest.DfpWhich.LOCAL, null)
                        if (!TextUtils.isEmpty(generateLocalId)) {
                            // The generated id is saved before the callback, so the next fallback
                            // finds it as the stored local id.
                            idStore.setLocalId(generateLocalId)
                            idCallback.onSuccess(generateLocalId, System.currentTimeMillis() + 720 * 60 * 1000, "backup local id")
                        } else {
                            // Reached only when no id could be found or generated; -2 marks this
                            // fallback failure.
                            idCallback.onFailed(-2, "backup local id fail")
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    override fun encode(deviceInfo: ByteArray): String {

        return super.encode(deviceInfo)
    }

    /**
     * If encryption returns null, the plain bytes of the text "encrypt error" are Base64-encoded
     * instead, so a string is always returned.
     */
    fun encDfpDataForId(): String {
        val infoMap = getDfpInfoFama(true)
        var result = cypher.encrypt(infoMap.toByteArray())
                ?: "encrypt error".toByteArray()
        // Base64.DEFAULT inserts line breaks every 76 characters; removing them keeps the payload
        // on one line.
        return Base64.encodeToString(result, Base64.DEFAULT).replace("\n", "")
    }

    private fun encDfpDataForFingerPrint(): String {
        val info = getDfpInfo(false)
        return encode(info.toByteArray())
    }


    /**
     * Returns false only when no executor is available; otherwise it queues the work and returns
     * true at once, and the id arrives later through idCallback.
     */
    fun fetchDfpId(forcePost: Boolean): Boolean {
        var executor: Executor? = DFPTask.obtainExecutor() ?: return false
        val callback = idCallback
        executor!!.execute {
            val t1 = System.currentTimeMillis()
            // A forced call posts even while the stored id is still fresh.
            if (isOutDate() || forcePost) {
                val encodedData = encDfpDataForId()
                if (postDFPID(encodedData).not()) {
                    ensureLocalID()
                }
            } else {
                val lastUpdateTime = idStore.getLastUpdateTime()
                val dfpId = idStore.getLocalDFPId()
                val interval = idStore.getInterval()

                // An empty stored id triggers a post, even inside the valid window, with the same
                // local fallback.
                if (TextUtils.isEmpty(dfpId)) {
                    val encodedData = encDfpDataForId()
                    if (postDFPID(encodedData).not()) {
                        ensureLocalID()
                    }
                } else {
                    // The expiry passed to the callback is the stored update time plus the
                    // interval in milliseconds, matching the test in isOutDate.
                    callback.onSuccess(dfpId, interval * 60 * 60 * 1000 + lastUpdateTime,"get dfp from local store")
                    // Each local hit keeps the stored last update time, so the expiry window
                    // does not restart from this call.
                    doPersistence(dfpId, interval, lastUpdateTime)
                }
            }
            // The timing report covers every path, including network posting.
            val t2 = System.currentTimeMillis()
            RaptorUtil.raptorFakeAPI("fetchDfpId",t2-t1)
        }
        return true
    }
}
