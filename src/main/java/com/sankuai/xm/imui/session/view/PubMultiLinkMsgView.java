/*
 * Multi-link message view for public-account messages. It keeps the creation and binding logic of
 * MultiLinkMsgView and only changes which adapter gets built.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.sankuai.xm.imui.session.view.adapter.IMultiLinkMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.IPubMultiLinkMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.PubMultiLinkMsgAdapter;

/**
 * 扩展消息的初始化及绑定逻辑
 */

public class PubMultiLinkMsgView extends MultiLinkMsgView {
    public PubMultiLinkMsgView(Context context) {
        this(context, null);
    }

    public PubMultiLinkMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PubMultiLinkMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public IPubMultiLinkMsgAdapter createExtraAdapter(IMultiLinkMsgAdapter adapter) {
        // Wraps the supplied adapter together with a new PubMultiLinkMsgAdapter, so the result
        // satisfies the IPubMultiLinkMsgAdapter return type.
        return new PubMultiLinkMsgAdapterDecorator(adapter, new PubMultiLinkMsgAdapter());
    }

    /**
     * Adds nothing to MultiLinkMsgAdapterDecorator beyond also implementing
     * IPubMultiLinkMsgAdapter.
     */
    public final class PubMultiLinkMsgAdapterDecorator extends MultiLinkMsgAdapterDecorator implements IPubMultiLinkMsgAdapter {

        public PubMultiLinkMsgAdapterDecorator(@NonNull IMultiLinkMsgAdapter nonNullAdapter, IPubMultiLinkMsgAdapter extraAdapter) {
            super(nonNullAdapter, extraAdapter);
        }
    }
}
