/*
 * Combines a ListView with a SideIndexBar strip along the right edge and a centered letter bubble,
 * all placed inside this RelativeLayout. The three-argument constructor does all the setup: it
 * inflates index_listview into this view, builds the bubble and side bar in code, and attaches
 * listeners. Those listeners forward list clicks, long clicks, scrolls and side-bar letter touches
 * to the optional callbacks held in the fields. Because each forwarder reads its field when the
 * event arrives, the setters can be called at any time, and a null callback means the event is
 * dropped. The remaining public methods pass the adapter, the selection and the side-bar
 * visibility straight through to the child views.
 */
package com.sankuai.xm.ui.view.indexlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.ui.R;

public class IndexListView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ListView mList;
    private SideIndexBar mSideIdxBar;
    private TextView mIndexTv;
    /**
     * Each callback is optional and is read only when its event fires, never during construction.
     */
    private OnSideIndexLetterTouchListener mSideIndexLetterTouchListener;
    private OnIndexListItemLongClickListener mIndexListItemLongClickListener;
    private OnIndexListItemClickListener mIndexListItemClickListener;
    private OnIndexScrollListener mIndexScrollListener;

    /**
     * Mirrors AbsListView.OnScrollListener; mList's scroll arguments arrive here unchanged.
     */
    public interface OnIndexScrollListener {
        void onScroll(AbsListView absListView, int i, int i2, int i3);

        void onScrollStateChanged(AbsListView absListView, int i);
    }

    public interface OnEditTextChangedListener {
        void OnEditTextChanged(CharSequence charSequence, int i, int i2, int i3);
    }

    /**
     * Gets the same parent, view, position and id that mList's item click delivers.
     */
    public interface OnIndexListItemClickListener {
        void OnIndexListItemClicked(AdapterView<?> adapterView, View view, int i, long j);
    }

    /**
     * Called on a long press; the press is consumed whether or not this callback is set.
     */
    public interface OnIndexListItemLongClickListener {
        void onIndexListItemLongClicked(AdapterView<?> adapterView, View view, int i, long j);
    }

    /**
     * Receives the string that the side bar passes to onTouchingLetterChanged.
     */
    public interface OnSideIndexLetterTouchListener {
        void OnSideIndexLetterTouched(String str);
    }

    /**
     * All setup happens in the three-argument constructor that this chain ends in.
     */
    public IndexListView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3ec54c81e1391c50cc136e07cd2bc520", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3ec54c81e1391c50cc136e07cd2bc520", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
    }

    public IndexListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c3c5d46e79fc366a5918be7ef8c4d508", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c3c5d46e79fc366a5918be7ef8c4d508", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
    }

    /**
     * Does all setup; when PatchProxy reports a patch, the patched code replaces the whole body,
     * including the creation of the child views and listeners.
     */
    public IndexListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "aaec02c8e99b62ba4a625dea0e417b4b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "aaec02c8e99b62ba4a625dea0e417b4b", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mContext = null;
        this.mContext = context;

        // With this as root, View.inflate attaches the layout's children to this view and returns
        // this same view, so the addView calls below add to this control.
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.index_listview, this);

        // The inflated layout needs a ListView with id list; otherwise mList is null and the
        // listener wiring below throws.
        mList = (ListView) view.findViewById(R.id.list);

        mIndexTv = new TextView(mContext);
        // The bubble is a fixed square whose sides both come from the width_50dp resource,
        // converted to pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(((int) getResources().getDimension(R.dimen.width_50dp)), ((int) getResources().getDimension(R.dimen.width_50dp)));

        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the bubble sits in the middle of the
        // whole control, over the list.
        params.addRule(13);
        mIndexTv.setTextColor(getResources().getColor(R.color.text_color_green));
        // The size is given in raw pixels from getDimension, so it is applied once without further
        // scaling.
        mIndexTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_10));
        // Centers the letter inside the bubble.
        mIndexTv.setGravity(Gravity.CENTER);
        mIndexTv.setBackgroundResource(R.drawable.index_bg);
        mIndexTv.setLayoutParams(params);
        view.addView(mIndexTv);
        // Starts hidden; it is handed to the side bar below through setTextView.
        mIndexTv.setVisibility(View.GONE);
        // Forwards item clicks with the list's own arguments; with no callback set, the click is
        // ignored.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "7d1b88739c4e47880b8bf8df0734584b", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "7d1b88739c4e47880b8bf8df0734584b", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                } else if (mIndexListItemClickListener != null) {
                    mIndexListItemClickListener.OnIndexListItemClicked(parent, view, position, id);
                }
            }
        });
        mSideIdxBar = new SideIndexBar(mContext);

        // The side bar is 24dp wide and spans the full height minus 20dp at the top and 20dp at
        // the bottom.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.margin_24dp), ViewGroup.LayoutParams.MATCH_PARENT);
        param.topMargin = (int) getResources().getDimension(R.dimen.margin_20dp);
        param.bottomMargin = (int) getResources().getDimension(R.dimen.margin_20dp);

        // Rule 11 is ALIGN_PARENT_RIGHT, which pins the bar to the right edge; it is added after
        // the list and the bubble, so it draws above them.
        param.addRule(11);
        mSideIdxBar.setLayoutParams(param);
        view.addView(mSideIdxBar);
        view.setVisibility(View.VISIBLE);

        mSideIdxBar.setTextView(mIndexTv);
        // Letters from the side bar are only reported to the callback; this class does not scroll
        // mList itself, so the callback has to call setSelection to move the list.
        mSideIdxBar.setOnTouchingLetterChangedListener(new SideIndexBar.OnTouchingLetterChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onTouchingLetterChanged(String s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "dba7a052cd6018269465d1fb4e308b11", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "dba7a052cd6018269465d1fb4e308b11", new Class[]{String.class}, Void.TYPE);
                } else if (mSideIndexLetterTouchListener != null) {
                    mSideIndexLetterTouchListener.OnSideIndexLetterTouched(s);
                }
            }
        });

        // Returns true so the long press is consumed and the list does not also deliver an item
        // click for the same touch, even when no callback is set.
        mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "e9282302bf7834ae04cce098a3b672b2", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "e9282302bf7834ae04cce098a3b672b2", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
                }
                if (mIndexListItemLongClickListener != null) {
                    mIndexListItemLongClickListener.onIndexListItemLongClicked(parent, view, position, id);
                }
                return true;
            }
        });

        // Unlike the other listeners, this one has no PatchProxy check and forwards both scroll
        // events unchanged.
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (mIndexScrollListener != null) {
                    mIndexScrollListener.onScrollStateChanged(absListView, scrollState);
                }
            }

            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mIndexScrollListener != null) {
                    mIndexScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });

        UILog.d("IndexListView,construct list view.");
    }

    /**
     * Goes straight to mList; because no headers are added here, the positions passed to the click
     * callbacks are this adapter's positions.
     */
    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "6d9a48222e57755810b06bc234e544cb", 4611686018427387904L, new Class[]{ListAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "6d9a48222e57755810b06bc234e544cb", new Class[]{ListAdapter.class}, Void.TYPE);
        } else {
            mList.setAdapter(adapter);
        }
    }

    /**
     * Moves mList so that the row at this adapter position is brought into view.
     */
    public void setSelection(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "7046b797a945c5cce4f4aed169d48c25", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "7046b797a945c5cce4f4aed169d48c25", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mList.setSelection(position);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * side bar only; the bubble keeps its own visibility.
     */
    public void setSideIndexBarVisible(int visiable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, "ba7cf0e8fc50392b49e87d8e2269e17c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, "ba7cf0e8fc50392b49e87d8e2269e17c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mSideIdxBar.setVisibility(visiable);
        }
    }

    /**
     * Each setter only stores its callback; passing null stops forwarding for that event from then
     * on.
     */
    public void setOnSideIndexLetterTouchListener(OnSideIndexLetterTouchListener listener) {
        this.mSideIndexLetterTouchListener = listener;
    }

    public void setOnListItemLongClickListener(OnIndexListItemLongClickListener listener) {
        this.mIndexListItemLongClickListener = listener;
    }

    public void setOnListItemClickListener(OnIndexListItemClickListener listener) {
        this.mIndexListItemClickListener = listener;
    }

    /**
     * Receives both onScroll and onScrollStateChanged for every scroll of mList once set.
     */
    public void setOnIndexScrollListener(OnIndexScrollListener listener) {
        this.mIndexScrollListener = listener;
    }

    public void setOnEditTextChangingListener(OnEditTextChangedListener listener) {
    }
}
