/*
 * Feeds the large-image pager with one PhotoShowFragment per image message of the active chat. The
 * constructor asks the session listener registered for SessionCenter's current chat activity for
 * its message list. It keeps only ImageMessage entries, in list order, and reports their count and
 * the index of the one matching the given uuid back to the activity. getItem converts the message
 * at a position into a PhotoInfo and hands it to a new fragment under the "photo" argument key,
 * and getCount is the size of messages.
 */
package com.sankuai.xm.ui.photo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.ui.chatbridge.ListenerManager;
import com.sankuai.xm.ui.photo.ShowLargeImageActivity;
import com.sankuai.xm.ui.photo.bean.PhotoInfo;
import com.sankuai.xm.ui.photo.fragment.PhotoShowFragment;
import com.sankuai.xm.ui.service.ISessionFragmentListener;
import com.sankuai.xm.ui.session.SessionCenter;

import java.util.ArrayList;
import java.util.List;

public class LargeImageAdapter extends FragmentStatePagerAdapter {
    public static final String TAG = "LargeImageAdapter";
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LayoutInflater mInflater;
    public ArrayList<ImageMessage> messages;
    /**
     * The owning activity, which receives the image count and start index while this adapter is
     * still being built.
     */
    private ShowLargeImageActivity context;

    public LargeImageAdapter(FragmentManager fm, ShowLargeImageActivity activity, String uuid) {
        super(fm);
        if (PatchProxy.isSupport(new Object[]{fm, activity, uuid}, this, changeQuickRedirect, false, "54ccf3f393dd97f49f8263c5edb2c7f7", 4611686018427387904L, new Class[]{FragmentManager.class, ShowLargeImageActivity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fm, activity, uuid}, this, changeQuickRedirect, false, "54ccf3f393dd97f49f8263c5edb2c7f7", new Class[]{FragmentManager.class, ShowLargeImageActivity.class, String.class}, Void.TYPE);
            return;
        }
        this.messages = new ArrayList();
        this.context = activity;
        // With no listener or no list, messages stays empty, getCount is 0, and the activity's
        // count and position are left untouched.
        ISessionFragmentListener listener = ListenerManager.getInstance().getISessionFragmentListener(SessionCenter.getInstance().getChatActivityID());
        if (listener != null) {
            List<IMMessage> list = listener.getMsgLists();
            if (list != null) {
                // Collect image messages and remember the index of the requested one
                int pos = 0;
                // Example: [text, image A, image B with the requested uuid, text, image C] gives
                // messages [A, B, C] and pos 1, because messages held one entry when B matched.
                // With no match pos stays 0; with several matches the last one wins.
                for (IMMessage msg : list) {
                    if (msg instanceof ImageMessage) {
                        if (msg.getMsgUuid().equals(uuid)) {
                            pos = this.messages.size();
                        }
                        this.messages.add((ImageMessage) msg);
                    }
                }
                // The count is set before setPos so the counter text built there uses the new
                // total.
                this.context.setPicAllNum(this.messages.size());
                this.context.setPos(pos);
            }
        }
    }

    /**
     * Replaces the contents of messages in place and asks the pager to refresh; the activity's
     * count and position are not changed by this call.
     */
    public void setData(List<ImageMessage> list, int pos) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(pos)}, this, changeQuickRedirect, false, "b90018f1c34e9ecf3319d9720b129e04", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Integer(pos)}, this, changeQuickRedirect, false, "b90018f1c34e9ecf3319d9720b129e04", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.messages.clear();
        this.messages.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returning PagerAdapter.POSITION_NONE (-2) for every object makes each notifyDataSetChanged
     * drop the existing page fragments and create them again instead of keeping them.
     */
    public int getItemPosition(Object object) {
        return -2;
    }

    /**
     * Called by the pager for positions 0 to getCount() - 1; the fragment reads its image data
     * from the parcelable argument.
     */
    public Fragment getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "32a13c2ac31f8ad62f0f6646451c0945", 4611686018427387904L, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "32a13c2ac31f8ad62f0f6646451c0945", new Class[]{Integer.TYPE}, Fragment.class);
        }
        PhotoInfo photoInfo = messageToPhotoInfo(this.messages.get(position));
        Bundle bundle = new Bundle();
        bundle.putParcelable("photo", photoInfo);
        Fragment fragment = new PhotoShowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies the uuid, category, normal, thumbnail and original URLs, type and local path;
     * PhotoInfo must be Parcelable for putParcelable in getItem.
     */
    private PhotoInfo messageToPhotoInfo(ImageMessage msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "eac6bb3bee16cbeee8793261a3f0908d", 4611686018427387904L, new Class[]{ImageMessage.class}, PhotoInfo.class)) {
            return (PhotoInfo) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "eac6bb3bee16cbeee8793261a3f0908d", new Class[]{ImageMessage.class}, PhotoInfo.class);
        }
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setMsgUUid(msg.getMsgUuid());
        photoInfo.setCategory(msg.getCategory());
        photoInfo.setNormalUrl(msg.getNormalUrl());
        photoInfo.setThumbnailUrl(msg.getThumbnailUrl());
        photoInfo.setOriginUrl(msg.getOriginUrl());
        photoInfo.setType(msg.getType());
        photoInfo.setPath(msg.getPath());
        return photoInfo;
    }

    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2287aa89cae6cf80a888899a50dce16f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2287aa89cae6cf80a888899a50dce16f", new Class[0], Integer.TYPE)).intValue();
        }
        // The null check covers the case where the guard skipped the constructor body before
        // messages was assigned.
        return this.messages != null ? this.messages.size() : 0;
    }
}
