/*
 * Shows a captured photo filling the view, with up to three tappable text labels stacked near the
 * bottom and a retake button, and passes clicks back to caller-set lambdas. The init block
 * inflates the layout and builds the label column in code. setImage takes ownership of each bitmap
 * it is given and recycles the previous one, while clear recycles the bitmap and hides the whole
 * view. setLabels rebuilds all label rows on every call. Listeners are read only when a click
 * happens, so they can be set before or after the content.
 */
package com.sankuai.merchant.voucher.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sankuai.meituan.merchant.R
import unnamed.DensityUtils3

class VoucherScanImagePreviewLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val reTakePhotoView: TextView
    private val labelContainer: LinearLayout

    private var onLabelClickListener: ((String) -> Unit)? = null
    private var onReTakePhotoClickListener: (() -> Unit)? = null
    /**
     * Owned by this view once passed to setImage: it is recycled when replaced or in clear, so
     * callers must not draw it elsewhere afterwards.
     */
    private var currentBitmap: Bitmap? = null

    companion object {
        private const val MAX_LABEL_COUNT = 3  // 最多显示3个标签
        private const val LABELS_PER_ROW = 2   // 每行显示2个标签
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.voucher_view_scan_image_code_preview, this, true)

        imageView = findViewById(R.id.photoView)
        reTakePhotoView = findViewById(R.id.voucherScanVerifyReTakePhoto)

        labelContainer = createLabelContainer(context)
        // Added after inflation, so the RelativeLayout draws it after the inflated children, on
        // top of the photo.
        addView(labelContainer)

        labelContainer.visibility = View.GONE
        reTakePhotoView.setOnClickListener {
            onReTakePhotoClickListener?.invoke()
        }
    }

    private fun createLabelContainer(context: Context): LinearLayout {
        return LinearLayout(context).apply {
            id = View.generateViewId()
            orientation = LinearLayout.VERTICAL
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(ALIGN_PARENT_BOTTOM)
                bottomMargin = DensityUtils3.dpToPx(context, 160f)
            }
        }
    }

    private fun createLabelView(text: String): TextView {
        val formattedText = formatLabelText(text)
        return TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            this.text = formattedText
            setTextColor(Color.WHITE)
            textSize = 14f
            setBackgroundResource(R.drawable.voucher_bg_scan_verify_code_label)
            setPadding(
                DensityUtils3.dpToPx(context, 11f), DensityUtils3.dpToPx(context, 5f),
                DensityUtils3.dpToPx(context, 11f), DensityUtils3.dpToPx(context, 5f)
            )
            textAlignment = TEXT_ALIGNMENT_CENTER
            setOnClickListener {
                // Reports the raw text passed in, not the spaced form shown on screen.
                onLabelClickListener?.invoke(text)
            }
        }
    }

    // 创建一个水平布局的行容器
    private fun createRow(): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    private fun formatLabelText(text: String): String {
        // All whitespace is removed, then the text is split into groups of four, e.g. "1234 5678
        // 90" becomes "1234567890" and then "1234 5678 90". Text of four or fewer characters is
        // returned with no spaces.
        val cleanText = text.replace("\\s".toRegex(), "")
        if (cleanText.length <= 4) {
            return cleanText
        }
        return cleanText.chunked(4).joinToString(" ")
    }

    fun clear() {
        // The image is detached before recycling so the ImageView never draws a recycled bitmap.
        imageView.setImageBitmap(null)
        currentBitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        currentBitmap = null
        labelContainer.removeAllViews()
        visibility = View.GONE
    }

    private var labels: List<String>? = null

    fun setLabels(labels: List<String>?) {
        // A copy is kept so that later changes to the caller's list do not alter what getLabels
        // returns.
        this.labels = labels?.toList()
        labelContainer.removeAllViews()

        if (labels.isNullOrEmpty()) {
            labelContainer.visibility = View.GONE
            return
        }

        labelContainer.visibility = View.VISIBLE

        // Only the first MAX_LABEL_COUNT labels are shown; with five labels, the last two are
        // dropped.
        val displayLabels = labels.take(MAX_LABEL_COUNT)

        // 分行处理
        val rows = (displayLabels.size + LABELS_PER_ROW - 1) / LABELS_PER_ROW
        // The row count uses ceiling division: three labels give (3 + 2 - 1) / 2 = 2 rows, the
        // first holding indices 0 to 1 and the second holding index 2 alone.
        for (row in 0 until rows) {
            val startIndex = row * LABELS_PER_ROW
            val endIndex = minOf(startIndex + LABELS_PER_ROW, displayLabels.size)
            val rowLabels = displayLabels.subList(startIndex, endIndex)

            val rowContainer = createRow()
            // 如果不是第一行，添加上边距
            if (row > 0) {
                // The cast holds because createRow always sets LinearLayout.LayoutParams;
                // assigning the params back applies the new margin.
                val params = rowContainer.layoutParams as LinearLayout.LayoutParams
                params.topMargin = DensityUtils3.dpToPx(context, 9f)
                rowContainer.layoutParams = params
            }

            rowLabels.forEachIndexed { index, label ->
                // 添加标签
                rowContainer.addView(createLabelView(label))
                // 添加间距（除了最后一个标签）
                if (index < rowLabels.size - 1) {
                    // A fixed 9dp spacer goes only between neighbouring labels, so a row with one
                    // label gets none.
                    rowContainer.addView(View(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            DensityUtils3.dpToPx(context, 9f),
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                    })
                }
            }

            labelContainer.addView(rowContainer)
        }
    }

    fun setImage(bitmap: Bitmap?) {
        // The old bitmap is recycled before the new one is stored; passing null hides the view.
        currentBitmap?.recycle()
        currentBitmap = bitmap

        bitmap?.let {
            // CENTER_CROP fills the view while keeping the aspect ratio, trimming whatever
            // overflows.
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImageBitmap(it)
            visibility = View.VISIBLE
        } ?: run {
            imageView.setImageBitmap(null)
            visibility = View.GONE
        }
    }

    fun setReTakePhotoVisible(visible: Boolean) {
        reTakePhotoView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Returns a fresh copy, or an empty list when no labels were ever set or null was passed.
     */
    fun getLabels(): List<String> = labels?.toList() ?: emptyList()

    fun setOnLabelClickListener(listener: (String) -> Unit) {
        onLabelClickListener = listener
    }

    fun setOnReTakePhotoClickListener(listener: () -> Unit) {
        onReTakePhotoClickListener = listener
    }
}
