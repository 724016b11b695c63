package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.BaseMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.CommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.MsgViewAdapter;

/**
 * The message view adapter a session screen draws with: the app's adapter where it gives one for a
 * view type, else the kit's; each is asked once, set up with the screen's Context, and released
 * with the screen.
 */
public class MsgViewAdapterDecorator implements IMsgViewAdapter {

    private final IMsgViewAdapter mTarget;
    private final IMsgViewAdapter mDefault = new MsgViewAdapter();
    private final Context mContext;
    private final SparseArray<IExtraAdapter> mExtraAdapters = new SparseArray<>();
    private ICommonAdapter mCommonAdapter;

    public MsgViewAdapterDecorator(Context context, IMsgViewAdapter target) {
        mContext = context;
        mTarget = target;
    }

    @Override
    public IExtraAdapter getExtraAdapter(int viewType) {
        if (mExtraAdapters.indexOfKey(viewType) < 0) {
            IExtraAdapter adapter = mTarget != null ? mTarget.getExtraAdapter(viewType) : null;
            if (adapter == null) {
                adapter = mDefault.getExtraAdapter(viewType);
            }
            if (adapter != null) {
                adapter.init(mContext);
            }
            mExtraAdapters.put(viewType, adapter);
        }
        return mExtraAdapters.get(viewType);
    }

    @NonNull
    @Override
    public ICommonAdapter getCommonAdapter() {
        if (mCommonAdapter == null) {
            mCommonAdapter = mTarget != null ? mTarget.getCommonAdapter() : null;
            if (mCommonAdapter == null) {
                mCommonAdapter = new CommonAdapter();
            }
            if (mCommonAdapter instanceof BaseMsgAdapter) {
                ((BaseMsgAdapter) mCommonAdapter).init(mContext);
            }
        }
        return mCommonAdapter;
    }

    public void release() {
        for (int i = 0; i < mExtraAdapters.size(); i++) {
            if (mExtraAdapters.valueAt(i) != null) {
                mExtraAdapters.valueAt(i).release();
            }
        }
        mExtraAdapters.clear();
        if (mCommonAdapter instanceof BaseMsgAdapter) {
            ((BaseMsgAdapter) mCommonAdapter).release();
        }
    }
}
