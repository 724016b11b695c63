/*
 * Shows a dialog listing albums and hands the album the user taps to the fragment tagged "media".
 * An AlbumCollection is created with the fragment, bound to the activity in onCreate with this
 * fragment as its callback, and asked to load in onCreateView. When it reports a cursor through
 * onAlbumLoad, an AlbumAdapter over that cursor is set on the list. Tapping an item dismisses the
 * dialog and passes the album to MediaSelectionFragment, while the cancel view only dismisses. The
 * collection's state goes through the fragment's saved bundle and is released in onDestroy.
 */
package com.dianping.parrot.kit.album.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.parrot.kit.album.collection.AlbumCollection;
import com.dianping.parrot.kit.album.entity.Album;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.widget.image.AlbumAdapter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

public class AlbumFragment extends DialogFragment implements AlbumCollection.AlbumCallbacks, View.OnClickListener, AlbumAdapter.OnItemClickListener {
    /**
     * Read by the guard at the top of most methods below; when PatchProxy reports support for it,
     * the call is handed to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public RecyclerView rcAlbum;
    public AlbumAdapter albumAdapter;
    public AlbumCollection albumCollection;

    static {
        a.c(5799780316940279876L);
    }

    public AlbumFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12845089)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12845089);
            return;
        }
        // Created at construction so it exists before onCreate binds it and before onCreateView
        // asks it to load.
        albumCollection = new AlbumCollection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12974428)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12974428);
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bell_camera_jump);
        // The callback is held through a WeakReference, so the collection alone does not keep this
        // fragment reachable; binding must come before loadAlbums in onCreateView.
        albumCollection.onCreate(getActivity(), new WeakReference<AlbumCollection.AlbumCallbacks>(this));
        // Restoring runs after binding, so the collection is already attached to the activity when
        // its saved state is applied.
        albumCollection.onRestoreInstanceState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 7254975)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 7254975);
        }
        // The same layout is inflated by MediaSelectionFragment, which shows its send bar; here
        // the views this list does not need are left hidden or hidden below.
        View view = inflater.inflate(a.d(R.layout.layout_chatinput_album), container, false);

        rcAlbum = view.findViewById(R.id.recycler);

        View cancel = view.findViewById(R.id.tvCancel);
        cancel.setOnClickListener(this);

        View imArr = view.findViewById(R.id.imArr);
        imArr.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcAlbum.setLayoutManager(linearLayoutManager);
        rcAlbum.setHasFixedSize(true);

        // Results come back through onAlbumLoad, which sets the adapter on rcAlbum, so rcAlbum
        // must already be assigned above.
        albumCollection.loadAlbums();

        return view;
    }

    @Override
    public void onAlbumLoad(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, this, changeQuickRedirect, 13081285)) {
            PatchProxy.accessDispatch(new Object[]{cursor}, this, changeQuickRedirect, 13081285);
            return;
        }
        // A new adapter is built for each cursor delivered, with the image loader taken from the
        // BellKit singleton.
        albumAdapter = new AlbumAdapter(getActivity(), cursor, BellKit.getInstance().getImageLoader());
        albumAdapter.setOnItemClickListener(this);
        rcAlbum.setAdapter(albumAdapter);
    }

    /**
     * Nothing is done on reset; the adapter built in onAlbumLoad stays on the list.
     */
    @Override
    public void onAlbumReset() {
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 6666968)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 6666968);
            return;
        }
        this.dismiss();
    }

    @Override
    public void onItemClick(View view, Album album) {
        if (PatchProxy.isSupport(new Object[]{view, album}, this, changeQuickRedirect, 7804796)) {
            PatchProxy.accessDispatch(new Object[]{view, album}, this, changeQuickRedirect, 7804796);
            return;
        }
        this.dismiss();

        // The album reaches the grid only if a MediaSelectionFragment was added to the activity's
        // manager under the tag "media"; with none found the tap just closes this dialog.
        MediaSelectionFragment mediaSelectionFragment = (MediaSelectionFragment) getActivity().getSupportFragmentManager().findFragmentByTag("media");
        if (mediaSelectionFragment != null) {
            mediaSelectionFragment.setAlbum(album);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, 8913599)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, 8913599);
            return;
        }
        super.onSaveInstanceState(outState);
        // Saved alongside the fragment's own state so that onCreate can hand it back through
        // onRestoreInstanceState.
        albumCollection.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        albumCollection.onDestroy();
    }
}
