/*
 * Shows a settings page with three call-speed rows (normal, fast and most fast) and marks the
 * active one with an icon. Tapping a row in online mode swaps the icons, saves that speed through
 * ShopConfigManager and posts a PasswordStateEvent; in offline mode it only opens a dialog. The
 * voice player is not changed on each tap: onStop compares the saved setting with speedMode and
 * pushes the new speed to QueueVoicePlayerManager once. Views are found through findCachedView,
 * and onDestroyView empties that cache so that a recreated view is searched afresh.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dianping.horai.common.R
import com.dianping.horai.common.event.PasswordStateEvent
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.utils.FreeLoginManager
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.sound.QueueVoicePlayerManager
import com.dianping.horai.utils.DeviceUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.greenrobot.eventbus.EventBus

class CallSpeedFragment : HoraiBaseFragment() {


    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Lazily created map from view id to found view, filled by findCachedView and emptied by
     * clearViewCache. A null lookup result is stored too, but it is searched again on the next
     * call, because only a non-null entry counts as a hit.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Speed captured when the fragment is constructed and updated whenever onStop applies a new
     * speed. onStop compares against it to decide
     * whether the player needs the new speed.
     */
    private var speedMode = 0F

    init {
        // When a patch is registered it replaces this initialiser, and speedMode keeps its 0F
        // default; otherwise the currently saved speed is read.
        if (PatchProxy.isSupport(arrayOfNulls(0), this, patchRedirect, false, "401aea38824134fcf6a80992e5d82e0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, patchRedirect, false, "401aea38824134fcf6a80992e5d82e0a")
        } else {
            speedMode = ShopConfigManager.getInstance().getCallSpeedMode()
        }
    }

    override fun initActionBar() {
        // As in the other guarded methods here, a registered patch takes the call and the body
        // below is skipped.
        if (PatchProxy.isSupport(arrayOfNulls(0), this, patchRedirect, false, "ed20f7c4dabc915f95f2a8e821cdd68c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, patchRedirect, false, "ed20f7c4dabc915f95f2a8e821cdd68c")
            return
        }
        // DeviceUtils picks between a centred and a custom action bar; the same title is used in
        // both.
        if (DeviceUtils.useCenterActionBar()) {
            addCenterActionBar("叫号速度")
        } else {
            addCustomActionbar("叫号速度")
        }
    }

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (PatchProxy.isSupport(arrayOf<Any?>(inflater, container, savedInstanceState), this, patchRedirect, false, "982bb7a48626c73e29c65f79c20a3ca0", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(inflater, container, savedInstanceState), this, patchRedirect, false, "982bb7a48626c73e29c65f79c20a3ca0") as View?
        }
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_call_speed_mode, container, false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view, savedInstanceState), this, patchRedirect, false, "ef509743a44287558e02a46c021070e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view, savedInstanceState), this, patchRedirect, false, "ef509743a44287558e02a46c021070e6")
            return
        }
        // Exactly one icon is shown at start. Floats are compared with ==, so only an exact match
        // selects most fast or fast, and any other value falls back to the normal icon.
        if (speedMode == AppConstants.CallNumType.mostFastSpeed()) {
            (findCachedView(R.id.mostfastModeIcon) as ImageView).visibility = View.VISIBLE
        } else if (speedMode == AppConstants.CallNumType.fastSpeed()) {
            (findCachedView(R.id.fastModeIcon) as ImageView).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.normalModeIcon) as ImageView).visibility = View.VISIBLE
        }
        (findCachedView(R.id.speedNormal) as RelativeLayout).setOnClickListener {
            // In offline mode the tap opens the shared dialog and leaves the icons, the saved
            // speed and the event untouched.
            if (HoraiInitApp.getInstance().isOfflineMode()) {
                FreeLoginManager.showCommonDialog(activity!!)
                return@setOnClickListener
            }
            (findCachedView(R.id.normalModeIcon) as ImageView).visibility = View.VISIBLE
            (findCachedView(R.id.fastModeIcon) as ImageView).visibility = View.GONE
            (findCachedView(R.id.mostfastModeIcon) as ImageView).visibility = View.GONE
            // Only the stored setting changes here. Example: saving normal while speedMode holds
            // fast makes the next onStop call setCallSpeed once with normal.
            ShopConfigManager.getInstance().setCallSpeedMode(AppConstants.CallNumType.normalSpeed())
            // The event is posted after every online tap, even when the tapped row was already
            // selected.
            EventBus.getDefault().post(PasswordStateEvent())
        }
        (findCachedView(R.id.speedFast) as RelativeLayout).setOnClickListener {
            // Same offline check as the normal row, so a fast tap changes nothing in offline mode.
            if (HoraiInitApp.getInstance().isOfflineMode()) {
                FreeLoginManager.showCommonDialog(activity!!)
                return@setOnClickListener
            }
            (findCachedView(R.id.normalModeIcon) as ImageView).visibility = View.GONE
            (findCachedView(R.id.fastModeIcon) as ImageView).visibility = View.VISIBLE
            (findCachedView(R.id.mostfastModeIcon) as ImageView).visibility = View.GONE
            ShopConfigManager.getInstance().setCallSpeedMode(AppConstants.CallNumType.fastSpeed())
            EventBus.getDefault().post(PasswordStateEvent())
        }
        (findCachedView(R.id.speedMostFast) as RelativeLayout).setOnClickListener {
            // Same offline check as the other rows.
            if (HoraiInitApp.getInstance().isOfflineMode()) {
                FreeLoginManager.showCommonDialog(activity!!)
                return@setOnClickListener
            }
            (findCachedView(R.id.normalModeIcon) as ImageView).visibility = View.GONE
            (findCachedView(R.id.fastModeIcon) as ImageView).visibility = View.GONE
            (findCachedView(R.id.mostfastModeIcon) as ImageView).visibility = View.VISIBLE
            ShopConfigManager.getInstance().setCallSpeedMode(AppConstants.CallNumType.mostFastSpeed())
            EventBus.getDefault().post(PasswordStateEvent())
        }
    }

    override fun onStop() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, patchRedirect, false, "215afbc6eb698c046000ea483280d260", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, patchRedirect, false, "215afbc6eb698c046000ea483280d260")
            return
        }
        super.onStop()
        // Re-apply the voice speed only when the setting changed while this page was shown
        if (speedMode != ShopConfigManager.getInstance().getCallSpeedMode()) {
            // The comparison is against the speed last applied, not the previous tap. Starting
            // at fast, tapping normal and then fast again skips setSpeed.
            QueueVoicePlayerManager.getInstance().setCallSpeed(ShopConfigManager.getInstance().getCallSpeedMode())
            // Refreshing speedMode means that a later onStop with no further change does not call
            // setCallSpeed again.
            speedMode = ShopConfigManager.getInstance().getCallSpeedMode()
        }
    }

    /**
     * Returns null and caches nothing when getView() is null, as before the view is created or
     * after it is destroyed. Example: the first call for R.id.speedFast runs findViewById and
     * stores the result, and later calls read it from the map.
     */
    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![i]
        if (view == null) {
            val view2 = getView() ?: return null
            view = view2.findViewById(i)
            viewCache!![i] = view
        }
        return view
    }

    /**
     * Does nothing when the map was never created.
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed drops references to the old views, so that the next
        // view created for this fragment is searched afresh.
        clearViewCache()
    }
}
