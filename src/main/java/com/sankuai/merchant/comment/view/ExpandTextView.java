/*
 * A vertical layout that pairs a text view, cut to a line limit with an end ellipsis, with a
 * button that switches between the limited and the full text. Setting content either measures
 * truncation after a 200 ms delay in checkEllipsis or, when a state model carries both flags,
 * reuses the saved canExpand and expanded values without measuring. updateExpandViews applies
 * those flags to the button's visibility, its label and the line limit, then writes them back to
 * the model through syncStateModel, so a reused list row can restore its state. Long-pressing the
 * text copies it to the clipboard.
 */
package com.sankuai.merchant.comment.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.model.ExpandStateModel;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;

public class ExpandTextView extends LinearLayout {

    public interface OnExpandListener {

        void onExpandChanged(boolean expand, View v);
    }

    /**
     * Receives the state from before each toggle, not the new one.
     */
    public OnExpandListener callback;

    /**
     * contentText 默认最大行
     */
    private int maxLines = 6;
    /**
     * 内容 TextView
     */
    private TextView contentTextView;
    /**
     * 收起/展开 按钮
     */
    private TextView expandButton;

    /**
     * 内容text
     */
    private String contentText;
    private Spanned spannedContentText;
    /**
     * Each content setter sets this flag, and checkEllipsis uses it to choose which of the two
     * text fields to display.
     */
    private boolean spanned;

    /**
     * 是否展开成功
     */
    private boolean expanded;

    /**
     * 是否可以展开的标识
     */
    private boolean canExpand;

    /**
     * 是否可以展开的标识viewModel
     */
    private ExpandStateModel expandStateModel;


    /**
     * 收起 文字显示
     */
    private String expandText = "收起";
    /**
     * 展开 文字显示
     */
    private String unexpandText = "展开";

    public ClipboardManager clipboardManager;
    static {
        com.meituan.android.paladin.b.a("922ae201c9c1edc79aac5f24d2f60e5f");
    }

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 设置展开、收起回调函数
     */
    public void setCallback(OnExpandListener callback) {
        this.callback = callback;
    }

    /**
     * 设置文本内容
     *
     * @param contentText     文本内容
     * @param expandStateModel 如果采用 recyclerView，需要一个stateMode 进行记录状态
     */
    public void setContentText(String contentText, @Nullable ExpandStateModel expandStateModel) {
        this.contentText = contentText;
        this.expandStateModel = expandStateModel;
        spanned = false;
        // Measurement runs when there is no model or either flag is still null. Otherwise the
        // saved flags are applied without measuring, so they must have been recorded for this same
        // text.
        if (expandStateModel == null || expandStateModel.isCanExpand() == null || expandStateModel.isExpand() == null) {
            this.contentTextView.setMaxLines(maxLines);
            checkEllipsis();
        } else {
            // Unboxing is safe here because the condition above already excluded null flags.
            canExpand = expandStateModel.isCanExpand();
            expanded = expandStateModel.isExpand();
            contentTextView.setText(this.contentText);
            updateExpandViews();
        }
    }

    public void setSpannedContentText(Spanned text, @Nullable ExpandStateModel expandStateModel) {
        this.spannedContentText = text;
        this.expandStateModel = expandStateModel;
        spanned = true;
        if (expandStateModel == null || expandStateModel.isCanExpand() == null || expandStateModel.isExpand() == null) {
            this.contentTextView.setMaxLines(maxLines);
            checkEllipsis();
        } else {
            canExpand = expandStateModel.isCanExpand();
            expanded = expandStateModel.isExpand();
            contentTextView.setText(this.spannedContentText);
            updateExpandViews();
        }
    }

    /**
     * 设置 展开 收起 显示文字
     */
    public void setExpandText(String expandText, String unexpandText) {
        this.expandText = expandText;
        this.unexpandText = unexpandText;
    }

    /**
     * @return 返回当前展开、收起状态
     */
    public boolean getExpandState() {
        return expanded;
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        setOrientation(LinearLayout.VERTICAL);
        // indices below follow the order of this attribute array
        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs,
                        new int[]{R.attr.contentMaxLines, R.attr.contentText, R.attr.contentTextStyle,
                                R.attr.expandText, R.attr.expandTextStyle, R.attr.unexpandText}, defStyleAttr, 0);
        int contentStyle = 0;
        int expandStyle = 0;
        // Only attributes actually set are visited, so any missing one keeps its field default:
        // six lines, or the built-in button labels.
        for (int i = 0; i < typedArray.length(); i++) {
            int type = typedArray.getIndex(i);
            if (type == 2) {
                contentStyle = typedArray.getResourceId(type, 0);
            }
            if (type == 4) {
                expandStyle = typedArray.getResourceId(type, 0);
            }
            if (type == 1) {
                contentText = typedArray.getString(type);
            }
            if (type == 0) {
                maxLines = typedArray.getInteger(type, 6);
            }
            if (type == 3) {
                expandText = typedArray.getString(type);
            }
            if (type == 5) {
                unexpandText = typedArray.getString(type);
            }
        }
        typedArray.recycle();
        // The style id, which is 0 when unset, is passed as the default style attribute and is
        // also applied as a text appearance below.
        contentTextView = new TextView(context, null, contentStyle);
        contentTextView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Only an enabled view is switched off and back on at attach, so a disabled view
                // stays disabled.
                if (contentTextView.isEnabled()) {
                    contentTextView.setEnabled(false);
                    contentTextView.setEnabled(true);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        contentTextView.setEllipsize(TextUtils.TruncateAt.END);
        contentTextView.setMaxLines(maxLines);
        contentTextView.setLineSpacing(DensityUtils.dp2px(getContext(), 2.0F), 1.0F);
        contentTextView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CharSequence txt = contentTextView.getText();
                // The displayed text is used as both the clip label and the clip content, so spans
                // set through setSpannedContentText go to the clipboard too.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(txt, txt));
                ToastUtils2.show(getContext(), "复制成功");
                return true;
            }
        });
        expandButton = new TextView(context, null, expandStyle);
        expandButton.setPadding(0, DensityUtils.dp2px(getContext(), 5.0F), 0, 0);
        // The single-argument setTextAppearance exists only from API 23, so older devices use the
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentTextView.setTextAppearance(contentStyle);
            expandButton.setTextAppearance(expandStyle);
        } else {
            contentTextView.setTextAppearance(context, contentStyle);
            expandButton.setTextAppearance(context, expandStyle);
        }
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener sees the state from before the flip: a click while collapsed calls
                // it with false, and expanded then becomes true.
                if (callback != null) {
                    callback.onExpandChanged(expanded, v);
                }
                expanded = !expanded;
                updateExpandViews();
            }
        });
        addView(contentTextView);
        addView(expandButton);
        // At construction this shows contentText from the XML attribute, if one was given, and
        // measures it like any later content.
        checkEllipsis();
    }

    private void updateExpandViews() {
        expandButton.setVisibility(canExpand ? VISIBLE : GONE);
        expandButton.setText(expanded ? expandText : unexpandText);
        if (canExpand) {
            // Integer.MAX_VALUE removes the limit so the whole text is shown while expanded.
            contentTextView.setMaxLines(expanded ? Integer.MAX_VALUE : maxLines);
        } else {
            contentTextView.setMaxLines(maxLines);
        }
        syncStateModel();
    }

    /**
     * 检查文字收缩
     */
    private void checkEllipsis() {
        if (spanned) {
            contentTextView.setText(spannedContentText);
        } else {
            contentTextView.setText(contentText);
        }
        // The delay gives the view time to lay out the new text. If there is still no layout when
        // it runs, nothing is updated and the previous flags and button stay as they were.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout layout = contentTextView.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    // Truncation is detected from the ellipsis on the last visible line. For
                    // example, with maxLines 6, text that would wrap to nine lines lays out as six
                    // lines with an ellipsis, so the button is shown. Text of exactly six lines
                    // has no ellipsis, so the button is hidden. Either way, new content always
                    // starts collapsed.
                    if (lines >= maxLines && layout.getEllipsisCount(lines - 1) > 0) {
                        expanded = false;
                        canExpand = true;
                    } else {
                        expanded = false;
                        canExpand = false;
                    }
                    updateExpandViews();
                }
            }
        }, 200);
    }

    /**
     * 同步状态的ViewModel(recyclerView 复用时，不用每次都需要去重算状态)
     */
    private void syncStateModel() {
        // With no model, the state lives only in this view and is recomputed whenever content is
        // set.
        if (expandStateModel != null) {
            expandStateModel.setCanExpand(canExpand);
            expandStateModel.setExpand(expanded);
        }
    }
}
