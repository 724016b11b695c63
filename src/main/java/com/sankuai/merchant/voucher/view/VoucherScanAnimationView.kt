/*
 * Moves a scan line image down a caller-given rectangle while its opacity fades in, holds, fades
 * out and pauses, and restarts the cycle until stopped. startScan builds fresh animators for the
 * rectangle and runs them in one AnimatorSet. Their update listeners write scanOffset and
 * scanAlpha and invalidate, and onDraw reads both to place and tint the line. stopScan hides the
 * view and detaches and drops the animators, so startScan can build them again.
 */
package com.sankuai.merchant.voucher.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.meituan.android.paladin.a
import com.sankuai.meituan.merchant.R

class VoucherScanAnimationView : View {
    companion object {
        init {
            a.c(9173460215454034666)
        }
    }

    /**
     * The four alpha phases add up to 500 + 1500 + 500 + 500 = 3000 ms, the same as the slide, so
     * both tracks of a cycle end together.
     */
    private var slideDuration: Long = 3000
    private var fadeInDuration: Long = 500
    private var holdDuration: Long = 1500
    private var fadeOutDuration: Long = 500
    private var pauseDuration: Long = 500
    /**
     * Set by startScan and kept after stopScan; onDraw draws nothing until it is non-null.
     */
    private var scanRect: Rect? = null
    private var slideAnimator: ValueAnimator? = null
    private lateinit var fadeInAnimator: ValueAnimator
    private lateinit var holdAnimator: ValueAnimator
    private lateinit var fadeOutAnimator: ValueAnimator
    private lateinit var pauseAnimator: ValueAnimator
    private var animatorSet: AnimatorSet? = null
    private var scanOffset: Int = 0
    private var scanAlpha: Int = 0
    private val scanLine: Drawable = resources.getDrawable(R.mipmap.voucher_ic_scan_line)
    private var running: Boolean = false

    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            // Loop the scan while it is running
            if (running) {
                // The 500 ms startDelay set in startScan stays on the set, so each restart waits
                // it again before the line reappears at the top.
                animatorSet?.start()
            }
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }
    }

    /**
     * The cast holds because every animator that uses these listeners is built with ofInt.
     */
    private val positionListener = ValueAnimator.AnimatorUpdateListener { animator ->
        scanOffset = animator?.animatedValue as Int
        invalidate()
    }

    private val alphaListener = ValueAnimator.AnimatorUpdateListener { animator ->
        scanAlpha = animator?.animatedValue as Int
        invalidate()
    }

    private fun setupAnimators(rect: Rect) {
        // The offset runs from 0 to the rect's height: a rect from top 100 to bottom 400 moves the
        // line's top edge from y 100 to y 400.
        val height = rect.bottom - rect.top

        val slide = ValueAnimator.ofInt(0, height).apply {
            duration = slideDuration
            addUpdateListener(positionListener)
        }
        slideAnimator = slide

        fadeInAnimator = ValueAnimator.ofInt(0, 255).apply {
            duration = fadeInDuration
            addUpdateListener(alphaListener)
        }

        holdAnimator = ValueAnimator.ofInt(255, 255).apply {
            duration = holdDuration
            addUpdateListener(alphaListener)
        }

        fadeOutAnimator = ValueAnimator.ofInt(255, 0).apply {
            duration = fadeOutDuration
            addUpdateListener(alphaListener)
        }

        // Keeps alpha at 0, so the line stays hidden for the last 500 ms of the slide.
        pauseAnimator = ValueAnimator.ofInt(0, 0).apply {
            duration = pauseDuration
            addUpdateListener(alphaListener)
        }

        // Alpha phases run one after another while the line slides down
        animatorSet = AnimatorSet().apply {
            playSequentially(fadeInAnimator, holdAnimator, fadeOutAnimator, pauseAnimator)
            // playTogether with the slide alone gives it no dependency, so it starts alongside
            // fadeIn rather than after the chain.
            playTogether(slide)
            addListener(animatorListener)
        }
    }

    fun startScan(scanRect: Rect?) {
        // A call while running is ignored, so a second AnimatorSet is not built on top of a
        // looping one.
        if (scanRect == null || running) return
        visibility = View.VISIBLE
        this.scanRect = scanRect
        setupAnimators(scanRect)
        running = true
        // Reset so the frames drawn during the start delay show the line invisible at the top of
        // the rect.
        scanOffset = 0
        scanAlpha = 0
        animatorSet?.startDelay = 500
        animatorSet?.start()
    }

    fun stopScan() {
        visibility = View.GONE
        slideAnimator?.let {
            it.removeAllUpdateListeners()
            it.cancel()
            it.end()
        }
        slideAnimator = null
        animatorSet?.let {
            // Listeners come off before cancel because cancel triggers onAnimationEnd, and running
            // is still true at this point, which would restart the set.
            it.removeAllListeners()
            it.cancel()
            it.end()
        }
        animatorSet = null
        if (::fadeInAnimator.isInitialized) {
            fadeInAnimator.removeAllUpdateListeners()
        }
        if (::holdAnimator.isInitialized) {
            holdAnimator.removeAllUpdateListeners()
        }
        if (::fadeOutAnimator.isInitialized) {
            fadeOutAnimator.removeAllUpdateListeners()
        }
        if (::pauseAnimator.isInitialized) {
            pauseAnimator.removeAllUpdateListeners()
        }
        running = false
        scanOffset = 0
        scanAlpha = 0
    }

    override fun onDraw(canvas: Canvas) {
        val scanRect = scanRect ?: return
        val srcWidth = scanRect.right - scanRect.left
        val scanLineWidth = scanLine.intrinsicWidth
        val scanLineHeight = scanLine.intrinsicHeight
        // Scale the line image so that it fills the scan area's width
        val scale = Math.max(
            srcWidth.toFloat() / scanLineWidth,
            srcWidth.toFloat() * scanLineHeight / scanLineWidth / scanLineHeight
        )
        val drawHeight = (scanLineHeight * scale).toInt()
        scanLine.setBounds(
            scanRect.left,
            scanRect.top + scanOffset,
            scanRect.right,
            scanRect.top + scanOffset + drawHeight
        )
        scanLine.alpha = scanAlpha
        scanLine.draw(canvas)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
