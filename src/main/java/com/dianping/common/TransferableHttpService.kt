package com.dianping.common

import android.content.Context
import com.dianping.dataservice.http.c
import com.dianping.nvnetwork.Request

open class TransferableHttpService
constructor(context: Context) : com.dianping.http.c(context) {
    // When null, every request goes through the parent conversion.
    private var requestTransformer: ((c?) -> Request)? = null
    private var appContext: Context = context

    // Holds one transformer, so each call overwrites the previous one.
    fun setRequestTransformer(listener: (c?) -> Request) {
        this.requestTransformer = listener
    }

    // Falls back to the default conversion when no transformer is set or it yields nothing
    override fun a(request: c?): Request {
        val transformed: Request? = requestTransformer?.invoke(request)
        return transformed ?: super.a(request)
    }
}
