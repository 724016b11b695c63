/*
 * Shows a web page in a KNBFragment added to this screen's container. onCreate builds the
 * fragment's arguments with handleIntent, which merges the intent extras with parameters parsed
 * from the data URI, and back presses, activity results and permission results are then handed on
 * to that fragment.
 */
package com.dianping.horai.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.dianping.horai.R
import com.sankuai.merchant.h5.KNBFragment
import java.net.URLDecoder

class HoraiWebActivity : BaseHoraiActivity() {

    /**
     * Set in onCreate, and each forwarding callback below reads it, so none of them may run before
     * onCreate.
     */
    private lateinit var mKNBFragmet: KNBFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val title = intent.getStringExtra("titleName")
        // Falls back to the fixed title when the extra is missing or empty.
        initActionBar(if (TextUtils.isEmpty(title)) "排队" else title, true)
        mKNBFragmet = Fragment.instantiate(this, KNBFragment::class.java.name, handleIntent()) as KNBFragment
        supportFragmentManager.beginTransaction().add(R.id.container, mKNBFragmet).commitAllowingStateLoss()
    }

    override fun pageName(): String = "horai_web"

    /**
     * super is not called, so the activity does not finish by itself here.
     */
    override fun onBackPressed() {
        mKNBFragmet.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mKNBFragmet.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mKNBFragmet.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun handleIntent(): Bundle {
        val bundle = Bundle()
        // Extras go in first, so query parameters put later replace extras with the same key.
        intent.extras?.let { bundle.putAll(it) }
        intent.data?.let { uri: Uri? ->
            try {
                var query = uri?.encodedQuery
                if (!TextUtils.isEmpty(query)) {
                    val urlIndex = query!!.indexOf("url=")
                    val queryIndex = query.indexOf("?")
                    if (urlIndex == 0 && queryIndex > urlIndex) {
                        bundle.putString("url", URLDecoder.decode(query.substring("url=".length)))
                    } else {
                        // A "url=" parameter takes the rest of the query, as the embedded url may carry its own parameters
                        if (urlIndex >= 1 && queryIndex - 1 >= urlIndex) {
                            bundle.putString("url", URLDecoder.decode(query.substring(urlIndex + "url=".length)))
                            query = query.substring(0, urlIndex)
                        }
                        for (element in query!!.split("&".toRegex()).dropLastWhile { it.isEmpty() }) {
                            val param = element.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                            // Pairs without a value are skipped, and for "a=b=c" only "b" is kept.
                            if (param.size > 1) {
                                bundle.putString(param[0], URLDecoder.decode(param[1]))
                            }
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
        }
        return bundle
    }
}
