/*
 * Builds the bottom control strip of the scan-to-verify screen and keeps it in step with a page
 * mode that blocks share through the block host. onViewInit binds the views and wires their
 * clicks. Selecting a tab writes the chosen mode into the shared "scan_to_verify_page_mode_change"
 * value, which onViewCreated observes to restyle the panel through updatePanelForMode. The
 * take-photo and album buttons raise boolean flags in other shared values. The album path also
 * checks storage permission and then either opens a single-image picker or, on denial, offers the
 * app's system settings page.
 */
package com.sankuai.merchant.voucher.block

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.fast.baseui.PermissionRequester
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog
import com.sankuai.merchant.voucher.InputToVerifyNewActivity
import com.sankuai.merchant.voucher.ScanToVerifyPageMode
import com.sankuai.merchant.voucher.data.PhotoConfigData
import com.sankuai.merchant.voucher.view.VoucherScanIconButton
import com.sankuai.merchant.voucher.view.VoucherScanVerifyTabView
import unnamed.BaseViewStubFragment
import unnamed.EventTracker4
import unnamed.PermissionHelper
import unnamed.LogUtils
import unnamed.TabItem3
import unnamed.PermissionResultListener

class ScanToVerifyBottomPanelBlock : BaseViewStubFragment() {

    private val blockName: String = "ScanToVerifyBottomPanelBlock"
    private var tabView: VoucherScanVerifyTabView? = null
    private var inputButton: VoucherScanIconButton? = null
    private var takePhotoButton: ImageView? = null
    private var albumButton: VoucherScanIconButton? = null
    private var bottomPanel: RelativeLayout? = null

    override fun onViewCreated() {
        super.onViewCreated()

        // This observer only reacts to mode changes. The value is written by the tab listener
        // below and by the top panel's back button. Every view field is nullable and read with ?.,
        // so an update that arrives before onViewInit binds the views changes nothing.
        findService("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)?.observe {
            updatePanelForMode(it)
        }

        findService("scan_to_verify_horn_config", PhotoConfigData::class)?.observe {
            // A null config leaves both views as laid out. Each flag can only hide a view and
            // never shows it again, so a later config with the flag true does not restore
            // visibility.
            if (it != null && !it.isHasAlbum) {
                albumButton?.visibility = View.GONE
            }
            if (it != null && !it.isCanTakePhoto) {
                tabView?.visibility = View.GONE
            }
        }
    }

    /**
     * Maps the mode to the panel's look. SCAN_PAGE gives a transparent, visible panel with the
     * shutter hidden. TAKE_PHOTO_PAGE adds a translucent dark background and shows the shutter.
     * Any other non-null mode hides the whole panel.
     */
    private fun updatePanelForMode(mode: ScanToVerifyPageMode?) {
        when (mode) {
            ScanToVerifyPageMode.SCAN_PAGE -> {
                bottomPanel?.setBackgroundColor(Color.TRANSPARENT)
                bottomPanel?.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the shutter's slot in the RelativeLayout, so
                // the neighbouring buttons do not move when the tab changes.
                takePhotoButton?.visibility = View.INVISIBLE
            }
            ScanToVerifyPageMode.TAKE_PHOTO_PAGE -> {
                bottomPanel?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_4D000000))
                bottomPanel?.visibility = View.VISIBLE
                takePhotoButton?.visibility = View.VISIBLE
            }
            // A null mode leaves the panel exactly as it was.
            null -> {
            }
            else -> {
                bottomPanel?.setBackgroundColor(Color.TRANSPARENT)
                // INVISIBLE keeps the panel's space in the layout. The shutter's own visibility is
                // left unchanged here, but it disappears with its parent.
                bottomPanel?.visibility = View.INVISIBLE
            }
        }
    }

    override fun onViewInit(view: View) {
        super.onViewInit(view)

        bottomPanel = view.findViewById(R.id.voucherBottomPanelContainer)

        tabView = view.findViewById(R.id.voucherScanVerifyTabView)
        tabView?.also {
            // Registers two tabs, one for each page mode, and passes SCAN_PAGE as the second
            // argument.
            it.setTabs(listOf(
                    TabItem3(ScanToVerifyPageMode.SCAN_PAGE, getContext().getString(R.string.voucher_scan_verify_tab_scan_qrcode)),
                    TabItem3(ScanToVerifyPageMode.TAKE_PHOTO_PAGE, getContext().getString(R.string.voucher_scan_verify_tab_take_photo))
            ), ScanToVerifyPageMode.SCAN_PAGE)
        }
        tabView?.setOnTabSelectedListener { mode ->
            if (mode == ScanToVerifyPageMode.SCAN_PAGE) {
                EventTracker4.report("b_merchant_lommi3b5_mc")
            } else {
                EventTracker4.report("b_merchant_i6wympsn_mc")
            }
            // The panels restyle through their observers, not directly here. Setting the shared
            // value notifies this block's observer and the top panel's observer alike.
            getBlockHost()?.getOrCreate("scan_to_verify_page_mode_change", ScanToVerifyPageMode::class)?.setValue(mode)
        }

        inputButton = view.findViewById(R.id.voucherScanVerifyInput)
        inputButton?.setOnClickListener {
            EventTracker4.report("b_merchant_5uord6ij_mc")
            InputToVerifyNewActivity.start(getContext(), "")
        }

        takePhotoButton = view.findViewById(R.id.voucherScanVerifyTakePhoto)
        takePhotoButton?.setOnClickListener {
            EventTracker4.report("b_merchant_xhsg730n_mc")
            // Sets true on every press. This block never reads the value back; it only signals
            // whichever block listens for it.
            getBlockHost()?.getOrCreate("scan_to_verify_take_photo", Boolean::class)?.setValue(true)
        }

        albumButton = view.findViewById(R.id.voucherScanVerifyAlbum)
        albumButton?.setOnClickListener {
            EventTracker4.report("b_merchant_oys3zumk_mc")
            // The click flag is raised before the permission check, so it is set even if
            // permission is later denied.
            getBlockHost()?.getOrCreate("scan_to_verify_photo_album_click", Boolean::class)?.setValue(true)
            requestStoragePermission()
        }

    }

    /**
     * Needs an attached activity. When the block is detached, it logs the fact and returns without
     * asking for anything.
     */
    private fun requestStoragePermission() {
        if (activity == null) {
            LogUtils.d("%s %s", blockName, "activity is null")
            return
        }

        // Both read and write storage must already be granted for the picker to open at once
        // without going through PermissionHelper.
        if (PermissionRequester.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LogUtils.w("%s %s", blockName, "storage permission granted")
            openPictureChooser()
        } else {
            LogUtils.w("%s %s", blockName, "request storage permission")

            // Only the granted flag in the callback is used. Granted leads to the picker, and
            // denied falls through to the explanation dialog.
            PermissionHelper.requestPermission(activity, "Storage", "your-scene-token", false, PermissionResultListener { permissionId, granted, code ->
                if (granted) {
                    LogUtils.w("%s %s", blockName, "onStoragePermissionGranted")
                    openPictureChooser()
                    return@PermissionResultListener
                }
                LogUtils.w("%s %s", blockName, "onStoragePermissionDenied")
                // The positive button opens this package's system app-details page, where the user
                // can grant storage.
                MTAlertDialog.Builder(activity)
                        .setMessage(activity!!.getString(R.string.voucher_scan_verify_storage_permission_tip))
                        .setPositiveButton(activity!!.getString(R.string.voucher_scan_verify_permission_go_to_setting)) { _, _ ->
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:" + activity!!.packageName)
                            activity!!.startActivity(intent)
                        }
                        .setNegativeButton(activity!!.getString(R.string.voucher_scan_verify_permission_not_now), DismissClickListener)
                        .showWithTransition(false)
            })
        }

    }

    /**
     * Configures a picker that skips gif files, allows one image and hides the camera entry. It is
     * started on the activity, so the result is delivered to the hosting activity's
     * onActivityResult under request code 10001, not to this block.
     */
    private fun openPictureChooser() {
        val param = PictureChooseParam()
        param.ignoreImageTypes.add("gif")
        param.maxNum = 1
        val picturePickIntent = MTImagePickBaseActivity.createPickIntent(param)
        picturePickIntent.putExtra("show_take_photo", false)
        picturePickIntent.putExtra("sceneToken", "your-scene-token")
        activity?.startActivityForResult(picturePickIntent, 10001)
    }

    /**
     * Negative-button handler that adds no behaviour beyond what the dialog does on a button tap.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            // nothing to do
        }
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(1959132071488997842L)
        }
    }

}
