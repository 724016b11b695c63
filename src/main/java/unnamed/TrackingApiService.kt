/*
 * Sits between each request and its caller's callback. exec stores the caller's callback in
 * pendingCallbacks, keyed by the request, and runs the request with this service as the callback.
 * Finish and failure remove that entry and forward to it. Start and progress forward without
 * removing it. abort removes the entry and hands it to the base abort. While Recorder is enabled,
 * each finished request is recorded with its URL and its response body, gunzipped when possible.
 * An optional transferFunction can rewrite requests before the base transform runs.
 */
package unnamed

import android.content.Context
import com.dianping.dataservice.mapi.impl.DefaultMApiService
import com.dianping.nvnetwork.Request
import com.meituan.android.hplus.overwatch.track.action.Recorder
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream

class TrackingApiService(context: Context) : DefaultMApiService(context), RequestProgressListener<CacheableResource<*>, MsgResponse> {

    /**
     * When set, transferRequest passes the request through it and then through the base transform.
     * If that yields null, the original request goes through the base transform instead.
     */
    @JvmField
    var transferFunction: ParamFunction<in Request?, out Request?>? = null

    /**
     * Holds the caller's callback for each request in flight, keyed by the request's equals and
     * hashCode; entries leave on finish, failure or abort. ConcurrentHashMap rejects null keys and
     * values, and exec asserts both non-null before put.
     */
    lateinit var pendingCallbacks: ConcurrentHashMap<CacheableResource<*>, RequestCallback3<*, *>>

    init {
        if(PatchProxy.isSupport(arrayOf<Any?>(context),this,changeQuickRedirect,14315439)){
            PatchProxy.accessDispatch(arrayOf<Any?>(context),this,changeQuickRedirect,14315439)
        }else{
            pendingCallbacks = ConcurrentHashMap<CacheableResource<*>,RequestCallback3<*, *>>(4)
        }
    }

    override fun transferRequest(request: Request?): Request {
        if(PatchProxy.isSupport(arrayOf<Any?>(request),this,changeQuickRedirect,5534964)){
            return PatchProxy.accessDispatch(arrayOf<Any?>(request),this,changeQuickRedirect,5534964) as Request
        }else{
            var invoke: Request? =null
            val function = transferFunction
            if(function!=null){
                invoke = super.transferRequest(function.invoke(request))
            }
            if(invoke!=null){
                return invoke
            }
            return super.transferRequest(request)
        }
    }

    override fun abort(request: CacheableResource<*>?, callback: RequestCallback3<*, *>?, flag: Boolean) {
        if(PatchProxy.isSupport(arrayOf<Any?>(request,callback,(if (flag) 1 else 0).toByte()),this,changeQuickRedirect,10039195)){
            PatchProxy.accessDispatch(arrayOf<Any?>(request,callback,(if (flag) 1 else 0).toByte()),this,changeQuickRedirect,10039195)
            return
        }
        // When an entry exists, the stored caller callback goes to the base abort in place of the
        // one passed in. Removing it also means a later finish or failure for this request is not
        // forwarded. With no entry, the call passes through unchanged.
        var localCallback = pendingCallbacks.remove(request)
        if(localCallback!=null){
            localCallback as RequestCallback3<CacheableResource<Any>,MsgResponse>?
            super.abort(request,localCallback,flag)
            return
        }else{
            super.abort(request, callback, flag)
        }
    }

    override fun exec(request: CacheableResource<*>?,callback: RequestCallback3<*, *>?) { /** 记录原回调，改以自身作为回调执行请求 */
        if(PatchProxy.isSupport(arrayOf<Any?>(request,callback),this,changeQuickRedirect,8268237)){
            PatchProxy.accessDispatch(arrayOf<Any?>(request,callback),this,changeQuickRedirect,8268237)
            return
        }
        // Callbacks that are TrackingApiService instances are not stored. Any other callback is
        // stored and replaces an earlier one for an equal request. A null request or callback
        // throws here.
        if(callback !is TrackingApiService){
            pendingCallbacks!!.put(request!!, callback!!)
        }
        // The base always gets this service as the callback, so every lifecycle event comes back
        // through the overrides below.
        super.exec(request, this)
    }

    override fun onRequestFailed(request: CacheableResource<*>?,response: MsgResponse?) {
        if(PatchProxy.isSupport(arrayOf<Any?>(request,response),this,changeQuickRedirect,4402024)){
            PatchProxy.accessDispatch(arrayOf<Any?>(request,response),this,changeQuickRedirect,4402024)
            return
        }
        // remove makes forwarding one-shot: a second failure or finish for the same request finds
        // nothing and is dropped.
        var concurrentCallback = pendingCallbacks.remove(request)
        if(concurrentCallback!=null){
            concurrentCallback as RequestCallback3<CacheableResource<*>,MsgResponse>?
            concurrentCallback?.onRequestFailed(request,response)
        }
    }

    override fun onRequestFinish(request: CacheableResource<*>?,response: MsgResponse?) {
        if(PatchProxy.isSupport(arrayOf<Any?>(request,response),this,changeQuickRedirect,14312491)){
            PatchProxy.accessDispatch(arrayOf<Any?>(request,response),this,changeQuickRedirect,14312491)
            return
        }
        // While the recorder is on, the URL and decoded body are recorded. A parse failure records
        // the exception message instead of dropping the entry. A null request throws here.
        if (Recorder.enabled) {
            val item = RequestInfo(request!!.url(), null)
            val bodyStr: String? = try {
                parseBody(response)
            } catch (e: Exception) {
                e.message
            }
            item.extraInfo = bodyStr
            Recorder.recordRequest(item)
        }
        // Recording happens before forwarding, so the caller's callback is reached only after
        // parseBody has read rawData.
        var concurrentCallback = pendingCallbacks.remove(request)
        if(concurrentCallback!=null){
            concurrentCallback as RequestCallback3<CacheableResource<*>,MsgResponse>?
            concurrentCallback?.onRequestFinish(request,response)
        }
    }

    override fun onRequestProgress(request: CacheableResource<*>?,current: Int,total: Int) {
        if(PatchProxy.isSupport(arrayOf<Any?>(request,current,total),this,changeQuickRedirect,14133398)){
            PatchProxy.accessDispatch(arrayOf<Any?>(request,current,total),this,changeQuickRedirect,14133398)
            return
        }
        // Uses get, not remove, so the entry stays for the finish or failure that follows. Only
        // stored callbacks that also implement RequestProgressListener get start and progress
        // events; others are skipped.
        var concurrentListener = pendingCallbacks.get(request)
        if(concurrentListener is RequestProgressListener<*, *>){
            concurrentListener as RequestProgressListener<CacheableResource<*>,MsgResponse>?
            concurrentListener?.onRequestProgress(request,current,total)
        }
    }

    override fun onRequestStart(request: CacheableResource<*>?) {
        if(PatchProxy.isSupport(arrayOf<Any?>(request),this,changeQuickRedirect,5845390)){
            PatchProxy.accessDispatch(arrayOf<Any?>(request),this,changeQuickRedirect,5845390)
            return
        }
        // Same lookup as onRequestProgress, and the entry is kept.
        var concurrentListener = pendingCallbacks.get(request)
        if(concurrentListener is RequestProgressListener<*, *>){
            concurrentListener as RequestProgressListener<CacheableResource<*>,MsgResponse>?
            concurrentListener?.onRequestStart(request)
        }
    }

    /**
     * Same effect as assigning the public field; passing null turns off request rewriting.
     */
    fun setTransferFunction(transferFunction: ParamFunction<in Request?, out Request?>?) {
        this.transferFunction = transferFunction
    }

    @Throws(IOException::class)
    private fun gunzip(input: ByteArray): ByteArray? {
        if(PatchProxy.isSupport(arrayOf<Any?>(input),this,changeQuickRedirect,2838210)){
            return PatchProxy.accessDispatch(arrayOf<Any?>(input),this,changeQuickRedirect,2838210) as ByteArray?
        }else{
            /** GZIP解压 */
            val compressedIn = GZIPInputStream(ByteArrayInputStream(input))
            // The output buffer starts at 16 KB and grows as needed; input is read in 4 KB chunks.
            val outStream = ByteArrayOutputStream(16384)
            val buffer = ByteArray(4096)
            var n: Int
            // Loops until read returns -1 at the end of the decompressed stream.
            while ((compressedIn.read(buffer).also { n = it }) > 0) {
                outStream.write(buffer,0,n)
            }
            compressedIn.close()
            outStream.close()
            return outStream.toByteArray()
        }
    }

    @Throws(UnsupportedEncodingException::class)
    private fun parseBody(response: MsgResponse?): String? {
        if(PatchProxy.isSupport(arrayOf<Any?>(response),this,changeQuickRedirect,8428620)){
            return PatchProxy.accessDispatch(arrayOf<Any?>(response),this,changeQuickRedirect,8428620) as String?
        }else{
            var result: String? = null
            if (response != null) {
                // Only a 200 response is tried as gzip. If gunzip throws an IOException, for
                // example when the data lacks a gzip header, the raw bytes are decoded as UTF-8
                // instead. Other statuses are always decoded raw. A null response gives null,
                // which the recorder stores as extraInfo.
                if (response.statusCode() == 200) {
                    result = try {
                        String(gunzip(response.rawData())!!, StandardCharsets.UTF_8)
                    } catch (e: IOException) {
                        String(response.rawData(), StandardCharsets.UTF_8)
                    }
                } else {
                    result = String(response.rawData(), StandardCharsets.UTF_8)
                }
            }
            return result
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(-8798834584314792885L)
        }
    }

}
