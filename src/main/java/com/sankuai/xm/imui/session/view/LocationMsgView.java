/*
 * Renders a shared GPS location as a chat bubble: a text line with the place name and a map image
 * with rounded corners. The image is fetched from the AMap static map service for the message's
 * coordinates. initViewExtra finds both views, reads the corner radius and sets the address color
 * through the extra adapter. bindView then fills the name and loads the image, and a tap on the
 * content opens an AMap marker page for the same point in a web view. The inner decorator answers
 * the color query by delegating to the adapter from getNonNullAdapter.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.imageloader.ImageLoader;
import com.sankuai.xm.imageloader.view.shape.RoundRectShape;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.PackageUtils;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ILocationMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.LocationMsgAdapter;

/**
 * @Description: 位置消息展示
 */

public class LocationMsgView extends BaseCommonView<GPSMessage, ILocationMsgAdapter> {
    /**
     * Redirect hook read by the PatchProxy.isSupport checks of the outer class's methods and
     * constructors.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mAddress;
    private View     mPic;
    /**
     * Map corner radius in pixels, set in initViewExtra and reused for every image load in
     * bindView.
     */
    private int      mCornerRadius;

    public LocationMsgView(final Context context) {
        // Chains through the two-argument constructor to the three-argument one, so all three
        // redirect checks run, innermost first.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "157c97761f8fd1b52d73a1fcd15a70c7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "157c97761f8fd1b52d73a1fcd15a70c7", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public LocationMsgView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1f6268b8146b7ca17a657f35c42c23a6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1f6268b8146b7ca17a657f35c42c23a6", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public LocationMsgView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f4fe2698649430682a5c2e422cd8bae1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f4fe2698649430682a5c2e422cd8bae1", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Unlike the other methods this one has no redirect check and always returns the same layout.
     */
    @Override
    public int getContentLayoutResourceId() {
        return R.layout.xm_sdk_chatmsg_location_content;
    }

    @Override
    public void initViewExtra(final View rootView, final UIMessage<GPSMessage> uiMessage) {
        if (PatchProxy.isSupport(new Object[]{rootView, uiMessage}, this, changeQuickRedirect, false, "6e508565479eb8c35d999a6d9f5d10ef", 4611686018427387904L, new Class[]{View.class, UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView, uiMessage}, this, changeQuickRedirect, false, "6e508565479eb8c35d999a6d9f5d10ef", new Class[]{View.class, UIMessage.class}, Void.TYPE);
        } else {
            // The text color is set here once, from the message passed to this call, not again in
            // bindView.
            mAddress = (TextView) rootView.findViewById(R.id.xm_sdk_tv_chat_location);
            mPic = rootView.findViewById(R.id.xm_sdk_iv_chat_location);
            // getDimension returns pixels as a float; the int cast drops the fraction, so 6.75
            // becomes 6.
            mCornerRadius = (int) mContext.getResources().getDimension(R.dimen.xm_sdk_chat_msg_location_map_bottom_round);
            // 设置字体颜色
            mAddress.setTextColor(mExtraAdapter.getAddressTextColor(uiMessage));
        }
    }

    @Override
    public ILocationMsgAdapter createExtraAdapter(final ILocationMsgAdapter injectAdapter) {
        if (PatchProxy.isSupport(new Object[]{injectAdapter}, this, changeQuickRedirect, false, "1a882dc1027015944a2a0ec9eacc0e1f", 4611686018427387904L, new Class[]{ILocationMsgAdapter.class}, ILocationMsgAdapter.class)) {
            return (ILocationMsgAdapter) PatchProxy.accessDispatch(new Object[]{injectAdapter}, this, changeQuickRedirect, false, "1a882dc1027015944a2a0ec9eacc0e1f", new Class[]{ILocationMsgAdapter.class}, ILocationMsgAdapter.class);
        } else {
            // Pairs the injected adapter with a fresh LocationMsgAdapter as its default.
            return new LocationMsgAdapterDecorator(injectAdapter, new LocationMsgAdapter());
        }
    }

    @Override
    public void onContentClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5461596f8a74aa7995a8036b0be98dcb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5461596f8a74aa7995a8036b0be98dcb", new Class[]{View.class}, Void.TYPE);
            // This explicit return stands in for the else used elsewhere, so a redirected click
            // never opens the map page.
            return;
        }
        // Longitude comes before latitude in the position parameter, the same order bindView uses;
        // longitude 116.39 and latitude 39.9 give position=116.39,39.9.
        String url = "http://uri.amap.com/marker?position=" +
                mMsg.getRawMsg().getLongitude() + "," + mMsg.getRawMsg().getLatitude();
        ViewUtils.startWebViewActivity(getContext(), url, "");
    }

    @Override
    public void bindView(final UIMessage<GPSMessage> uiMessage) {
        if (PatchProxy.isSupport(new Object[]{uiMessage}, this, changeQuickRedirect, false, "29af1a3c0c3bee4471faf322bfbbbbf2", 4611686018427387904L, new Class[]{UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiMessage}, this, changeQuickRedirect, false, "29af1a3c0c3bee4471faf322bfbbbbf2", new Class[]{UIMessage.class}, Void.TYPE);
        } else {
            // The name and map are filled after super.bindView; the image load needs mPic and
            // mCornerRadius from initViewExtra, or the radius would still be 0.
            super.bindView(uiMessage);
            mAddress.setText(uiMessage.getRawMsg().getName());
            // The static map centres on the point at zoom 16, places marker A at the same point
            // and asks for width*height in pixels from two dimension resources. The key value
            // comes from PackageUtils for this context. RoundRectShape clips the image before it
            // goes into mPic.
            ImageLoader.load("http://restapi.amap.com/v3/staticmap?location=" + uiMessage.getRawMsg().getLongitude() + "," +
                    uiMessage.getRawMsg().getLatitude() + "&zoom=16&key=" + PackageUtils.getAMapValueByApikey(mContext) +
                    "&markers=mid,,A:" + uiMessage.getRawMsg().getLongitude() + "," + uiMessage.getRawMsg().getLatitude() + "&size=" +
                    getResources().getDimensionPixelSize(R.dimen.xm_sdk_chat_location_width) + "*" + getResources().getDimensionPixelSize(R.dimen.xm_sdk_chat_location_height))
                    .shape(new RoundRectShape(mCornerRadius))
                    .into(mPic);
        }
    }

    /**
     * Adapter returned by createExtraAdapter, built from the injected adapter and a default
     * LocationMsgAdapter.
     */
    private final class LocationMsgAdapterDecorator extends ExtraMsgAdapterDecorator<ILocationMsgAdapter> implements ILocationMsgAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LocationMsgAdapterDecorator(final ILocationMsgAdapter adapter, final ILocationMsgAdapter defaultAdapter) {
            super(adapter, defaultAdapter);
            if (PatchProxy.isSupport(new Object[]{LocationMsgView.this, adapter, defaultAdapter}, this, changeQuickRedirect, false, "4d446498d1b90dc754bcb7e911f01bb9", 4611686018427387904L, new Class[]{LocationMsgView.class, ILocationMsgAdapter.class, ILocationMsgAdapter.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{LocationMsgView.this, adapter, defaultAdapter}, this, changeQuickRedirect, false, "4d446498d1b90dc754bcb7e911f01bb9", new Class[]{LocationMsgView.class, ILocationMsgAdapter.class, ILocationMsgAdapter.class}, Void.TYPE);
            }
        }

        @Override
        public int getAddressTextColor(UIMessage<GPSMessage> uiMessage) {
            if (PatchProxy.isSupport(new Object[]{uiMessage}, this, changeQuickRedirect, false, "ec61e0ff654cb467c5553145384de274", 4611686018427387904L, new Class[]{UIMessage.class}, Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{uiMessage}, this, changeQuickRedirect, false, "ec61e0ff654cb467c5553145384de274", new Class[]{UIMessage.class}, Integer.TYPE);
            } else {
                // The color is decided by whichever adapter getNonNullAdapter returns, not in this
                // class.
                return getNonNullAdapter().getAddressTextColor(uiMessage);
            }
        }
    }
}
