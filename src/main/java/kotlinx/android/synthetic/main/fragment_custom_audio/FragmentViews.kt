package kotlinx.android.synthetic.main.fragment_custom_audio

// The views of layout fragment_custom_audio, found by id on the fragment that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.support.v4.app.Fragment.customAudioListView: android.support.v7.widget.RecyclerView
    get() = view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.customAudioListView)!!

val android.support.v4.app.Fragment.useCYTextView: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.useCYTextView)!!

val android.support.v4.app.Fragment.useTextView: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.useTextView)!!

val android.support.v4.app.Fragment.useYYTextView: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.useYYTextView)!!

val android.support.v4.app.Fragment.usingCYTextView: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.usingCYTextView)!!

val android.support.v4.app.Fragment.usingYYTextView: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.usingYYTextView)!!

val android.support.v4.app.Fragment.usingextView: android.view.View
    get() = view!!.findViewById<android.view.View>(R.id.usingextView)!!
