/*
 * Hosts a KNBFragment web page in a screen with a custom action bar that shows a title and a back
 * button. onCreate builds the fragment's arguments in handleIntent from the intent extras and the
 * query of the intent's data URI, then adds the fragment to the container view. Back presses,
 * activity results and permission results are then forwarded to that fragment. Every method first
 * asks PatchProxy.isSupport and, when it returns true, hands the call to PatchProxy.accessDispatch
 * and skips its own body.
 */
package com.dianping.horaibase.web

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.ActionBar
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dianping.horai.R
import com.dianping.horai.activity.BaseHoraiActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.h5.KNBFragment
import java.net.URLDecoder

class HoraiWebActivity :BaseHoraiActivity(){
    /**
     * Shared by all instances and passed to every PatchProxy check in this class, except the back
     * button listener's own check.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set only in onCreate; the forwarding methods below read it, so a call before onCreate would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var mKNBFragmet: KNBFragment

    init {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "3e497719ea2d63e0b1dc7a5b29c952e2", 4611686018427387904L, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "3e497719ea2d63e0b1dc7a5b29c952e2", arrayOf(), Void.TYPE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "7ff3fccb34c354fbe672c3b173f3995b", 4611686018427387904L, arrayOf(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "7ff3fccb34c354fbe672c3b173f3995b", arrayOf(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        initActionBar()
        // The bundle from handleIntent becomes the fragment's arguments.
        mKNBFragmet = Fragment.instantiate(this, KNBFragment::class.java.name, handleIntent()) as KNBFragment
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost of the transaction not being kept in that saved state.
        supportFragmentManager
                .beginTransaction()
                .add(R.id.container, mKNBFragmet)
                .commitAllowingStateLoss()


    }

    private fun initActionBar() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "75525e254b1e31f129afa47de56e96e2", 4611686018427387904L, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "75525e254b1e31f129afa47de56e96e2", arrayOf(), Void.TYPE)
            return
        }
        // Showing only the custom view hides the default title, so the title is set on the
        // inflated layout below.
        supportActionBar?.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar?.let {
            it.setCustomView(R.layout.actionbar_common_layout)
            it.elevation = 0f
        }
        val title = intent.getStringExtra("titleName")
        // A missing or empty titleName extra falls back to the fixed default string.
        val titleText = if (TextUtils.isEmpty(title)) "排队" else title
        findViewById<TextView>(R.id.titleTextView).text = titleText
        findViewById<ImageView>(R.id.backBtn).setOnClickListener(object : View.OnClickListener {
            // This listener has its own changeQuickRedirect, and the PatchProxy check in onClick
            // uses it rather than the companion field.
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onClick(v: View?) {
                if (PatchProxy.isSupport(arrayOf(v), this, changeQuickRedirect, false, "c1287c42238f9e45666b8f6126be8fbe", 4611686018427387904L, arrayOf(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, false, "c1287c42238f9e45666b8f6126be8fbe", arrayOf(View::class.java), Void.TYPE)
                    return
                }
                onBackPressed()
            }
        })
    }

    override fun onBackPressed() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "16ae1a3fb3e69f52fe64b6668e98b4b7", 4611686018427387904L, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "16ae1a3fb3e69f52fe64b6668e98b4b7", arrayOf(), Void.TYPE)
            return
        }
        // Handing the back press to the fragment without calling super means the activity doesn't
        // finish here on its own.
        mKNBFragmet.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.isSupport(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, "c6aeac63cd98f5b47dabae0e5d980fb2", 4611686018427387904L, arrayOf(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, "c6aeac63cd98f5b47dabae0e5d980fb2", arrayOf(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // The base class handles the result first, and then the fragment gets it.
        mKNBFragmet.onActivityResult(requestCode, resultCode, data)
    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (PatchProxy.isSupport(arrayOf(requestCode, permissions, grantResults), this, changeQuickRedirect, false, "58ba22107b188fb845d6e02228acc107", 4611686018427387904L, arrayOf(Integer.TYPE, Array<String>::class.java, IntArray::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(requestCode, permissions, grantResults), this, changeQuickRedirect, false, "58ba22107b188fb845d6e02228acc107", arrayOf(Integer.TYPE, Array<String>::class.java, IntArray::class.java), Void.TYPE)
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mKNBFragmet.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Copies the intent extras and the query parameters of the intent data into a bundle;
     * a "url=" parameter is decoded and stored as "url".
     */
    private fun handleIntent(): Bundle {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "bf13a0911cbfb70cda68bd2a4a50a364", 4611686018427387904L, arrayOf(), Bundle::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "bf13a0911cbfb70cda68bd2a4a50a364", arrayOf(), Bundle::class.java) as Bundle
        }
        val bundle = Bundle()
        val extras = intent.extras
        if (null != extras) {
            bundle.putAll(extras)
        }
        // Extras were copied first, so a query parameter with the same key overwrites the extra.
        val uri = intent.data
        try {
            if (uri != null) {
                var query = uri.encodedQuery
                if (!TextUtils.isEmpty(query)) {
                    val k = query.indexOf("url=")
                    val i = query.indexOf("?")
                    if (k == 0 && i > k) {
                        bundle.putString("url", URLDecoder.decode(query.substring(4)))
                    } else {
                        if (1 <= k && i - 1 >= k) {
                            val url = query.substring(k + 4)
                            bundle.putString("url", URLDecoder.decode(url))
                            query = query.substring(0, k)
                        }
                        val urls = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        for (text in urls) {
                            // Only the text between the first and second '=' is kept, so "a=b=c"
                            // stores b. For "a=", the trailing empty piece is dropped, leaving one
                            // element, and the pair is skipped.
                            val keyValue = text.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (keyValue.size > 1) {
                                bundle.putString(keyValue[0], URLDecoder.decode(keyValue[1]))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        return bundle
    }
}
