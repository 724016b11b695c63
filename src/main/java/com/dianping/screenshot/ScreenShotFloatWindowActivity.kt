/*
 * Shows a small transparent window on the right edge with a thumbnail of the screenshot whose file
 * path arrives in the "screen_shot_img_uri" extra. Beside it sits an item view built from
 * ScreenShotMonitor's items. onCreate applies the theme and finishes at once on an empty path.
 * Otherwise it calls initView before loadImage, because the load callbacks use imageView. initView
 * schedules hideRunnable to close the window after 5 seconds. finish and onDestroy both remove
 * that callback. visible is true from initView until onStop and gates the delayed image retries.
 */
package com.dianping.screenshot

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.dianping.screenshot.view.ScreenShotFloatItemView
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.e
import java.io.File
import unnamed.ImageUtils5
import unnamed.LoadedResource
import unnamed.ScreenShotMonitor

class ScreenShotFloatWindowActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(4335071236775166134L)
        }
    }

    private var imagePath: String? = null
    private var itemView: ScreenShotFloatItemView? = null
    private var imageView: ImageView? = null
    private var handler: Handler? = null
    /**
     * Checked by each delayed retry; a retry that fires while this is false does nothing.
     */
    private var visible = false
    /**
     * Never reset, so the retry limit covers the whole life of the activity, not a single load.
     */
    private var retryCount = 0
    private var maxRetryCount = 0
    private var hideRunnable: Runnable? = null

    /**
     * Runs at construction. When PatchProxy handles it, maxRetryCount and hideRunnable keep their
     * defaults of 0 and null.
     */
    init {
        if (PatchProxy.isSupport(emptyArray<Any?>(), this, changeQuickRedirect, 13585026)) {
            PatchProxy.accessDispatch(emptyArray<Any?>(), this, changeQuickRedirect, 13585026)
        } else {
            maxRetryCount = 5
            hideRunnable =
                Runnable {
                    // Skips a second finish when the window is already closing.
                    if (!isFinishing) {
                        finish()
                    }
                }
        }
    }

    /**
     * Callers pass a non-empty path, because onCreate finishes before reaching here otherwise. The
     * 84 and 52 dp values are converted to pixels for this device before they go to g0.
     */
    private fun loadImage(imagePath: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(imagePath), this, changeQuickRedirect, 3277604)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(imagePath), this, changeQuickRedirect, 3277604)
            return
        }

        Picasso.L0(this)
            .v0(Uri.fromFile(File(imagePath)))
            .g0(
                ImageUtils5.dipToPx(
                    applicationContext,
                    84.0f,
                ),
                ImageUtils5.dipToPx(
                    applicationContext,
                    52.0f,
                ),
            )
            .W(
                object : e() {
                    override fun onLoadFailed(
                        e: Exception,
                        errorDrawable: Drawable,
                    ) {
                        super.onLoadFailed(e, errorDrawable)
                        // Retry a limited number of times while the window is still shown
                        if (retryCount < maxRetryCount) {
                            // Trace: failures 1 to 5 raise the count from 0 to 5 and each
                            // schedules a retry; the sixth failure schedules nothing, so at most
                            // six attempts run.
                            retryCount++
                            imageView!!.postDelayed(
                                object : Runnable {
                                    override fun run() {
                                        if (visible) {
                                            // Reads the field rather than a captured parameter;
                                            // both hold the same path set in onCreate.
                                            loadImage(this@ScreenShotFloatWindowActivity.imagePath)
                                        }
                                    }
                                },
                                100,
                            )
                        }
                    }

                    override fun onResourceReady(
                        picassoDrawable: LoadedResource,
                        from: Picasso.LoadedFrom,
                    ) {
                        // imageView was looked up in initView, which onCreate runs before
                        // loadImage.
                        imageView!!.setImageDrawable(picassoDrawable)
                    }
                },
            )
    }

    private fun initView() {
        if (PatchProxy.isSupport(emptyArray<Any?>(), this, changeQuickRedirect, 12493426)) {
            PatchProxy.accessDispatch(emptyArray<Any?>(), this, changeQuickRedirect, 12493426)
            return
        }

        imageView = findViewById(R.id.screenshot_pic) as ImageView?
        itemView = findViewById(R.id.screenshot_item_view) as ScreenShotFloatItemView?
        itemView?.constructFloatView(
            ScreenShotMonitor.getInstance().screenShotItems,
            imagePath,
        )

        // Set before the hide timer starts, so retries are allowed from the first load.
        visible = true
        handler = Handler()
        // The window closes itself 5000 ms after the view is built unless it is finished first.
        handler!!.postDelayed(hideRunnable, 5000L)
    }

    override fun finish() {
        if (PatchProxy.isSupport(emptyArray<Any?>(), this, changeQuickRedirect, 16689968)) {
            PatchProxy.accessDispatch(emptyArray<Any?>(), this, changeQuickRedirect, 16689968)
            return
        }

        // Removing the pending hide stops it from calling finish a second time after the window
        // has already been closed.
        if (handler != null) {
            handler!!.removeCallbacks(hideRunnable)
        }
        super.finish()
    }

    override fun onAttachedToWindow() {
        if (PatchProxy.isSupport(emptyArray<Any?>(), this, changeQuickRedirect, 16398755)) {
            PatchProxy.accessDispatch(emptyArray<Any?>(), this, changeQuickRedirect, 16398755)
            return
        }
        super.onAttachedToWindow()
        // A transparent background leaves only the layout's own content visible.
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        val params = window.attributes

        // With RIGHT gravity, x is the offset from the right edge: 12 dp in, 118 dp wide, with the
        // height following the content.
        params.x = ImageUtils5.dipToPx(applicationContext, 12.0f)
        params.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        params.width = ImageUtils5.dipToPx(applicationContext, 118.0f)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, 4880314)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, 4880314)
            return
        }

        // Any exception while reading the monitor's theme falls back to the base style. The theme
        // and window feature must be set before super.onCreate and setContentView.
        try {
            setTheme(ScreenShotMonitor.getInstance().config.floatThemeResId)
        } catch (e: Exception) {
            setTheme(R.style.ScreenshotFloatThemeBase)
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(Paladin.trace(R.layout.screenshot_float_window))
        imagePath = intent.getStringExtra("screen_shot_img_uri")
        if (TextUtils.isEmpty(imagePath)) {
            finish()
            return
        }
        initView()
        loadImage(imagePath)
    }

    override fun onDestroy() {
        if (PatchProxy.isSupport(emptyArray<Any?>(), this, changeQuickRedirect, 9290568)) {
            PatchProxy.accessDispatch(emptyArray<Any?>(), this, changeQuickRedirect, 9290568)
            return
        }

        // Also covers destruction that does not go through finish.
        if (handler != null) {
            handler!!.removeCallbacks(hideRunnable)
        }
        super.onDestroy()
    }

    override fun onStop() {
        if (PatchProxy.isSupport(emptyArray<Any?>(), this, changeQuickRedirect, 5538282)) {
            PatchProxy.accessDispatch(emptyArray<Any?>(), this, changeQuickRedirect, 5538282)
            return
        }

        super.onStop()
        // Stops pending image retries. The hide timer keeps running.
        visible = false
    }
}
