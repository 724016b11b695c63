package com.dianping.horai.utils

import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.dianping.horai.model.LoginInfo

/**
 * The queue's login screen as [LoginPresenter] drives it.
 */
interface LoginView {

    /** What the presenter tells the screen; every call comes on the main thread. */
    interface Callback {
        fun getActivity(): FragmentActivity

        /** Logged in: needOpen is true when the shop's queue is not open yet. */
        fun showOpen(needOpen: Boolean)

        /** The queue was opened; firstOpen is true on the shop's first opening. */
        fun showMainLayout(firstOpen: Boolean)

        /** The shop's queue state could not be read: the screen goes back to its last store. */
        fun checkOpenError()

        /** Another device holds the shop's queue: the screen asks before logging in with isForce. */
        fun showOnlineDialog(loginInfo: LoginInfo)

        fun dismissProgressDialog()

        fun showToast(content: String)

        /** Opens the page at scheme with the intent's extras. */
        fun startActivity(scheme: String, intent: Intent)

        fun showCommonDialog(content: String)
    }
}
