/*
 * Renders shared-location chat messages as a place name above a static map picture.
 * getMessageLayoutConfig chooses the location content layout and a position by comparing the
 * sender uid with the given uid. newView inflates that layout, styles it by the style value and
 * keeps a holder of the name and picture views as the view's tag. bindView passes that tag and the
 * GPSMessage to dealLocation, which sets the name and loads a rounded map image built from the
 * message's coordinates. Each method first offers the call to PatchProxy and runs its own body
 * only when no redirect is registered.
 */
package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.util.PackageUtils;
import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.shape.RoundRectShape;
import com.sankuai.xm.ui.R;

public class LocationMsgProvider extends BaseMsgProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mStyle;

    public LocationMsgProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e399940b2a1b14197e2ae79966f7729", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e399940b2a1b14197e2ae79966f7729", new Class[0], Void.TYPE);
        }
    }

    /**
     * item must be an IMMessage for the cast. The location content layout is always set; a sender
     * uid equal to uid gives position 4, any other gives 0, and both branches return the same new
     * config.
     */
    @Override
    public MessageLayoutConfig getMessageLayoutConfig(Object item, long uid) {
        MessageLayoutConfig mMessageLayoutConfig;
        if (PatchProxy.isSupport(new Object[]{item, new Long(uid)}, this, changeQuickRedirect, false, "2b1898d0866402a7c5881df02e48b0b7", 4611686018427387904L, new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class)) {
            return (MessageLayoutConfig) PatchProxy.accessDispatch(new Object[]{item, new Long(uid)}, this, changeQuickRedirect, false, "2b1898d0866402a7c5881df02e48b0b7", new Class[]{Object.class, Long.TYPE}, MessageLayoutConfig.class);
        }
        MessageLayoutConfig mMessageLayoutConfig2 = new MessageLayoutConfig();
        mMessageLayoutConfig2.setContentResId(R.layout.xmui_chatmsg_location_content);
        if (((IMMessage) item).getFromUid() == uid) {
            mMessageLayoutConfig = mMessageLayoutConfig2;
            mMessageLayoutConfig2.setPosition(4);
        } else {
            mMessageLayoutConfig2.setPosition(0);
            mMessageLayoutConfig = mMessageLayoutConfig2;
        }
        return mMessageLayoutConfig;
    }

    @Override
    public View newView(Context context, ViewGroup mListView, int mStyle) {
        if (PatchProxy.isSupport(new Object[]{context, mListView, new Integer(mStyle)}, this, changeQuickRedirect, false, "a34ff7e1568eaf529055170904c60697", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, mListView, new Integer(mStyle)}, this, changeQuickRedirect, false, "a34ff7e1568eaf529055170904c60697", new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class);
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.xmui_chatmsg_location_content, mListView);
        LocationMsgViewHolder mLocationMsgViewHolder = new LocationMsgViewHolder();
        mLocationMsgViewHolder.address = (TextView) rootView.findViewById(R.id.xmui_tv_chat_location);
        mLocationMsgViewHolder.pic = rootView.findViewById(R.id.xmui_iv_chat_location);
        // Style 0 gets the drawable named with _left and black address text from resources; any
        // other style gets the _right drawable and keeps the text color the layout defines.
        switch (mStyle) {
            case 0:
                rootView.setBackgroundResource(R.drawable.xmui_selector_chat_location_msg_bg_left);
                mLocationMsgViewHolder.address.setTextColor(context.getResources().getColor(R.color.xmui_text_black));
                break;
            default:
                rootView.setBackgroundResource(R.drawable.xmui_selector_chat_location_msg_bg_right);
                break;
        }
        rootView.setTag(mLocationMsgViewHolder);
        return rootView;
    }

    @Override
    public void bindView(View view, int position, Object item) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position), item}, this, changeQuickRedirect, false, "8c21fbf0a7ff2a7df926e90b8c709ee4", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position), item}, this, changeQuickRedirect, false, "8c21fbf0a7ff2a7df926e90b8c709ee4", new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            // The item must be a GPSMessage or the cast throws; a view whose tag is null reaches
            // dealLocation as a null holder, which then binds nothing.
            dealLocation(view, (LocationMsgViewHolder) view.getTag(), (GPSMessage) item);
        }
    }

    /**
     * Fills the name text, then builds a static map request whose center and single A marker use
     * the message coordinates, and loads the picture into holder.pic with rounded corners.
     */
    private void dealLocation(View view, LocationMsgViewHolder holder, GPSMessage message) {
        if (PatchProxy.isSupport(new Object[]{view, holder, message}, this, changeQuickRedirect, false, "d7813a0d171c8668ef7ba33be89bdda7", 4611686018427387904L, new Class[]{View.class, LocationMsgViewHolder.class, GPSMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, holder, message}, this, changeQuickRedirect, false, "d7813a0d171c8668ef7ba33be89bdda7", new Class[]{View.class, LocationMsgViewHolder.class, GPSMessage.class}, Void.TYPE);
        } else if (holder != null) {
            holder.address.setText(message.getName());
            // static map image of the location, sized to the bubble
            String urlString = "http://restapi.amap.com/v3/staticmap?location=" + message.getLongitude() + "," + message.getLatitude() + "&zoom=16&key=" + PackageUtils.getAMapValueByApikey(view.getContext()) + "&markers=mid,,A:" + message.getLongitude() + "," + message.getLatitude() + "&size=" + view.getContext().getResources().getDimensionPixelSize(R.dimen.xmui_chat_location_width) + "*" + view.getContext().getResources().getDimensionPixelSize(R.dimen.xmui_chat_location_height);
            // The URL above lists longitude before latitude in both location and markers, fixes
            // zoom at 16, reads the key through PackageUtils, and sends size as width*height in
            // whole pixels, e.g. dimens of 300 px and 150 px give size=300*150. The corner radius
            // from getDimension is truncated, so 12.75 px becomes 12.
            int r = (int) view.getContext().getResources().getDimension(R.dimen.xmui_chat_msg_location_map_bottom_round);
            // No placeholder or error drawable is set on this load, so holder.pic shows whatever
            // it held until the map image arrives.
            ImageLoader.load(urlString).shape(new RoundRectShape(r)).into(holder.pic);
        }
    }

    /**
     * Cache of the address text and map picture views, filled in newView and read in dealLocation.
     */
    class LocationMsgViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView address = null;
        public View pic = null;

        public LocationMsgViewHolder() {
        }
    }
}
