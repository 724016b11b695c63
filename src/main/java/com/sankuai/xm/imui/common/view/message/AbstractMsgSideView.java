/*
 * Base for views shown beside a chat message, such as status or download state, which receive
 * partial updates as a bit mask. onUpdateMsg tests each FLAG_INFO_* bit with hasInfoFlag and calls
 * the matching hook; the hooks do nothing here, so subclasses override only the updates they show.
 * onBindMsg stores the message that getMessage returns. The ALIGN_SIDE_* constants are position
 * bits and combined masks, and onMeasure resizes a wrap_content view to fit its largest visible
 * child.
 */
package com.sankuai.xm.imui.common.view.message;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * 消息附加视图 : 如消息状态信息 / 消息标题及摘要信息 / 资源文件下载状态 等
 */
public abstract class AbstractMsgSideView extends RelativeLayout implements IMsgSideView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The ALIGN_SIDE_* values are bits, and the wider ones are unions: VERTICAL 3 is TOP|BOTTOM,
     * HORIZON_ABSOLUTE 12 is LEFT|RIGHT, HORIZON_RELATIVE 48 is INNER|OUTER, and HORIZON 60 is all
     * four horizontal bits.
     */
    public static final int ALIGN_SIDE_TOP = 1;
    public static final int ALIGN_SIDE_BOTTOM = 2;
    public static final int ALIGN_SIDE_VERTICAL = 3;
    public static final int ALIGN_SIDE_LEFT = 4;
    public static final int ALIGN_SIDE_RIGHT = 8;
    public static final int ALIGN_SIDE_INNER = 16;
    public static final int ALIGN_SIDE_OUTER = 32;
    public static final int ALIGN_SIDE_HORIZON = 60;
    public static final int ALIGN_SIDE_HORIZON_ABSOLUTE = 12;
    public static final int ALIGN_SIDE_HORIZON_RELATIVE = 48;
    /**
     * Each FLAG_INFO_* is a distinct bit, so several can be combined in one onUpdateMsg call.
     */
    public static final int FLAG_INFO_STATUS = 1 << 0;                /** 消息状态 */
    public static final int FLAG_INFO_FILE_STATUS = 1 << 1;           /** 资源文件状态信息 */
    public static final int FLAG_INFO_OPPOSITE_STATUS = 1 << 2;       /** 会话双方状态信息 如 已读 / 未读 ... */
    public static final int FLAG_INFO_VCARD = 1 << 3;                 /** 名片信息 */
    public static final int FLAG_INFO_ADDITION = 1 << 4;              /** 附加信息 */
    /**
     * -1 has every bit set, so hasInfoFlag matches every flag and onUpdateMsg calls all five
     * hooks.
     */
    public static final int FLAG_MSG_INFO_ALL = -1;

    /**
     * Set only by onBindMsg and read through getMessage; a subclass that overrides onBindMsg
     * without calling super leaves it holding the previous message.
     */
    @Deprecated
    public UIMessage mMessage;

    /**
     * The shorter constructors chain down to the three-argument one.
     */
    public AbstractMsgSideView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5193328)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5193328);
        }
    }

    public AbstractMsgSideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7797232)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7797232);
        }
    }

    public AbstractMsgSideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 10597349)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 10597349);
        }
    }

    public UIMessage getMessage() {
        return mMessage;
    }

    /**
     * True only when every bit of flag is present in allFlag. hasInfoFlag(5, 1) is true because 5
     * & 1 is 1, while hasInfoFlag(5, 3) is false because 5 & 3 is 1, not 3. A flag of 0 always
     * matches.
     */
    public boolean hasInfoFlag(int allFlag, int flag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(allFlag), new Integer(flag)}, this, changeQuickRedirect, 2258770)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(allFlag), new Integer(flag)}, this, changeQuickRedirect, 2258770);
        }
        return (allFlag & flag) == flag;
    }

    @Override
    @CallSuper
    public void onBindMsg(UIMessage message) {
        mMessage = message;
    }

    /**
     * The five update hooks are empty defaults; subclasses override the ones that match the flags
     * they handle.
     */
    @Override
    public void onUpdateMsgStatus(UIMessage message) {
        /** do nothing */
    }

    @Override
    public void onUpdateFileStatus(UIMessage message) {
        /** do nothing */
    }

    @Override
    public void onUpdateOppositeStatus(UIMessage message) {
        /** do nothing */
    }

    public void onVCardInfoChange(UIMessage message) {
        /** do nothing */
    }

    public void onUpdateMsgAddition(UIMessage message) {
        /** do nothing */
    }

    /**
     * Final, so the dispatch order is fixed: status, file status, opposite status, vcard, then
     * addition. Each matching hook runs once per call, and bits that match no FLAG_INFO_* constant
     * are ignored.
     */
    @CallSuper
    public final void onUpdateMsg(UIMessage message, int flags) {
        if (PatchProxy.isSupport(new Object[]{message, new Integer(flags)}, this, changeQuickRedirect, 6400643)) {
            PatchProxy.accessDispatch(new Object[]{message, new Integer(flags)}, this, changeQuickRedirect, 6400643);
            return;
        }
        if (hasInfoFlag(flags, FLAG_INFO_STATUS)) {
            onUpdateMsgStatus(message);
        }
        if (hasInfoFlag(flags, FLAG_INFO_FILE_STATUS)) {
            onUpdateFileStatus(message);
        }
        if (hasInfoFlag(flags, FLAG_INFO_OPPOSITE_STATUS)) {
            onUpdateOppositeStatus(message);
        }
        if (hasInfoFlag(flags, FLAG_INFO_VCARD)) {
            onVCardInfoChange(message);
        }
        if (hasInfoFlag(flags, FLAG_INFO_ADDITION)) {
            onUpdateMsgAddition(message);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, 6683594)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, 6683594);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only a dimension that is wrap_content and not given an exact size by the parent is
        // recomputed, from the largest visible child plus its margins.
        boolean widthRecalc = getLayoutParams().width == LayoutParams.WRAP_CONTENT
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY;

        boolean heightRecalc = getLayoutParams().height == LayoutParams.WRAP_CONTENT
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;

        if (widthRecalc || heightRecalc) {

            int hasHeight = 0;
            int hasWidth = 0;

            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view.getVisibility() == View.GONE) {
                    continue;
                }

                RelativeLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();

                // Children with zero size are skipped, so a side view whose children are all empty
                // keeps RelativeLayout's measurement.
                if (view.getMeasuredHeight() > 0) {
                    int fullHeight = view.getMeasuredHeight() + params.topMargin + params.bottomMargin;
                    if (fullHeight > hasHeight) {
                        hasHeight = fullHeight;
                    }
                }

                if (view.getMeasuredWidth() > 0) {
                    int fullWidth = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                    if (fullWidth > hasWidth) {
                        hasWidth = fullWidth;
                    }
                }
            }

            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            if (hasHeight > 0 && heightRecalc) {
                height = hasHeight + getPaddingTop() + getPaddingBottom();
            }
            if (hasWidth > 0 && widthRecalc) {
                // Width padding uses start and end, so it follows the layout direction. A
                // 30px-wide child with 2px margins on each side and 4px start and end padding
                // gives 34 + 8 = 42.
                width = hasWidth + getPaddingStart() + getPaddingEnd();
            }
            // The new size is applied only when both sides are positive.
            if (width > 0 && height > 0) {
                setMeasuredDimension(width, height);
            }
        }
    }
}
