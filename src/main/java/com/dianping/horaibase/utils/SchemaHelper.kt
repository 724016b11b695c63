/*
 * Keeps two newest-first in-memory histories of URL schemas for the whole process. putUrlSchema
 * adds the raw URL to listSchema and a timestamped "start:" entry to listSchemaAll, while
 * putUrlSchemaOnShow adds only a timestamped "show:" entry.
 */
package com.dianping.horaibase.utils

import android.text.TextUtils

import com.dianping.nvnetwork.util.DateUtil
import com.dianping.util.Log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object SchemaHelper {

    private val TAG: String
    private val mutableSchemas: MutableList<String>
    private val mutableSchemasAll: MutableList<String>
    private val fmt: SimpleDateFormat

    /**
     * Returns the backing list itself, so callers see later insertions.
     */
    val listSchema: List<String>
        get() {
            return mutableSchemas
        }

    val listSchemaAll: List<String>
        get() {
            return mutableSchemasAll
        }

    init {
        TAG = SchemaHelper::class.java.simpleName
        mutableSchemas = mutableListOf()
        mutableSchemasAll = mutableListOf()
        fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }

    fun putUrlSchema(urlSchema: String) {
        if (!TextUtils.isEmpty(urlSchema)) {
            putUrlSchemaInternal("start: " + urlSchema)
            Log.d(TAG, "urlSchema: " + urlSchema)
            // The oldest entry is dropped only when size exceeds 10 before the insert, so the list
            // holds at most 11 URLs.
            if (mutableSchemas.size > 10) {
                mutableSchemas.removeAt(mutableSchemas.size - 1)
            }
            mutableSchemas.add(0, urlSchema)
        }
    }

    fun putUrlSchemaOnShow(urlSchema: String) {
        if (!TextUtils.isEmpty(urlSchema)) {
            putUrlSchemaInternal("show: " + urlSchema)
        }
    }

    fun putUrlSchemaInternal(urlSchema: String) {
        if (!TextUtils.isEmpty(urlSchema)) {
            // Same rule with 20: at most 21 entries, each suffixed with the local time formatted
            // by fmt.
            if (mutableSchemasAll.size > 20) {
                mutableSchemasAll.removeAt(mutableSchemasAll.size - 1)
            }
            mutableSchemasAll.add(0, urlSchema + " " + fmt.format(Date(DateUtil.currentTimeMillis())))
            if (isDebug()) {
                Log.d(TAG, "putUrlSchemeInternal: " + urlSchema + " " + fmt.format(Date(DateUtil.currentTimeMillis())))
            }

        }
    }

}
