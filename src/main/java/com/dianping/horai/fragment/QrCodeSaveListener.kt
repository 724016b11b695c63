/*
 * Handles a long press on the shop's repair QR code by drawing a poster bitmap and saving it to
 * the device gallery. onLongClick shows the fragment's progress dialog, then a background thread
 * draws two centered title lines and the QR image onto a white bitmap and writes it as a JPEG
 * file. Results go back through the fragment's Handler from UserHelpFragment.getHandler, so the
 * toast, gallery insert and dialog dismissal run on that handler's thread, and only while the
 * fragment is still added.
 */
package com.dianping.horai.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.FragmentActivity
import android.view.View
import com.dianping.horai.common.R
import com.dianping.horai.printer.PrintUtils
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.utils.FileUtils
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.view.ToastUtils2
import java.io.File
import java.io.FileOutputStream

class QrCodeSaveListener : View.OnLongClickListener {


    /**
     * activity supplies resources, the content resolver and toasts; dimension is the raw size
     * later passed through DeviceUtils.convertSize; fragment supplies the progress dialog and
     * handler.
     */
    private var activity : FragmentActivity
    private var dimension : Float
    private var fragment : UserHelpFragment;

    constructor(activity : FragmentActivity, dimension: Float, fragment: UserHelpFragment) {
        this.activity = activity;
        this.dimension = dimension;
        this.fragment = fragment;
    }


    override fun onLongClick(v: View?): Boolean {
        fragment.showProgressDialog("保存中...");
        val thread: Thread = object : Thread() {

            override fun run() {
                // The same file name is reused on every save, so FileOutputStream overwrites the
                // previous poster.
                val file = File(FileUtils.getFilePath("images"), "云桥排队报修二维码.jpg")

                try {

                    // The QR is rebuilt from the current shopFixQrcode rather than copied from the
                    // displayed image; width and height get the same converted size, so it is
                    // square.
                    val qrCodeBitmap: Bitmap = PrintUtils.createQRImage(
                            ShopConfigManager.getInstance().getShopConfig().shopFixQrcode,
                            DeviceUtils.convertSize(activity, dimension),
                            DeviceUtils.convertSize(activity, dimension),
                            0)

                    // The canvas is twice the QR size in each direction, e.g. a 300x300 QR gives a
                    // 600x600 poster, leaving room above it for the two text lines.
                    val testHeight: Int = qrCodeBitmap.height * 2
                    val testWidth: Int = qrCodeBitmap.width * 2

                    val bmp: Bitmap = Bitmap.createBitmap(testWidth, testHeight, qrCodeBitmap.config)
                    val w = bmp.width
                    val h = bmp.height
                    val canvas = Canvas(bmp)
                    // Filled white because a new bitmap starts with every pixel zero and JPEG
                    // keeps no alpha channel.
                    canvas.drawColor(Color.WHITE);

                    var paint = Paint()
                    paint.textSize = activity.resources.getDimension(R.dimen.dp_80)//设置字体大小
                    paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    // paintTitleY is a text baseline: the first title sits dp_120 from the top,
                    // and each step adds one full line height (font metrics bottom minus top).
                    var paintTitleY = activity.resources.getDimension(R.dimen.dp_120);
                    canvas.drawText("云桥排队", (w - paint.measureText("云桥排队")) / 2F, paintTitleY, paint)
                    paintTitleY += (paint.fontMetrics.bottom - paint.fontMetrics.top);
                    canvas.drawText("微信扫一扫 立即报修", (w - paint.measureText("微信扫一扫 立即报修")) / 2F, paintTitleY, paint)
                    paintTitleY += (paint.fontMetrics.bottom - paint.fontMetrics.top);
                    // The QR's top edge goes at the running Y, two line heights below the first
                    // baseline, centered horizontally by the same (w - width) / 2 rule as the
                    // text.
                    canvas.drawBitmap(qrCodeBitmap, (w - qrCodeBitmap.width) / 2F, paintTitleY, null);

                    val fileOutputStream = FileOutputStream(file)
                    // The finally closes the stream even if compress or flush throws; that
                    // exception then reaches the outer catch.
                    try {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                        fileOutputStream.flush()
                    } finally {
                        fileOutputStream.close()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    // Failures are reported on the fragment's handler, and the return skips the
                    // success post below.
                    UserHelpFragment.getHandler(fragment).post(Runnable {
                        if(activity != null && fragment.isAdded) {
                            ToastUtils2.show(activity, "保存失败");
                            fragment.dismissProgressDialog();
                        }
                    })
                    return
                }

                UserHelpFragment.getHandler(fragment).post(Runnable {
                    if(activity != null && fragment.isAdded) {
                        try {
                            // insertImage copies the file into MediaStore, and the scan broadcast
                            // also asks the media scanner to index the file at its own path.
                            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.data = Uri.fromFile(file);
                            if (fragment.context != null) {
                                fragment.context!!.sendBroadcast(intent);
                            }
                            ToastUtils2.show(activity, "成功保存至相册");
                        } catch (throwable: Throwable) {
                            ToastUtils2.show(activity, "保存失败");
                            throwable.printStackTrace();
                        }
                        fragment.dismissProgressDialog();
                    }
                })
            }
        };
        thread.start()
        // Returning true consumes the long press so no regular click follows it.
        return true;
    }
}
