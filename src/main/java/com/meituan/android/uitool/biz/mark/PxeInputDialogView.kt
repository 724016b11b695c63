/*
 * A FrameLayout that shows an editor for one mark item: an index badge, a description field, and
 * delete, confirm and "open all" actions. Callers set listener, call bind with the model and the
 * item count, then call adjustInputHeight as the keyboard height changes. Clicks are forwarded to
 * the Listener together with the bound model. The confirm button is enabled only while the text is
 * non-blank. The input container's bottom margin starts at half the screen height left after the
 * reserved top and bottom areas, and is raised above the keyboard when needed.
 */
package com.meituan.android.uitool.biz.mark

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.meituan.android.uitool.utils.DisplayUtils
import com.sankuai.meituan.merchant.R

import kotlin.math.min

class PxeInputDialogView : FrameLayout {
    private lateinit var inputContainer: LinearLayout
    private lateinit var rootView: LinearLayout
    private lateinit var inputDesc: EditText
    private lateinit var tvDelete: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var tvOpenAll: TextView
    private lateinit var tvIndex: TextView
    /**
     * Read by every click handler, so bind must run before any click reaches them.
     */
    private lateinit var model: MarkItemModel
    private lateinit var ivBottom: ImageView
    private var itemCount = 0
    /**
     * Setting the listener re-runs bindListeners so the click handlers use the new callback.
     * During init the listener is still null, so no clicks are wired until it is set.
     */
    var listener: Listener? = null
        set(value) {
            field = value
            bindListeners()
        }
    private var screenHeight: Int = DisplayUtils.getScreenHeight()
    private var reservedTop: Int = DisplayUtils.dpToPx(108f)
    private var reservedBottom: Int = DisplayUtils.dpToPx(62f)
    /**
     * Temporary value; initViews replaces it with the computed centred margin.
     */
    private var inputMarginBottom = 300
    /**
     * The margin restored when adjustInputHeight receives -1.
     */
    private var defaultMarginBottom = inputMarginBottom
    private var expanded = true

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        initViews()
        bindListeners()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.pxe_input_dialog_view, this)
        inputDesc = findViewById(R.id.et_desc)
        tvDelete = findViewById(R.id.tv_delete)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvOpenAll = findViewById(R.id.tv_open_all)
        tvIndex = findViewById(R.id.tv_index)
        rootView = findViewById(R.id.root_view)
        ivBottom = findViewById(R.id.iv_bottom)
        inputContainer = findViewById(R.id.fl_input_container)

        // Half the space between the reserved areas. For example, with a 2000px screen at 3x
        // density, (2000 - 324 - 186) / 2 = 745.
        inputMarginBottom = ((screenHeight - reservedTop - reservedBottom) / 2f).toInt()
        defaultMarginBottom = inputMarginBottom

        val lp = inputContainer.layoutParams as LinearLayout.LayoutParams
        lp.bottomMargin = inputMarginBottom
        inputContainer.layoutParams = lp
    }

    fun bind(info: MarkItemModel, count: Int) {
        model = info
        itemCount = count

        tvIndex.text = info.index.toString()
        inputDesc.setText(info.desc)
        updateConfirmState(info.desc)
        if (info.isConfirm) {
            tvIndex.setBackgroundResource(R.drawable.pxe_mark_view_confirmed)
        } else {
            tvIndex.setBackgroundResource(R.drawable.pxe_mark_view_un_confirm_bg)
        }
        // Places the caret after the text; a null desc puts it at 0.
        inputDesc.setSelection(info.desc?.length ?: 0)

        // The count label and bottom icon appear only when more than one item exists.
        if (count > 1) {
            tvOpenAll.text = "全部 $count 个"
            ivBottom.visibility = VISIBLE
            tvOpenAll.visibility = VISIBLE
        } else {
            tvOpenAll.visibility = GONE
            ivBottom.visibility = GONE
        }
        inputDesc.requestFocus()
    }

    private fun bindListeners() {
        listener?.let { callback ->
            tvDelete.setOnClickListener { callback.onDelete(model) }
            tvOpenAll.setOnClickListener { callback.onOpenAll(model) }
            tvConfirm.setOnClickListener {
                val text = inputDesc.text?.toString().orEmpty()
                // Whitespace-only text is ignored, so no onConfirm call is made.
                if (text.trim().isBlank()) {
                    return@setOnClickListener
                }
                callback.onConfirm(model, text)
            }
            rootView.setOnClickListener { callback.onRootClick(model) }
        }
        inputDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateConfirmState(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun updateConfirmState(s: String?) {
        // Null, empty or whitespace-only text disables confirm.
        tvConfirm.isEnabled = !s.isNullOrBlank()
    }

    // Lifts the input above the keyboard; -1 restores the default margin.
    fun adjustInputHeight(keyboardHeight: Int) {
        // The margin only grows here; a smaller keyboard height leaves the raised margin in place
        // until -1 resets it.
        if (keyboardHeight > inputMarginBottom) {
            // With several items, the reserved bottom area for the count row is also kept free.
            val offset = if (itemCount > 1) {
                reservedTop + reservedBottom
            } else {
                reservedTop
            }
            // Capped so the container stays below the reserved top. For example, with keyboard
            // 900, a 2000px screen and one item at 3x density: min(900, 1676) + 30 = 930.
            inputMarginBottom = min(keyboardHeight, screenHeight - offset) + DisplayUtils.dpToPx(10f)

            val lp = inputContainer.layoutParams as LinearLayout.LayoutParams
            lp.bottomMargin = inputMarginBottom
            inputContainer.layoutParams = lp
            invalidate()
        } else if (keyboardHeight == -1) {
            val lp = inputContainer.layoutParams as LinearLayout.LayoutParams
            lp.bottomMargin = defaultMarginBottom
            inputMarginBottom = defaultMarginBottom
            inputContainer.layoutParams = lp
        }
    }

    /**
     * Appends the candidate to the current text rather than replacing it, then moves the caret to
     * the end.
     */
    fun setDescByCandidate(desc: String) {
        val builder = StringBuilder(inputDesc.text?.toString() ?: "")
        builder.append(desc)
        inputDesc.setText(builder.toString())
        val length = builder.length
        inputDesc.setSelection(length)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only GONE drops focus; VISIBLE and INVISIBLE both request it again.
        if (visibility == GONE) {
            inputDesc.clearFocus()
        } else {
            inputDesc.requestFocus()
        }
    }

    interface Listener {
        fun onDelete(model: MarkItemModel)
        fun onOpenAll(model: MarkItemModel)
        fun onConfirm(model: MarkItemModel, text: String)
        fun onRootClick(model: MarkItemModel)
    }

    companion object
}
