/*
 * Shows a block of text cut to a set number of lines, with an overlaid label that expands it to
 * full height or collapses it again. The constructors read style attributes and build both text
 * views in initViews. setContentText stores the text and calls updateContent, which waits for
 * layout, counts the lines and sets the expandable and expanded flags. applyState then turns those
 * two flags into label visibility, label text and the line limit. Tapping the label reports the
 * current state to the callback before flipping it, and a long press on the text copies it to the
 * clipboard.
 */
package com.sankuai.merchant.home.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;

/**
 * 首页文字展示组件 可标记超出行数 扩展行数
 */
public class HomeExpandTextView extends RelativeLayout {

    /**
     * Line limit for the collapsed state; initViews replaces it with the contentMaxLines
     * attribute, whose default is also 4.
     */
    private int maxLines = 4;
    private TextView contentView;
    private TextView expandView;
    private String contentText;
    private String collapseText = "收起";
    private String expandText = "更多";
    /**
     * True while the full text is shown; updateContent resets it to false each time the text is
     * laid out again.
     */
    private boolean expanded;
    /**
     * True only when the laid-out text has more lines than maxLines; it decides whether the label
     * is shown at all.
     */
    private boolean expandable;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("f5475e133bcfcc9c56ae5317c17d4358");
    }
    /**
     * The one- and two-argument constructors delegate down to the three-argument one, so initViews
     * has already run when their own patch check executes, and an early return there skips nothing
     * else.
     */
    public HomeExpandTextView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context},
                this, changeQuickRedirect, false, "b2404f8a41ebbf644839e265d72e3689",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context},
                    this, changeQuickRedirect, false,
                    "b2404f8a41ebbf644839e265d72e3689");
            return;
        }
    }
    /**
     * Filled in initViews and used only by the long-press copy on the content view.
     */
    public ClipboardManager clipboardManager;

    public HomeExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs},
                this, changeQuickRedirect, false, "8c586513690bcf694364b722388eb0d9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs},
                    this, changeQuickRedirect, false,
                    "8c586513690bcf694364b722388eb0d9");
            return;
        }
    }

    /**
     * When PatchProxy.isSupport reports a dispatch, the call goes to accessDispatch and initViews
     * is skipped; every method here follows that same guard pattern.
     */
    public HomeExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)},
                this, changeQuickRedirect, false, "8657b2e745d6bb39c68bb6893e1e43b1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)},
                    this, changeQuickRedirect, false,
                    "8657b2e745d6bb39c68bb6893e1e43b1");
            return;
        }
        initViews(context, attrs, defStyleAttr);
    }
    /**
     * May stay null; both click listeners check for null before calling it.
     */
    public ExpandCallback callback;

    public interface ExpandCallback {
        /**
         * isExpand carries the state before the toggle, so a tap on a collapsed view passes false
         * and the view then expands.
         */
        void onExpandClick(boolean isExpand, View view);

        void onContentClick();
    }

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void setCallback(ExpandCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置文字
     *
     * @param contentText 文字
     */
    public void setContentText(String contentText) {
        if (PatchProxy.isSupport(new Object[]{contentText},
                this, changeQuickRedirect, false, "a238f9e5ba0704b1e539b5838ef88a9c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{contentText},
                    this, changeQuickRedirect, false,
                    "a238f9e5ba0704b1e539b5838ef88a9c");
            return;
        }
        // updateContent resets expanded to false after the next layout, so new text always starts
        // collapsed.
        this.contentText = contentText;
        updateContent();
    }

    private void initViews(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)},
                this, changeQuickRedirect, false, "ca54c58141be3b6815d23017cda1d1d0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)},
                    this, changeQuickRedirect, false,
                    "ca54c58141be3b6815d23017cda1d1d0");
            return;
        }
        // Must be set before any long press, because the copy handler uses it without a null
        // check.
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                new int[]{R.attr.contentMaxLines, R.attr.contentText, R.attr.contentTextStyle,
                        R.attr.expandText, R.attr.expandTextStyle, R.attr.unexpandText}, defStyleAttr, 0
        );
        // Index 2 (contentTextStyle) and index 4 (expandTextStyle) are style resource ids; 0 when
        // unset.
        int contentTextAppearance = typedArray.getResourceId(2, 0);
        int expandTextAppearance = typedArray.getResourceId(4, 0);
        // The indices below are positions in the attribute array above, so reordering that array
        // means updating every index. When an attribute is not set, getString gives null; the
        // label texts then keep their initial values.
        contentText = typedArray.getString(1);
        maxLines = typedArray.getInteger(0, 4);
        // The collapse label comes from index 3 and the expand label from index 5; each keeps its
        // field default when the attribute has no value.
        collapseText = typedArray.hasValue(3) ? typedArray.getString(3) : collapseText;
        expandText = typedArray.hasValue(5) ? typedArray.getString(5) : expandText;
        typedArray.recycle();

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The content style id is given as the default style attribute here and applied again as
        // text appearance further down.
        contentView = new TextView(context, null, contentTextAppearance);
        contentView.setId(R.id.home_comment_content);
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (PatchProxy.isSupport(new Object[]{v},
                        this, changeQuickRedirect, false, "972deb0b4560846e27801b8d8632f1b6",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v},
                            this, changeQuickRedirect, false,
                            "972deb0b4560846e27801b8d8632f1b6");
                    return;
                    }
                // The enabled state is toggled off and on only when the view is already enabled,
                // so a disabled view stays disabled.
                if (contentView.isEnabled()){
                    contentView.setEnabled(false);//设置控件不可用
                    contentView.setEnabled(true);//设置为可用
                }

            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        // This first limit holds until the posted measurement in updateContent calls applyState.
        contentView.setMaxLines(maxLines);
        // Adds 4dp between lines with a multiplier of 1, so line height is the font height plus
        // 4dp.
        contentView.setLineSpacing(DensityUtils.dp2px(getContext(),4), 1);
        contentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v},
                        this, changeQuickRedirect, false, "3363636fd8a2baa194bbd470946a41e4",
                        4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v},
                            this, changeQuickRedirect, false,
                            "3363636fd8a2baa194bbd470946a41e4");
                }
                CharSequence text = contentView.getText();
                // The copied text serves as both the clip label and the clip content.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(text, text));
                ToastUtils2.show(getContext(),"复制成功");
                // Returning true consumes the long press, so the click listener does not also fire
                // and reach onContentClick.
                return true;
            }
        });
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v},
                        this, changeQuickRedirect, false, "0bd28e6f3604a325cf204090d115eb10",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v},
                            this, changeQuickRedirect, false,
                            "0bd28e6f3604a325cf204090d115eb10");
                    return;
                        }
                if (callback == null) {
                    return;
                }
                callback.onContentClick();
            }
        });


        // The label sits over the bottom-right corner of the content view, on top of its last
        // visible line, because both are children of this RelativeLayout.
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(ALIGN_BOTTOM, R.id.home_comment_content);
        params1.addRule(ALIGN_RIGHT, R.id.home_comment_content);
        expandView = new TextView(context, null, expandTextAppearance);
        expandView.setBackgroundResource(R.mipmap.home_comment_morebg);
        // Padding is 15dp left, 5dp right and 4dp bottom; the bottom value equals the extra line
        // spacing given to the content.
        expandView.setPadding(DensityUtils.dp2px(getContext(),15),0,DensityUtils.dp2px(getContext(),5),DensityUtils.dp2px(getContext(),4));

        // The setTextAppearance overload without a Context exists only from API 23, so older
        // devices use the Context form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentView.setTextAppearance(contentTextAppearance);
            expandView.setTextAppearance(expandTextAppearance);
        } else {
            contentView.setTextAppearance(context, contentTextAppearance);
            expandView.setTextAppearance(context, expandTextAppearance);
        }
        //只在内容超出最大行才显示
        expandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v},
                        this, changeQuickRedirect, false, "29077bbfa6dfc757124e373953d2b871",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v},
                            this, changeQuickRedirect, false,
                            "29077bbfa6dfc757124e373953d2b871");
                    return;
                        }
                // The callback sees the old state; the flag is flipped and applied only
                // afterwards.
                if (callback != null) {
                    callback.onExpandClick(expanded, v);
                }
                expanded = !expanded;
                applyState();
            }
        });

        // Content is added first so the label is drawn above it.
        addView(contentView, params);
        addView(expandView, params1);
        // Runs after both views exist, because updateContent writes to contentView and applyState
        // writes to expandView; it shows any text given by the contentText attribute.
        updateContent();
    }


    /**
     * Turns expandable and expanded into the view state. With maxLines 4 and text of 7 lines,
     * collapsed shows 4 lines plus the expand label, and expanded lifts the limit to
     * Integer.MAX_VALUE and shows the collapse label. Text that fits keeps the limit at maxLines
     * and hides the label.
     */
    private void applyState() {
        if (PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect, false, "4848f54fc0f4bb920ef6bbdd88f3907a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0],
                    this, changeQuickRedirect, false,
                    "4848f54fc0f4bb920ef6bbdd88f3907a");
            return;
                }
        expandView.setVisibility(expandable ? VISIBLE : GONE);
        expandView.setText(expanded ? collapseText : expandText);
        if (expandable) {
            // Integer.MAX_VALUE removes the line limit, so the content view grows to the full text
            // height.
            contentView.setMaxLines(expanded ? Integer.MAX_VALUE : maxLines);
        } else {
            contentView.setMaxLines(maxLines);
        }

    }

    private void updateContent() {
        if (PatchProxy.isSupport(new Object[0],
                this, changeQuickRedirect, false, "5cacb883c8c36a8fd8cbf6c211f9004c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0],
                    this, changeQuickRedirect, false,
                    "5cacb883c8c36a8fd8cbf6c211f9004c");
            return;
                }
        // The text is set at once, but the line count is only known after layout, which is why the
        // check is posted.
        contentView.setText(contentText);
        // The runnable runs on the view's message queue, after the pending layout pass, so
        // getLayout usually reflects the new text.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0],
                        this, changeQuickRedirect, false, "3eed3213051a08e4e88c14f44be5e92c",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0],
                            this, changeQuickRedirect, false,
                            "3eed3213051a08e4e88c14f44be5e92c");
                    return;
                        }
                Layout layout = contentView.getLayout();
                // Before the first layout getLayout returns null; then nothing changes and the
                // flags keep their previous values.
                if (layout != null) {
                    // The comparison is strict: text of exactly maxLines lines is not expandable,
                    // while one more line is.
                    if (layout.getLineCount() > maxLines) {
                        expanded = false;
                        expandable = true;
                    } else {
                        expanded = false;
                        expandable = false;
                    }
                    // Called only when a layout was found, so the visible state always matches the
                    // measured line count.
                    applyState();
                }
            }
        });
    }
}
