/*
 * Runs a two-segment title switch inflated from a layout that must contain children with ids
 * segment_left and segment_right. onFinishInflate looks up both children, marks the left one
 * selected and makes this view their click handler. A click then goes through
 * setCurrentTabByIndex, which moves the selected state. Only when the index actually changes does
 * it notify the single registered TitleTabChangeListener. currentIndex starts at 0, which matches
 * the left segment being selected after inflation.
 */
package com.dianping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CustomTitleTab extends LinearLayout implements View.OnClickListener {
    static {
        a.c(-4267486982627877615L);
    }

    public CustomTitleTab(Context context, AttributeSet attr) {
        super(context, attr);
        Object[] objArr = {context, attr};
        ChangeQuickRedirect changeQuickRedirect = CustomTitleTab.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11944784)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11944784);
        }
    }

    public CustomTitleTab(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = CustomTitleTab.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16463993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16463993);
        }
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = CustomTitleTab.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13972361)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13972361);
            return;
        }
        // A click on any view other than the two segments leaves the tab unchanged.
        if (view == leftTextView)
            setCurrentTabByIndex(0);
        else if (view == rightTextView)
            setCurrentTabByIndex(1);
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CustomTitleTab.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1087672)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1087672);
            return;
        }
        super.onFinishInflate();
        // Both lookups assume the inflated children exist. setCurrentTabByIndex and setTextByIndex
        // dereference these fields, so neither may be called before inflation finishes.
        leftTextView = (TextView) this.findViewById(R.id.segment_left);
        leftTextView.setSelected(true);
        leftTextView.setOnClickListener(this);
        rightTextView = (TextView) this.findViewById(R.id.segment_right);
        rightTextView.setOnClickListener(this);
    }

    public void setCurrentTabByIndex(int newIndex) {
        Object[] objArr = {new Integer(newIndex)};
        ChangeQuickRedirect changeQuickRedirect = CustomTitleTab.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8638221)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8638221);
            return;
        }
        // Indices other than 0 and 1 are ignored, with no change and no callback.
        if (newIndex == 0 || newIndex == 1) {
            // Selection is reapplied even when the index is unchanged, so both segments always
            // reflect the requested index after the call.
            leftTextView.setSelected(newIndex == 0);
            rightTextView.setSelected(newIndex == 1);
            // The listener fires only on a real change. Calling with 1 twice notifies once.
            // Calling with 0 right after inflation notifies not at all, because currentIndex
            // already holds 0.
            if (currentIndex != newIndex) {
                currentIndex = newIndex;
                if (listener != null)
                    listener.onTitleTabChanged(newIndex == 0 ? leftTextView : rightTextView, newIndex);
            }
        }
    }

    public void setTextByIndex(int index, String text) {
        Object[] objArr = {new Integer(index), text};
        ChangeQuickRedirect changeQuickRedirect = CustomTitleTab.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5524286)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5524286);
            return;
        }
        // Only the label changes; the selected segment and currentIndex are untouched. Indices
        // other than 0 and 1 do nothing.
        if (index == 0)
            leftTextView.setText(text);
        else if (index == 1)
            rightTextView.setText(text);
    }

    public TextView leftTextView;
    public TextView rightTextView;
    public TitleTabChangeListener listener;
    public int currentIndex;
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface TitleTabChangeListener {
        void onTitleTabChanged(View titleTabView, int index);
    }

    /**
     * Holds a single listener and replaces any earlier one; passing null stops notifications.
     * Unlike the other methods, this one has no PatchProxy check.
     */
    public void setTitleTabChangeListener(TitleTabChangeListener listener) {

        this.listener = listener;
    }
}
