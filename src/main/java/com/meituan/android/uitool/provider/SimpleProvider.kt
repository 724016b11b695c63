package com.meituan.android.uitool.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Base provider that stores nothing. Every query, insert, update and delete is a no-op returning
 * null or 0. Subclasses must override onCreate.
 */
open class SimpleProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // When PatchProxy reports support for this method id, the body is skipped and the
        // dispatched result is returned instead.
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 13361787)) return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 13361787) as Boolean
        // Fails loudly if a subclass forgets to override onCreate.
        throw Exception("unImplement")
    }

    override fun query(uri: Uri?, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun insert(uri: Uri?, values: ContentValues?): Uri? {
        return null
    }

    override fun update(uri: Uri?, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun delete(uri: Uri?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    /**
     * Returns an empty string, never null, for any uri.
     */
    override fun getType(uri: Uri?): String {
        if (PatchProxy.isSupport(arrayOf<Any?>(uri), this, changeQuickRedirect, 11030834)) return PatchProxy.accessDispatch(arrayOf<Any?>(uri), this, changeQuickRedirect, 11030834) as String
        return ""
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("509706da313f140a13e4397fbd67be0c")
        }
    }
}
