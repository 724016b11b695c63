/*
 * Inflates the evening_broadcast_float layout into a RelativeLayout so the view can be built from
 * code or from XML. The one- and two-argument constructors delegate to the three-argument one, and
 * only that one inflates. Because delegation runs the three-argument body first, the patch checks
 * in the shorter constructors run after inflation has already happened.
 */
package com.sankuai.merchant.business.globalplayer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R

class EveningBroadcastFloatView : RelativeLayout {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(-1903933286412534788L)
        }
    }

    constructor(context: Context) : this(context, null)
    {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 1642715)) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 1642715);
            return;
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    {
        if (PatchProxy.isSupport(arrayOf(context,attrs), this, changeQuickRedirect, 10526936)) {
            PatchProxy.accessDispatch(arrayOf(context,attrs), this, changeQuickRedirect, 10526936);
            return;
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) 
    {
        // If PatchProxy reports a redirect for this method id through changeQuickRedirect, the
        // arguments go to accessDispatch and no layout is inflated here.
        if (PatchProxy.isSupport(arrayOf(context,attrs,defStyle), this, changeQuickRedirect, 2524387)) {
            PatchProxy.accessDispatch(arrayOf(context,attrs,defStyle), this, changeQuickRedirect, 2524387);
            return;
        } else {
            // With a non-null root and no attach flag, inflate adds the inflated hierarchy as a
            // child of this view, so the float content lives inside this RelativeLayout.
            LayoutInflater.from(context).inflate(R.layout.evening_broadcast_float, this);
        }
    }


}
