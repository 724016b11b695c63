/*
 * Backs a RecyclerView list of chat sessions. An optional header view sits at adapter position 0,
 * followed by one row per UISession. getItemViewType decides whether position 0 is the header, and
 * getItemCount, getHeaderCount and onBindViewHolder all build on that answer, so session indexes
 * are shifted by one while a header is set. A tap on a row opens that session through IMUIManager,
 * and a long press shows a dialog for deleting the session or marking it read. A hidden header
 * stays in the list, and SessionItemViewHolder.setVisible shrinks its layout size to zero.
 */
package com.sankuai.xm.imui.sessionlist.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.imui.session.entity.UISession;
import com.sankuai.xm.imui.session.view.SafeDialog;
import com.sankuai.xm.imui.sessionlist.view.ConnectStatusHeaderView;
import com.sankuai.xm.imui.sessionlist.view.SessionItemView;

import java.util.List;

public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.SessionItemViewHolder> {
    public static final String TAG = "SessionListAdapter";
    /**
     * MENU_DELETE_BTN and MENU_SET_READ_BTN are item indexes in the long-press menu string array,
     * and the dialog click handler switches on them.
     */
    public static final int MENU_DELETE_BTN = 0;
    public static final int MENU_SET_READ_BTN = 1;
    /**
     * getItemViewType returns the literals 1 and 2, which match VIEW_TYPE_HEADER and
     * VIEW_TYPE_ITEM.
     */
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    /**
     * Each PatchProxy.isSupport call in this class checks this static field. When the check
     * passes, PatchProxy.accessDispatch handles the call and the rest of the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * The adapter stores the caller's list object itself, and getItemCount sizes it with
     * CollectionUtils.getSize.
     */
    private List<UISession> mSessionList;
    /**
     * When this is non-null, it occupies position 0 as the header row.
     */
    private View mHeaderView;

    public SessionListAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0fc7dfe3c30f51ed6e1a7efde5cc06e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0fc7dfe3c30f51ed6e1a7efde5cc06e1");
            return;
        }
        this.mContext = context;
        // Every adapter starts with a ConnectStatusHeaderView header, so position 0 is the header
        // until setHeaderView(null) is called.
        setHeaderView(new ConnectStatusHeaderView(context));
    }

    public void setUISessionList(List<UISession> list) {
        // Only the reference is stored and no notify call is made, so the caller must refresh the
        // adapter after changing the list.
        this.mSessionList = list;
    }

    public void setHeaderView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ecc34d7d0c32c52af51294168d2dc831", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ecc34d7d0c32c52af51294168d2dc831");
            return;
        }
        // When the same instance is passed again, nothing happens, which skips a second detach and
        // a refresh of row 0.
        if (mHeaderView == view) {
            return;
        }
        // The new header is detached from any current parent so it can later be attached to a
        // holder in onCreateViewHolder.
        ViewUtils.removeFromParent(view);
        mHeaderView = view;
        // Only position 0, where the header lives, is refreshed.
        notifyItemChanged(0);
    }

    public final View getHeaderView() {
        return mHeaderView;
    }

    public int getHeaderCount() {
        // Returns 1 when position 0 is the header (mHeaderView is non-null) and 0 otherwise.
        // onBindViewHolder subtracts this value to turn an adapter position into a session list
        // index.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7897b27f9bb865bb9fdb4b1eb7523c00", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7897b27f9bb865bb9fdb4b1eb7523c00")).intValue() : getItemViewType(0) == 1 ? 1 : 0;
    }

    @Override
    public SessionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "076566e46bf58bbc626423ca09401d31", 4611686018427387904L)) {
            return (SessionItemViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "076566e46bf58bbc626423ca09401d31");
        }
        // All header holders share one header instance, so it is detached from any parent before
        // being wrapped. If the header type is requested while mHeaderView is null, a normal row
        // view is created instead.
        if (VIEW_TYPE_HEADER == viewType && mHeaderView != null) {
            ViewUtils.removeFromParent(mHeaderView);
            view = mHeaderView;
        } else {
            view = onCreateItemView(mContext, parent);
        }
        return new SessionItemViewHolder(view);
    }

    /**
     * Row view factory used for every non-header holder. Subclasses can override it, and the
     * default is a SessionItemView.
     */
    public View onCreateItemView(Context context, ViewGroup parent) {
        return PatchProxy.isSupport(new Object[]{context, parent}, this, changeQuickRedirect, false, "38c056c5505a1a0ade5693cf99f1856b", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{context, parent}, this, changeQuickRedirect, false, "38c056c5505a1a0ade5693cf99f1856b") : new SessionItemView(context);
    }

    @Override
    public void onBindViewHolder(SessionItemViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "92424ff17c310004d7e62b40825921a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "92424ff17c310004d7e62b40825921a1");
            return;
        }
        // The header's visibility is taken from its current state, so rebinding keeps it either
        // shown or hidden.
        boolean z = false;
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            // Rebinding keeps the header's current visibility and reapplies the
            // matching size through setVisible.
            if (holder.itemView.getVisibility() != View.GONE) {
                z = true;
            }
            holder.setVisible(z);
            return;
        }
        // With a header, position 3 reads mSessionList index 2. Without a header, it reads index
        // 3.
        final UISession uiSession = mSessionList.get(position - getHeaderCount());
        // Listeners are set again on each bind so that a recycled holder acts on the session it
        // now shows, which the listeners capture as the final uiSession.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "72880c1562491cb6ec1872f90398c86d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "72880c1562491cb6ec1872f90398c86d");
                } else {
                    SessionListAdapter.this.onSessionItemClick(v, uiSession);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                return PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b0c40220de0069be8fbedc332d87ddf9", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b0c40220de0069be8fbedc332d87ddf9")).booleanValue() : SessionListAdapter.this.onSessionItemLongClick(v, uiSession);
            }
        });
        // Only SessionItemView rows receive session data here. A view of another type from an
        // overriding onCreateItemView gets just the click and long-click listeners.
        if (holder.itemView instanceof SessionItemView) {
            ((SessionItemView) holder.itemView).bindSession(uiSession);
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3a370610d662a84d447525aec3c6749", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3a370610d662a84d447525aec3c6749")).intValue();
        }
        int size = CollectionUtils.getSize(mSessionList);
        // With 5 sessions and a header the count is 6. With no header it is 5.
        return getItemViewType(0) == VIEW_TYPE_HEADER ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while mHeaderView is non-null. Every other position is a
        // session row.
        return (position != 0 || mHeaderView == null) ? 2 : 1;
    }

    public void onSessionItemClick(View view, UISession uiSession) {
        if (PatchProxy.isSupport(new Object[]{view, uiSession}, this, changeQuickRedirect, false, "fd62a27ac7092fa509d1e7dfc4b34452", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, uiSession}, this, changeQuickRedirect, false, "fd62a27ac7092fa509d1e7dfc4b34452");
            return;
        }
        // Opens the chat screen with admin message cancelling enabled and passes null as the third
        // argument.
        SessionId sessionId = uiSession.getSessionId();
        SessionParams sessionParams = new SessionParams();
        sessionParams.setEnableMsgAdminCancel(true);
        IMUIManager.getInstance().startSession(view.getContext(), sessionId, null, sessionParams);
    }

    public boolean onSessionItemLongClick(View view, final UISession uiSession) {
        if (PatchProxy.isSupport(new Object[]{view, uiSession}, this, changeQuickRedirect, false, "772bbe42882b50d0853f1f485e29caa3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, uiSession}, this, changeQuickRedirect, false, "772bbe42882b50d0853f1f485e29caa3")).booleanValue();
        }
        // The dialog title is the name text shown in the row if that view exists as a TextView.
        // Otherwise it is the vCard name. The title stays null when neither is available.
        CharSequence text = null;
        View findViewById = view.findViewById(R.id.tv_session_item_name);
        if (findViewById != null && (findViewById instanceof TextView)) {
            text = ((TextView) findViewById).getText();
        } else if (uiSession.getVCardInfo() != null) {
            text = uiSession.getVCardInfo().name;
        }
        // Menu entries come from a string array resource, so their order must match
        // MENU_DELETE_BTN (0) and MENU_SET_READ_BTN (1). The dialog can be dismissed without
        // choosing an entry.
        new SafeDialog.Builder(view.getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle(text).setItems(view.getContext().getResources().getStringArray(R.array.xm_sdk_session_item_long_click_menu), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "ebf3c506f2afe4e3b4abe109f0629e41", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "ebf3c506f2afe4e3b4abe109f0629e41");
                    return;
                }
                switch (which) {
                    case SessionListAdapter.MENU_DELETE_BTN /* 0 */:
                        // A successful delete does nothing here. A failed delete shows a toast
                        // using the context of the long-pressed view.
                        IMUIManager.getInstance().deleteSession(uiSession, new Callback<Void>() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(Void aVoid) {
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                if (PatchProxy.isSupport(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, "def1e85482cd8041406b81ba2e26dd46", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, "def1e85482cd8041406b81ba2e26dd46");
                                } else {
                                    ToastUtils.showToast(view.getContext(), R.string.xm_sdk_session_delete_failed);
                                }
                            }
                        });
                        return;
                    case 1:
                        // The read notification is sent only when the session has unread messages,
                        // so an already-read session produces no call. It is wrapped in a
                        // one-element list.
                        if (uiSession.getUnRead() > 0) {
                            IMUIManager.getInstance().notifySessionRead(CollectionUtils.asList(new UISession[]{uiSession}));
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }).setCancelable(true).show();
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }

    /**
     * One holder type serves both the header and the session rows. It keeps the header's last
     * width and height so that hiding can collapse the row to zero size and showing can restore
     * it.
     */
    public static class SessionItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These hold the sizes saved by the last hide. A value of 0 means nothing has been saved.
         */
        private int mHeightBak;
        private int mWidthBak;

        public SessionItemViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "4de968a58ffcd9daf8300033a1771260", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "4de968a58ffcd9daf8300033a1771260");
            }
        }

        public void setVisible(boolean visible) {
            if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2c9e5007d23750789ef2cf86c34dac33", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2c9e5007d23750789ef2cf86c34dac33");
                return;
            }
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // If the view has no layout params yet, match-parent width and wrap-content height are
            // used for the size bookkeeping.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (visible) {
                itemView.setVisibility(View.VISIBLE);
                // The saved size is restored only when an earlier hide captured both values.
                // Otherwise the current params are left as they are.
                if (0 != mWidthBak && 0 != mHeightBak) {
                    lp.width = mWidthBak;
                    lp.height = mHeightBak;
                    return;
                }
                return;
            }
            itemView.setVisibility(View.GONE);
            // The size is saved and zeroed only when both dimensions are nonzero, so hiding twice
            // does not overwrite the saved size with zeros. For example, width MATCH_PARENT (-1)
            // and height 120 are saved as -1 and 120, and the params become 0 by 0.
            if (0 != lp.width && 0 != lp.height) {
                mWidthBak = lp.width;
                lp.width = 0;
                mHeightBak = lp.height;
                lp.height = 0;
            }
        }
    }
}
