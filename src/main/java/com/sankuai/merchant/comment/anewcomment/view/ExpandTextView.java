/*
 * Vertical layout showing a body text capped at maxLines with an end ellipsis, with a toggle label
 * under it that unfolds and folds the text. Overflow is either restored from an ExpandStateModel
 * passed to setContentText or measured by checkOverflow 200 ms after the text is set. Both paths
 * end in updateExpandView, which applies canExpand and expanded to the two TextViews and writes
 * them back into the model. A tap on the label reports the old state to ExpandCallback, flips
 * expanded and refreshes; a long press on the body copies it to the clipboard.
 */
package com.sankuai.merchant.comment.anewcomment.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.model.ExpandStateModel;
import com.sankuai.merchant.coremodule.tools.util.DisplayUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;

public class ExpandTextView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; when it is null a label tap still toggles the text and only the report is skipped.
     */
    public ExpandCallback callback;
    /**
     * Fetched in initViews and used only by the long-press copy on the body.
     */
    public ClipboardManager clipboardManager;
    /**
     * True only when checkOverflow found the last line the body can show ellipsized, or when
     * restored from the model; it decides whether the label is shown at all.
     */
    private boolean canExpand;
    private TextView contentView;
    private String contentText;
    private TextView expandView;
    /**
     * Set by setContentText and possibly null; when present it receives every state change through
     * syncStateToModel.
     */
    private ExpandStateModel expandStateModel;
    private boolean expanded;
    private String expandText;
    private String unexpandText;
    /**
     * Collapsed line cap, 6 unless the contentMaxLines attribute overrides it.
     */
    private int maxLines;

    /**
     * These static accessors let the anonymous listeners and the Runnable below reach private
     * state; setExpanded and setCanExpand return the value they assign.
     */
    public static TextView getContentView(ExpandTextView view) {
        return view.contentView;
    }

    public static boolean setExpanded(ExpandTextView view, boolean value) {
        return view.expanded = value;
    }

    public static boolean isExpanded(ExpandTextView view) {
        return view.expanded;
    }

    public static boolean setCanExpand(ExpandTextView view, boolean value) {
        return view.canExpand = value;
    }

    public static void refreshExpandState(ExpandTextView view) {
        view.updateExpandView();
    }

    public static int getMaxLines(ExpandTextView view) {
        return view.maxLines;
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "5b0f62fe714a93ff4540aae32c524b3e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "5b0f62fe714a93ff4540aae32c524b3e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The defaults are set before initViews so that the expandText, unexpandText and
            // contentMaxLines attributes read there replace them; expandText labels the expanded
            // state and unexpandText the collapsed one.
            this.expandText = "收起";
            this.unexpandText = "展开";
            this.maxLines = 6;
            this.initViews(context, attrs, defStyleAttr);
        }
    }

    public ExpandTextView(Context context) {
        // Chains to the two-argument constructor and from there to the three-argument one with
        // defStyleAttr 0, so initViews runs once whichever constructor is used.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "110528aa17998a2d00a1315708cc9a41", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "110528aa17998a2d00a1315708cc9a41", new Class[]{Context.class}, Void.TYPE);
        }

    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "36266888a6ea7e038131e466a8c9e259", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "36266888a6ea7e038131e466a8c9e259", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }

    }

    public void setCallback(ExpandCallback callback) {
        this.callback = callback;
    }

    public void setContentText(String text, ExpandStateModel stateModel) {
        if (PatchProxy.isSupport(new Object[]{text, stateModel}, this, changeQuickRedirect, false, "000e60640bcf123bfbc302feb97dbe45", 4611686018427387904L, new Class[]{String.class, ExpandStateModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, stateModel}, this, changeQuickRedirect, false, "000e60640bcf123bfbc302feb97dbe45", new Class[]{String.class, ExpandStateModel.class}, Void.TYPE);
        } else {
            this.contentText = text;
            this.expandStateModel = stateModel;
            // Restore path: with both flags present, the view takes them as they are, sets the
            // text and updates at once, with no measuring and no delay. If the model or either
            // flag is null, checkOverflow measures the new text, and the measured state is later
            // written back into this model when it is not null.
            if (stateModel != null && stateModel.isCanExpand() != null && stateModel.isExpand() != null) {
                this.canExpand = stateModel.isCanExpand();
                this.expanded = stateModel.isExpand();
                this.contentView.setText(text);
                this.updateExpandView();
            } else {
                this.checkOverflow();
            }
        }

    }

    public void setExpandText(String expandText, String unexpandText) {
        this.expandText = expandText;
        this.unexpandText = unexpandText;
    }

    public boolean getExpandState() {
        return this.expanded;
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "311b1d87cbcfae44b8e0457fb1f1d343", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "311b1d87cbcfae44b8e0457fb1f1d343", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.clipboardManager = (ClipboardManager) this.getContext().getSystemService("clipboard");
            this.setOrientation(LinearLayout.VERTICAL);
            int contentStyle = 0;
            int expandStyle = 0;
            Resources.Theme theme = context.getTheme();
            int contentTextStyleAttr = R.styleable.ExpandTextView_contentTextStyle;
            int expandTextStyleAttr = R.styleable.ExpandTextView_expandTextStyle;
            int contentTextAttr = R.styleable.ExpandTextView_contentText;
            int contentMaxLinesAttr = R.styleable.ExpandTextView_contentMaxLines;
            int expandTextAttr = R.styleable.ExpandTextView_expandText;
            int unexpandTextAttr = R.styleable.ExpandTextView_unexpandText;
            TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.ExpandTextView, defStyleAttr, 0);

            // The TypedArray lists only attributes that are actually set, so getIndex walks just
            // those; any attribute not set keeps the default from the constructor.
            for (int i = 0; i < array.length(); ++i) {
                int index = array.getIndex(i);
                if (index == contentTextStyleAttr) {
                    contentStyle = array.getResourceId(index, 0);
                }

                if (index == expandTextStyleAttr) {
                    expandStyle = array.getResourceId(index, 0);
                }

                if (index == contentTextAttr) {
                    this.contentText = array.getString(index);
                }

                if (index == contentMaxLinesAttr) {
                    this.maxLines = array.getInteger(index, 6);
                }

                if (index == expandTextAttr) {
                    this.expandText = array.getString(index);
                }

                if (index == unexpandTextAttr) {
                    this.unexpandText = array.getString(index);
                }
            }

            // Recycled once all values are read, before the child views are built.
            array.recycle();
            // The content style resource is passed as the default style here and is also applied
            // below as the text appearance.
            this.contentView = new TextView(context, null, contentStyle);
            this.contentView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onViewAttachedToWindow(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9b8909c82bb038b15b445bc6f6b830b4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9b8909c82bb038b15b445bc6f6b830b4", new Class[]{View.class}, Void.TYPE);
                    } else if (ExpandTextView.getContentView(ExpandTextView.this).isEnabled()) {
                        ExpandTextView.getContentView(ExpandTextView.this).setEnabled(false);
                        ExpandTextView.getContentView(ExpandTextView.this).setEnabled(true);
                    }

                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
            // An end ellipsis combined with a line cap is what lets checkOverflow detect
            // truncation through getEllipsisCount on the last line.
            this.contentView.setEllipsize(TextUtils.TruncateAt.END);
            this.contentView.setMaxLines(this.maxLines);
            // Adds 2 dp of extra space between lines, with a multiplier of 1.
            this.contentView.setLineSpacing(DisplayUtils.dp2px(this.getContext(), 2.0F), 1.0F);
            this.contentView.setOnLongClickListener(new OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "524ae27e7e70720dd222b0a2eaafb843", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "524ae27e7e70720dd222b0a2eaafb843", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
                    } else {
                        // Copies the displayed text, using it as both the clip label and the
                        // content, then confirms with a toast; returning true consumes the long
                        // press.
                        CharSequence text = ExpandTextView.getContentView(ExpandTextView.this).getText();
                        ExpandTextView.this.clipboardManager.setPrimaryClip(ClipData.newPlainText(text, text));
                        ToastUtils2.showToast(ExpandTextView.this.getContext(), "复制成功");
                        return true;
                    }
                }
            });
            this.expandView = new TextView(context, null, expandStyle);
            this.expandView.setPadding(0, DisplayUtils.dp2px(this.getContext(), 5.0F), 0, 0);
            // setTextAppearance(int) exists only from API 23 (M); older versions need the overload
            // that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.contentView.setTextAppearance(contentStyle);
                this.expandView.setTextAppearance(expandStyle);
            } else {
                this.contentView.setTextAppearance(context, contentStyle);
                this.expandView.setTextAppearance(context, expandStyle);
            }

            this.expandView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fa8674db1e08d6c9a1ab480a6ac005b9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fa8674db1e08d6c9a1ab480a6ac005b9", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // The callback sees the state from before the toggle: tapping the label of
                        // a collapsed body reports false, then expanded becomes true and the body
                        // unfolds.
                        if (ExpandTextView.this.callback != null) {
                            ExpandTextView.this.callback.onExpandClick(ExpandTextView.isExpanded(ExpandTextView.this), view);
                        }

                        ExpandTextView.setExpanded(ExpandTextView.this, !ExpandTextView.isExpanded(ExpandTextView.this));
                        ExpandTextView.refreshExpandState(ExpandTextView.this);
                    }

                }
            });
            // The body is added first, so the label sits under it; checkOverflow then measures any
            // contentText that came from the XML attribute.
            this.addView(this.contentView);
            this.addView(this.expandView);
            this.checkOverflow();
        }
    }

    private void updateExpandView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fcdb606f635341c7337b3638a0ad1de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fcdb606f635341c7337b3638a0ad1de", new Class[0], Void.TYPE);
        } else {
            // Example with maxLines 6: canExpand true and expanded true show the label with
            // expandText and lift the cap to Integer.MAX_VALUE. canExpand true and expanded false
            // show unexpandText with 6 lines. canExpand false hides the label and keeps 6 lines,
            // whatever expanded holds.
            this.expandView.setVisibility(this.canExpand ? View.VISIBLE : View.GONE);
            this.expandView.setText(this.expanded ? this.expandText : this.unexpandText);
            if (this.canExpand) {
                this.contentView.setMaxLines(this.expanded ? Integer.MAX_VALUE : this.maxLines);
            } else {
                this.contentView.setMaxLines(this.maxLines);
            }

            // Every update, whether from a tap, a restore or a measurement, ends by writing the
            // state back to the model.
            this.syncStateToModel();
        }
    }

    private void checkOverflow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "691bcfb0793285e30b46ed9904765f99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "691bcfb0793285e30b46ed9904765f99", new Class[0], Void.TYPE);
        } else {
            // The text is set now, but its Layout is read in a Runnable posted 200 ms later; if
            // the view still has no Layout by then, the state stays unchanged and no retry is
            // scheduled.
            this.contentView.setText(this.contentText);
            this.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5fcca9c810c191d47b58e41c0e78a7c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5fcca9c810c191d47b58e41c0e78a7c5", new Class[0], Void.TYPE);
                    } else {
                        Layout layout = ExpandTextView.getContentView(ExpandTextView.this).getLayout();
                        if (layout != null) {
                            int lineCount = layout.getLineCount();
                            // Expandable only when the last visible line is ellipsized
                            if (lineCount >= ExpandTextView.getMaxLines(ExpandTextView.this)) {
                                // Turns the count into the zero-based index of the last line.
                                // Example: with maxLines 6, a text needing 9 lines lays out 6
                                // lines and index 5 carries an ellipsis, so canExpand becomes
                                // true. A text of exactly 6 lines has no ellipsis, and a 3-line
                                // text falls to the else branch; both leave canExpand false.
                                --lineCount;
                                int ellipsisCount = layout.getEllipsisCount(lineCount);
                                if (ellipsisCount > 0) {
                                    // Every branch resets expanded to false, so a fresh
                                    // measurement always starts collapsed.
                                    ExpandTextView.setExpanded(ExpandTextView.this, false);
                                    ExpandTextView.setCanExpand(ExpandTextView.this, true);
                                } else {
                                    ExpandTextView.setExpanded(ExpandTextView.this, false);
                                    ExpandTextView.setCanExpand(ExpandTextView.this, false);
                                }
                            } else {
                                ExpandTextView.setExpanded(ExpandTextView.this, false);
                                ExpandTextView.setCanExpand(ExpandTextView.this, false);
                            }

                            ExpandTextView.refreshExpandState(ExpandTextView.this);
                        }

                    }
                }
            }, 200L);
        }
    }

    private void syncStateToModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "312272d3819c18c79b581c7435e8bc02", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "312272d3819c18c79b581c7435e8bc02", new Class[0], Void.TYPE);
        } else {
            // With a model present, a later setContentText given that model can take the restore
            // path instead of measuring again.
            if (this.expandStateModel != null) {
                this.expandStateModel.setCanExpand(this.canExpand);
                this.expandStateModel.setExpand(this.expanded);
            }

        }
    }

    /**
     * Receives the expanded state as it was before the tap, together with the tapped label view.
     */
    public interface ExpandCallback {
        void onExpandClick(boolean expanded, View view);
    }
}
