/*
 * Base chat-message avatar container. onBindMsg records the message and, when
 * isAutoUseCommonAdapter allows it and an adapter can be obtained, sends click and long-click to
 * the shared ICommonAdapter; subclasses draw the image in onAvatarChange. The adapter is fetched
 * lazily by getCommonAdapter and cached in mCommonAdapter, which both the listeners and subclasses
 * read. onMeasure lets a wrap_content avatar take the size of its largest visible child in place
 * of RelativeLayout's own result.
 */
package com.sankuai.xm.imui.common.view.avatar;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;

public abstract class AbstractMsgAvatarView extends RelativeLayout {
    /**
     * Each patched method first asks PatchProxy whether a replacement is registered for it; if so,
     * the call is handed to that replacement and, where a return follows, the body here is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public UIMessage mMessage;
    public ICommonAdapter mCommonAdapter;

    public AbstractMsgAvatarView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6790652)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6790652);
        }
    }

    public AbstractMsgAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 11640328)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 11640328);
        }
    }

    public AbstractMsgAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 12082138)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 12082138);
        }
    }

    public final UIMessage getMessage() {
        return mMessage;
    }

    /**
     * Defaults to true; a subclass may return false for a message so that onBindMsg clears the
     * click handlers instead of forwarding them to the adapter.
     */
    public boolean isAutoUseCommonAdapter(UIMessage msg) {
        return true;
    }

    public final ICommonAdapter getCommonAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6111776)) {
            return (ICommonAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6111776);
        }
        // The adapter is obtained on first use and cached; a null result is not cached, so the
        // next call asks SessionContext again.
        if (mCommonAdapter == null) {
            mCommonAdapter = SessionContext.obtainCommonAdapter(this);
        }
        return mCommonAdapter;
    }

    /**
     * Subclasses overriding this must call super so that mMessage is set and the listeners are
     * rebuilt for the new message.
     */
    @CallSuper
    public void onBindMsg(final UIMessage msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 501416)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 501416);
            return;
        }
        mMessage = msg;
        // The listeners capture msg and call getCommonAdapter again at click time. The else branch
        // removes listeners left from an earlier bind, so a message that opts out gets no old
        // handlers.
        if (isAutoUseCommonAdapter(msg) && getCommonAdapter() != null) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCommonAdapter().onAvatarClick(AbstractMsgAvatarView.this, msg);
                }
            });
            setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getCommonAdapter().onAvatarLongClick(AbstractMsgAvatarView.this, msg);
                    // Returning true consumes the long press, so the click listener does not
                    // fire when the finger lifts.
                    return true;
                }
            });
        } else {
            setOnClickListener(null);
            setOnLongClickListener(null);
        }
    }

    public abstract void onAvatarChange(String avatar, int placeholderId);

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, 11218610)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, 11218610);
            return;
        }

        // RelativeLayout measures the children first; the corrections below read those child
        // sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A dimension is recomputed only when this view is wrap_content and the parent did not
        // impose an exact size.
        boolean widthRecalc = getLayoutParams().width == LayoutParams.WRAP_CONTENT
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY;

        boolean heightRecalc = getLayoutParams().height == LayoutParams.WRAP_CONTENT
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;

        if (widthRecalc || heightRecalc) {

            int hasHeight = 0, hasWidth = 0;

            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view.getVisibility() == View.GONE) {
                    continue;
                }

                RelativeLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();

                // Children with zero size are skipped, and margins are added so the result is the
                // largest child's outer box; for example, a 40px-tall child with 4px top and
                // bottom margins gives hasHeight 48.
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

            // Padding is added on top, so with 2px top and bottom padding the 48 above becomes a
            // height of 52. A dimension keeps RelativeLayout's value when no child had size there
            // or it was not flagged for recalculation.
            if (hasHeight > 0 && heightRecalc) {
                height = hasHeight + getPaddingTop() + getPaddingBottom();
            }
            if (hasWidth > 0 && widthRecalc) {
                width = hasWidth + getPaddingLeft() + getPaddingRight();
            }
            // The corrected size is applied only when both sides are positive; otherwise
            // RelativeLayout's measurement stands.
            if (width > 0 && height > 0) {
                setMeasuredDimension(width, height);
            }
        }
    }
}
