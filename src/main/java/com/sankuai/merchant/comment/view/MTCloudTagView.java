/*
 * A tag cloud that turns comment tags into selectable TextViews and wraps them into rows, folding
 * rows beyond maxLines unless the group is expanded. setTags and setOnTagSelectListener convert
 * their models to Label objects and pass them to addTagGroup, which replaces every child and
 * tagGroups with one TagGroup of new tag views. Placement happens while measuring: onMeasure calls
 * computeHeight, which runs layoutGroup to position each child, detach folded tags and add an
 * arrow. Tapping the arrow calls toggleGroup, which flips the expanded flag, re-adds the tag views
 * and requests a new measure pass. The tag click handlers share selectedView to track the current
 * selection.
 */
package com.sankuai.merchant.comment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.data.Label;
import com.sankuai.merchant.comment.model.CommentTagModel;
import com.sankuai.merchant.platform.utils.ColorTextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 评论标签云
 */

public class MTCloudTagView extends ViewGroup {

    /**
     * Checked by PatchProxy.isSupport at the start of most methods; when that call reports true
     * the method's own body is skipped and accessDispatch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 多行显示相互间距
     */
    private int itemBorderVertical;
    /**
     * 标签区域的水平偏移
     */
    private int itemBorderHorizontal;
    /**
     * 标签之间的间距
     */
    private int viewPadding;
    /**
     * 标签是否可重复点击,默认可以
     */
    private boolean dumpClickable;
    /**
     * 标签折叠后的行数
     */
    private int maxLines;
    /**
     * Layout inflated for each tag; addTagGroup casts the result to TextView, so its root must be
     * one. Defaults to layoutResId.
     */
    private int tagResId;
    private LayoutInflater inflater;
    /**
     * Holds at most one group after addTagGroup, which clears the list before adding.
     */
    private List<TagGroup> tagGroups;
    /**
     * 默认选中的TAG VIEW
     */
    private int selectedPosition;
    /**
     * 是否是展开状态，ViewGroup全局唯一
     */
    private boolean expanded;
    /**
     * When true, layoutGroup adds an arrow under a group that overflowed while expanded or lost
     * tags to folding.
     */
    private boolean showBottomArrow;
    private TextView moreView;
    private String endText;
    private boolean showEndText;
    /**
     * viewWidth is set in onMeasure and bounds each row in layoutGroup, whose local rowIndex
     * shadows this field.
     */
    private int rowIndex, columnIndex, viewWidth;
    /**
     * 当前选中的TAG VIEW
     */
    public TextView selectedView;
    /**
     * Fallback for tagResId, resolved in the static block below.
     */
    private static final int layoutResId;

    /**
     * Static accessor the tag click handlers use to read dumpClickable.
     */
    public static boolean isDumpClickable(MTCloudTagView view) {
        return view.dumpClickable;
    }

    public void setShowBottomArrow(boolean showBottomArrow) {
        this.showBottomArrow = showBottomArrow;
    }

    /**
     * Takes effect on the next measure pass, when layoutGroup compares its row count with it.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * Read in addTagGroup, so it must be set before the tags are added to change the initial
     * selection.
     */
    public void setSelectPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public MTCloudTagView(Context context) {
        // Chains through the two- and three-argument constructors, where fields and attributes are
        // set up.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "37a8550836d1349aedeb2fb69cc850f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "37a8550836d1349aedeb2fb69cc850f0");
        }
    }

    public MTCloudTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f193906fe0e70b5a44f6f4f8da680c22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f193906fe0e70b5a44f6f4f8da680c22");
        }
    }

    public MTCloudTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "9f1751fb7b8a8ef2f4380a25e52c371c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "9f1751fb7b8a8ef2f4380a25e52c371c");
            return;
        }
        // Defaults: two folded rows, first tag preselected, collapsed, repeat taps allowed, no
        // arrow.
        this.maxLines = 2;
        this.rowIndex = 0;
        this.columnIndex = 0;
        this.moreView = null;
        this.tagGroups = new ArrayList();
        this.selectedPosition = 0;
        this.expanded = false;
        this.dumpClickable = true;
        this.showBottomArrow = false;
        this.inflater = LayoutInflater.from(context);
        // -1 is the ARGB int 0xFFFFFFFF, an opaque white background.
        this.setBackgroundColor(-1);
        // The indices read below follow this array's order: 0 tagEndText, 1 horizontal offset, 2
        // vertical gap, 3 tagResId, 4 tagShowEndText, 6 tagViewPadding; index 5, tagTextColor, is
        // not read here.
        TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, new int[]{R.attr.tagEndText, R.attr.tagItemBorderHorizontal, R.attr.tagItemBorderVertical, R.attr.tagResId, R.attr.tagShowEndText, R.attr.tagTextColor, R.attr.tagViewPadding}, defStyleAttr, defStyleAttr);
        // Pixel defaults when the attribute is absent: padding 6, horizontal offset 8, vertical
        // gap 5.
        this.viewPadding = array.getDimensionPixelSize(6, 6);
        this.itemBorderHorizontal = array.getDimensionPixelSize(1, 8);
        this.itemBorderVertical = array.getDimensionPixelSize(2, 5);
        this.showEndText = array.getBoolean(4, true);
        this.endText = array.getString(0);
        this.tagResId = array.getResourceId(3, layoutResId);
        // Releases the TypedArray after every read; nothing may be read from it afterwards.
        array.recycle();
    }

    public void setDumpClick(boolean dumpClickable) {
        this.dumpClickable = dumpClickable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "7dbddff9d7c54344b8278fb18f719274", 4611686018427387904L)) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Children are measured first so layoutGroup can read their measured sizes.
            this.measureChildren(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = this.viewWidth;
            int measuredHeight;
            // 1073741824 is MeasureSpec.EXACTLY; with an exact height, computeHeight is skipped,
            // so layoutGroup does not place the children in this pass.
            if (heightMode == 1073741824) {
                measuredHeight = heightSize;
            } else {
                measuredHeight = this.computeHeight(widthMeasureSpec, heightMeasureSpec);
            }

            this.setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "7dbddff9d7c54344b8278fb18f719274");
        }
    }

    private int computeHeight(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "9a23db3195576274120a70100623d7fa", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "9a23db3195576274120a70100623d7fa");
        } else {
            // Starts from the vertical gap and adds each group's returned bottom edge; with the
            // trace in layoutGroup returning 91 and a gap of 5, the height is 96.
            int height = this.itemBorderVertical;

            for (int i = 0; i < this.tagGroups.size(); ++i) {
                height += this.layoutGroup(0, height, widthMeasureSpec, heightMeasureSpec, this.tagGroups.get(i));
            }

            return height;
        }
    }

    /**
     * Does nothing; children get their positions from layoutGroup, which runs while measuring.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * 逐个排布标签，超出宽度时换行，折叠时超出最大行数的标签被移除
     */
    private int layoutGroup(int left, int top, int widthMeasureSpec, int heightMeasureSpec, final TagGroup group) {
        if (PatchProxy.isSupport(new Object[]{left, top, widthMeasureSpec, heightMeasureSpec, group}, this, changeQuickRedirect, false, "015331473306c814d35b444e65ce9160", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{left, top, widthMeasureSpec, heightMeasureSpec, group}, this, changeQuickRedirect, false, "015331473306c814d35b444e65ce9160");
        } else {
            // Set when a tag overflows while expanded or is detached while folded; wraps within
            // maxLines skip it through the continue.
            boolean haveMoreView = false;
            // Counts this group's rows, starting at the first; shadows the field of the same name.
            int rowIndex = 1;

            for (int i = 0; i < group.getViews().size(); ++i) {
                View view = (View) group.getViews().get(i);
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                // left tracks the current tag's right edge before the horizontal offset is added.
                left += this.viewPadding;
                left += width;
                // Only the first tag sets the row bottom: if the starting top is smaller than the
                // tag height, top becomes height plus padding; otherwise it moves down by the
                // height.
                if (i == 0) {
                    if (top - height < 0) {
                        top = height + this.viewPadding;
                    } else {
                        top += height;
                    }
                }

                // Example with padding 6, offset 8, width 300 and tags 100 wide and 40 high,
                // starting top 5: the first tag gives left 106 and top 46, fits since 120 ≤ 300,
                // and spans 14..114 by 6..46; the second gives left 212, checks 226, and spans
                // 120..220.
                if (left + this.itemBorderHorizontal + this.viewPadding <= this.viewWidth) {
                    view.layout(left - width + this.itemBorderHorizontal, top - height, left + this.itemBorderHorizontal, top);
                } else {
                    // When expanded, each overflow starts a new row with no row limit and sets
                    // haveMoreView, so the collapse arrow can appear.
                    if (group.isExpanded()) {
                        top += this.itemBorderVertical + height;
                        left = this.viewPadding + width;
                        view.layout(this.itemBorderHorizontal + this.viewPadding, top - height, left + this.itemBorderHorizontal, top);
                    } else if (rowIndex < this.maxLines) {
                        top += this.itemBorderVertical + height;
                        left = this.viewPadding + width;
                        view.layout(this.itemBorderHorizontal + this.viewPadding, top - height, left + this.itemBorderHorizontal, top);
                        ++rowIndex;
                        continue;
                    } else {
                        // Once maxLines rows are used in a folded group the tag is detached; it
                        // stays in the group's list, so toggleGroup can add it back.
                        this.removeView(view);
                    }

                    haveMoreView = true;
                }
            }

            // A new ImageView is built on every pass that needs an arrow and measured with the
            // parent's specs before it is placed.
            if (haveMoreView && this.showBottomArrow) {
                ImageView arrowView = new ImageView(this.getContext());
                // Collapse icon while expanded, expand icon while folded.
                arrowView.setImageResource(group.isExpanded() ? R.mipmap.biz_ic_calendar_collapse : R.mipmap.biz_ic_calendar_expand);
                arrowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                arrowView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                this.measureChild(arrowView, widthMeasureSpec, heightMeasureSpec);
                int measuredWidth = arrowView.getMeasuredWidth();
                int measuredHeight = arrowView.getMeasuredHeight();
                ColorTextUtils.expandTouchArea(arrowView, 100.0F, 0.0F, 100.0F, 0.0F);
                arrowView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the group this arrow was built for.
                        MTCloudTagView.this.toggleGroup(group);
                    }
                });
                this.addView(arrowView);
                // Centred horizontally: with width 300 and an arrow 40 wide it spans 130..170,
                // starting viewPadding plus itemBorderVertical below the last row.
                arrowView.layout((this.viewWidth - measuredWidth) / 2, top + this.viewPadding + this.itemBorderVertical, (this.viewWidth - measuredWidth) / 2 + measuredWidth, top + this.viewPadding + this.itemBorderVertical + measuredHeight);
                // Extends the returned bottom past the arrow and the same two gaps.
                top += measuredHeight + this.itemBorderVertical + this.viewPadding;
            }

            return top;
        }
    }

    public void toggleGroup(TagGroup group) {
        if (PatchProxy.isSupport(new Object[]{group}, this, changeQuickRedirect, false, "7177f507b779dad6be45cd921f017db1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{group}, this, changeQuickRedirect, false, "7177f507b779dad6be45cd921f017db1");
        } else {
            // Drops every child, including the old arrow and any tag detached while folded, before
            // the tag views are re-added in group order.
            this.removeAllViewsInLayout();

            for (int i = 0; i < this.tagGroups.size(); ++i) {
                TagGroup current = this.tagGroups.get(i);
                // Flips the passed group once per entry in tagGroups and copies the result into
                // the field expanded, which addTagGroup hands to the next group it builds.
                group.setExpanded(!group.isExpanded());
                this.expanded = group.isExpanded();

                for (int j = 0; j < current.getViews().size(); ++j) {
                    this.addView(current.getViews().get(j));
                }
            }

            // Requests a measure pass so layoutGroup re-places the tags under the new state.
            this.requestLayout();
            this.invalidate();
        }
    }

    public void setTags(List<CommentTagModel> models, OnTagClickListener onTagClickListener) {
        if (PatchProxy.isSupport(new Object[]{models, onTagClickListener}, this, changeQuickRedirect, false, "1751eda27aa15d8c3c6de7a163769c6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{models, onTagClickListener}, this, changeQuickRedirect, false, "1751eda27aa15d8c3c6de7a163769c6f");
        } else if (models != null && models.size() > 0) {
            ArrayList labels = new ArrayList();

            Label label;
            // Each model becomes a Label with its tag text and count; the loop's update clause
            // adds the label after the body builds it.
            for (Iterator iterator = models.iterator(); iterator.hasNext(); labels.add(label)) {
                CommentTagModel model = (CommentTagModel) iterator.next();
                label = new Label();
                label.setFeedbackNum(model.getCount());
                label.setLabel(model.getTag());
            }

            this.addTagGroup(labels, onTagClickListener);
        }

    }

    /**
     * The tags of the new comment list (whose tag model extends CommentTagModel), each shown as
     * its tag and count, with a select listener.
     */
    public void setOnTagSelectListener(List<? extends CommentTagModel> models, final OnTagSelectListener listener) {
        // A null model list is passed on as null, so nothing changes; a null listener yields tags
        // whose taps never change the selection.
        setTags(models == null ? null : new ArrayList<CommentTagModel>(models), listener == null ? null : new OnTagClickListener() {
            @Override
            public boolean onTagClick(int position, String label, View view) {
                // The result decides, as with OnTagClickListener, whether the tapped tag becomes
                // selected.
                return listener.onTagSelect(position, label, view);
            }
        });
    }

    public void addTagGroup(List<Label> labels, final OnTagClickListener onTagClickListener) {
        if (PatchProxy.isSupport(new Object[]{labels, onTagClickListener}, this, changeQuickRedirect, false, "e8aee236f2c645ac2b077cb9c7ea200e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{labels, onTagClickListener}, this, changeQuickRedirect, false, "e8aee236f2c645ac2b077cb9c7ea200e");
        } else if (labels != null && labels.size() > 0) {
            this.setVisibility(VISIBLE);
            // Previous children and groups are dropped, so only the tags passed here remain.
            this.removeAllViewsInLayout();
            this.tagGroups.clear();
            ArrayList views = new ArrayList();

            for (int i = 0; i < labels.size(); ++i) {
                final Label label = labels.get(i);
                // Inflated without a parent, so layout params are set explicitly; the cast needs a
                // TextView root.
                final TextView tagView = (TextView) this.inflater.inflate(this.tagResId, null);
                tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Label then count, so a label Tasty with count 12 shows as Tasty 12.
                tagView.setText(String.format("%s %s", label.getLabel(), label.getFeedbackNum()));
                tagView.setTag(1);
                final int position = i;
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With repeat taps disabled, a tap on an already selected tag is ignored.
                        if (!MTCloudTagView.isDumpClickable(MTCloudTagView.this) && tagView.isSelected()) {
                            return;
                        }

                        // Selection changes only when the listener returns true.
                        if (onTagClickListener != null && onTagClickListener.onTagClick(position, label.getLabel(), view)) {
                            // A first selection marks the tapped view; a different view takes the
                            // selection from the old one; the same view toggles its selected
                            // state.
                            if (MTCloudTagView.this.selectedView == null) {
                                MTCloudTagView.this.selectedView = (TextView) view;
                                MTCloudTagView.this.selectedView.setSelected(true);
                            } else if (view != MTCloudTagView.this.selectedView) {
                                MTCloudTagView.this.selectedView.setSelected(false);
                                view.setSelected(true);
                                MTCloudTagView.this.selectedView = (TextView) view;
                            } else {
                                MTCloudTagView.this.selectedView.setSelected(!MTCloudTagView.this.selectedView.isSelected());
                            }

                            // In every branch selectedView ends as the tapped view, even when that
                            // view was just deselected.
                            MTCloudTagView.this.selectedView = (TextView) view;
                        }

                    }
                });
                views.add(tagView);
                this.addView(tagView);
                // Preselects the tag at selectedPosition; if no index matches, selectedView keeps
                // its previous value.
                if (i == this.selectedPosition) {
                    this.selectedView = tagView;
                    tagView.setSelected(true);
                }
            }

            TagGroup group = new TagGroup();
            group.setViews(views);
            // Takes the expanded state last left by toggleGroup, so a rebuilt cloud opens the same
            // way.
            group.setExpanded(this.expanded);
            // The group colour comes from the first label.
            group.setColor(labels.get(0).getColor());
            this.tagGroups.add(group);
            this.postInvalidate();
        } else {
            // Null or empty labels hide the whole cloud.
            this.setVisibility(GONE);
        }

    }

    static {
        com.meituan.android.paladin.b.a("cef01ab12ddda6b56f537f7ac740e5d0");
        // Resolves the default tag layout once for the class; the constructors use it as
        // tagResId's fallback.
        layoutResId = com.meituan.android.paladin.b.a(R.layout.comment_tag_cloud_item);
    }

    public interface OnTagClickListener {
        /**
         * Returning true lets the tapped tag become selected; position is its index in the label
         * list.
         */
        boolean onTagClick(int position, String label, View view);
    }

    /**
     * The tap listener of the new comment list; returning true lets the tapped tag become the
     * selected one, as with OnTagClickListener.
     */
    public interface OnTagSelectListener {
        boolean onTagSelect(int position, String content, View view);
    }

    /**
     * Per-group state read by layoutGroup and toggleGroup: the tag views in order and whether rows
     * past maxLines are shown.
     */
    public class TagGroup {
        /**
         * Folded by default; addTagGroup overwrites it with the view's expanded field.
         */
        public boolean expanded = false;
        public List<TextView> views;
        public int color;

        public boolean isExpanded() {
            return this.expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public List<TextView> getViews() {
            return this.views;
        }

        public void setViews(List<TextView> views) {
            this.views = views;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
