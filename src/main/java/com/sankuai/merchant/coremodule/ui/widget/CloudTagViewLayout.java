/*
 * Wraps a CloudTagView and a bottom expand/collapse button in a white vertical layout, and
 * forwards its configuration calls to the inner tag view. The constructor inflates the layout,
 * reads the CloudTagView styleable attributes into the tag view, then wires listeners. The tag
 * view reports through TagBtnShowListener when the button should appear and whether it is
 * expanded, and the wrapper mirrors that in its icon, its text and the expanded field. A tap on
 * the button passes the stored flag back to the tag view's relayout and then to an optional
 * ClickListener.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

import java.util.List;

public class CloudTagViewLayout extends LinearLayout {
    /**
     * Static redirect slot read by every PatchProxy.isSupport check in this class; when a check
     * succeeds, the call goes through PatchProxy.accessDispatch instead of the local body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private CloudTagView tagListView;
    private ConstraintLayout bottomBtnLayout;
    private TextView btnText;
    private ImageView btnImage;
    /**
     * Optional callback for taps on the bottom button, set directly or through setClickListener;
     * while it is null a tap only relayouts the tags.
     */
    public ClickListener clickListener;
    /**
     * Last expand state reported by onExpandStateChanged, false until the first report, and read
     * when the bottom button is tapped.
     */
    private boolean expanded;

    /**
     * Chains to the three-argument constructor, which inflates and configures the view, so the
     * PatchProxy check that follows runs only after that work is done.
     */
    public CloudTagViewLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "e6bd0ee1dd06bbb5915cf894fa49a3ef", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "e6bd0ee1dd06bbb5915cf894fa49a3ef", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Chains to the three-argument constructor with a zero default style attribute; as in the
     * one-argument form, setup has already run by the time its own check is reached.
     */
    public CloudTagViewLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "61436b67f4f41a55b872a1e1ec2e8b55", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "61436b67f4f41a55b872a1e1ec2e8b55", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Only this constructor returns early on a dispatched call, which skips inflation, attribute
     * reading and listener setup.
     */
    public CloudTagViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "bf707de47bebd05ba5d1ab8bef0b97ce", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "bf707de47bebd05ba5d1ab8bef0b97ce", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Inflates with this as root, so the children attach to this layout and rootView is this
        // layout itself; every view found below is looked up in it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.platform_cloud_tag_view_layout, this);
        tagListView = rootView.findViewById(R.id.tag_list_view);

        bottomBtnLayout = rootView.findViewById(R.id.tag_bottom_btn_layout);
        btnText = rootView.findViewById(R.id.cloud_btn_text);
        btnImage = rootView.findViewById(R.id.cloud_btn_image);

        // Runs after super has applied the XML attributes, so this white color replaces any
        // background given there.
        setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));

        // When an attribute is absent the defaults apply: 20 px padding, a 20 px vertical tag
        // border, the platform_cloud_tag_item layout and no expand arrow. Each setter forwards to
        // tagListView, so these calls must come after the findViewById lookups above.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CloudTagView);
        setViewPadding(typedArray.getDimensionPixelSize(R.styleable.CloudTagView_tagPadding, 20));
        setTagMarginVer(typedArray.getDimensionPixelSize(R.styleable.CloudTagView_tagBorderVertical, 20));
        setTagResId(typedArray.getResourceId(R.styleable.CloudTagView_tagViewResId, R.layout.platform_cloud_tag_item));
        setShowBottomArrow(typedArray.getBoolean(R.styleable.CloudTagView_isShowExpand,false));
        // Returns the TypedArray to the framework, so it must not be read after this point.
        typedArray.recycle();

        // Listeners are attached last, after the attribute setters have configured the tag view.
        setupListeners();
    }

    /**
     * Connects the tag view's button callbacks to the bottom button, and the button's clicks back
     * to the tag view. The icons and strings are resolved once here and captured by the anonymous
     * classes.
     */
    private void setupListeners() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "870f6b642ed213d4bdc5b9e3b887b2a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "870f6b642ed213d4bdc5b9e3b887b2a6", new Class[0], Void.TYPE);
            return;
        }
        final int resIconDown = R.mipmap.platform_cloud_tag_expand;
        final int resIconUp = R.mipmap.platform_cloud_tag_up;
        final String downText = getResources().getString(R.string.platform_cloud_tag_down);
        final String upText = getResources().getString(R.string.platform_cloud_tag_up);
        // The tag view decides when the button appears and what state it shows; this wrapper only
        // mirrors those reports.
        tagListView.setTagBtnShowListener(new CloudTagView.TagBtnShowListener() {
            @Override
            public void onShowArrow() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d1ea85dbf8ff80d4b904cc076f065be1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d1ea85dbf8ff80d4b904cc076f065be1", new Class[0], Void.TYPE);
                } else {
                    // Shown with VISIBLE here and hidden with GONE in onHideArrow, so a hidden
                    // button takes no height in the vertical layout.
                    bottomBtnLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onExpandStateChanged(boolean expand) {
                if (PatchProxy.isSupport(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "2221e79799f59285fcd2842f3701bd84", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "2221e79799f59285fcd2842f3701bd84", new Class[]{Boolean.TYPE}, Void.TYPE);
                } else {
                    // The field, icon and label change together: expand = true shows the up icon
                    // with the up text, and false shows the down icon with the down text.
                    CloudTagViewLayout.this.expanded = expand;
                    btnImage.setImageResource(expand ? resIconUp : resIconDown);
                    btnText.setText(expand ? upText : downText);
                }
            }

            @Override
            public void onHideArrow() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a8db169069a546539c5f7416b4906b3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a8db169069a546539c5f7416b4906b3f", new Class[0], Void.TYPE);
                } else {
                    bottomBtnLayout.setVisibility(GONE);
                }
            }
        });
        // The click does not flip expanded itself; it passes the last reported state to relayout,
        // and any new state arrives through onExpandStateChanged.
        bottomBtnLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "f58066df4f05fef4e8fcc1b5ce0c52ce", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "f58066df4f05fef4e8fcc1b5ce0c52ce", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                tagListView.relayout(expanded);
                // expanded is read again after relayout returns, so any state report made during
                // relayout is what the listener receives.
                if (clickListener != null) {
                    clickListener.onItemClick(v, expanded);
                }
            }

        });

    }

    /**
     * Hands the tag strings and the selection listener straight to the tag view, which decides how
     * null or empty lists are handled.
     */
    public void setTags(List<String> tags, CloudTagView.TagSelectListener listener) {
        if (PatchProxy.isSupport(new Object[]{tags, listener}, this, quickRedirect, false, "6a768434d05d0be353b69e00e7a1f02f", 4611686018427387904L, new Class[]{List.class, CloudTagView.TagSelectListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tags, listener}, this, quickRedirect, false, "6a768434d05d0be353b69e00e7a1f02f", new Class[]{List.class, CloudTagView.TagSelectListener.class}, Void.TYPE);
        } else {
            tagListView.setTagList(tags, listener);
        }
    }

    /**
     * Forwards the flag unchanged to the tag view; this wrapper keeps no copy of it.
     */
    public void setDumpClick(boolean isEnable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "d63085749fbde79da05429a42fb35b60", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "d63085749fbde79da05429a42fb35b60", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            tagListView.setDumpClick(isEnable);
        }
    }

    /**
     * Also applied from the tagPadding attribute in the constructor; a later call replaces that
     * value.
     */
    public void setViewPadding(int padding) {
        if (PatchProxy.isSupport(new Object[]{new Integer(padding)}, this, quickRedirect, false, "0aa0293a104908bc0ef33a799ffb5e6e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(padding)}, this, quickRedirect, false, "0aa0293a104908bc0ef33a799ffb5e6e", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            tagListView.setViewPadding(padding);
        }
    }

    /**
     * Pixel value that defaults to 20 from tagBorderVertical when the view is built from XML; a
     * call here overrides it.
     */
    public void setTagMarginVer(int margin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(margin)}, this, quickRedirect, false, "c6987c97a86643fd6346a954b414d538", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(margin)}, this, quickRedirect, false, "c6987c97a86643fd6346a954b414d538", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            tagListView.setTagMarginVer(margin);
        }
    }

    /**
     * Layout resource used for each tag item, passed on unchanged; it defaults to
     * platform_cloud_tag_item from the constructor.
     */
    public void setTagResId(int tagResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tagResId)}, this, quickRedirect, false, "ba2c3df4e70ae71fa4480dfc9a5112bb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tagResId)}, this, quickRedirect, false, "ba2c3df4e70ae71fa4480dfc9a5112bb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            tagListView.setTagResId(tagResId);
        }
    }

    /**
     * Sets the tag view's arrow option; the bottom button's visibility still follows the
     * onShowArrow and onHideArrow callbacks, not this call.
     */
    public void setShowBottomArrow(boolean showArrow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showArrow ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "36715f7788eb52a76738406303b1fa71", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showArrow ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "36715f7788eb52a76738406303b1fa71", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            tagListView.setShowBottomArrow(showArrow);
        }
    }

    /**
     * Forwards the position to the tag view without checking it against the tag list.
     */
    public void setSelectPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, "117750dd5e7754786bf139c99440da60", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, "117750dd5e7754786bf139c99440da60", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            tagListView.setSelectPosition(position);
        }
    }

    /**
     * Forwards the line limit to the tag view, which decides when the expand button is reported.
     */
    public void setMaxLines(int lineCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(lineCount)}, this, quickRedirect, false, "70b26b4739dcd1ca5fd9c862c6f79e03", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(lineCount)}, this, quickRedirect, false, "70b26b4739dcd1ca5fd9c862c6f79e03", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            tagListView.setMaxLines(lineCount);
        }
    }

    /**
     * Receives the tapped button view and the expanded flag as read after relayout.
     */
    public interface ClickListener {
        void onItemClick(View view, boolean isExpanded);
    }

    /**
     * Replaces any previous listener; passing null turns the callback off.
     */
    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }
}
