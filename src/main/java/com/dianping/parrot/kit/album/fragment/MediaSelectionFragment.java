/*
 * Shows a three-column grid of one album's media, lets the user select items, and previews or
 * sends the selection as image messages. Once the activity is created it takes the activity as its
 * SelectionProvider, clears the shared selection, loads albums and opens the first one, whose
 * media arrive through onAlbumMediaLoad into an AlbumMediaAdapter. Tapping the title opens
 * AlbumFragment, which calls setAlbum to switch the grid to another album. The adapter reports
 * selection changes through onUpdate, which enables send and preview only while something is
 * selected. Both collections are released in onDestroyView.
 */
package com.dianping.parrot.kit.album.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.parrot.kit.album.collection.AlbumCollection;
import com.dianping.parrot.kit.album.collection.AlbumMediaCollection;
import com.dianping.parrot.kit.album.collection.SelectedItemCollection;
import com.dianping.parrot.kit.album.entity.Album;
import com.dianping.parrot.kit.album.entity.Item;
import com.dianping.parrot.kit.album.widget.MediaGridInset;
import com.dianping.parrot.kit.commons.BellEmotionKit;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.mvp.IChatPresenter;
import com.dianping.parrot.kit.mvp.IView;
import com.dianping.parrot.kit.mvp.translator.ImageMessageTranslate;
import com.dianping.parrot.kit.widget.fragment.PreviewImageFragment;
import com.dianping.parrot.kit.widget.image.AlbumMediaAdapter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MediaSelectionFragment extends DialogFragment implements AlbumMediaCollection.AlbumMediaCallbacks,
        AlbumMediaAdapter.CheckStateListener, AlbumMediaAdapter.OnMediaClickListener, AlbumCollection.AlbumCallbacks {
    /**
     * Key under which onMediaClick reads an Album from this fragment's arguments.
     */
    public static final String EXTRA_ALBUM = "extra_album";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG;

    /**
     * Used only to find the first album to open; its cursor arrives in onAlbumLoad.
     */
    public AlbumCollection albumCollection;

    public TextView tvTitle;
    public TextView tvSend;
    public TextView tvPreview;

    public RecyclerView mRecyclerView;
    public AlbumMediaAdapter mAdapter;

    /**
     * The hosting activity, assigned in onAttachData during onActivityCreated; the click handlers,
     * onUpdate and the adapter all work on the one selection it provides.
     */
    public SelectionProvider mSelectionProvider;

    public AlbumMediaCollection mAlbumMediaCollection;

    /**
     * Stays null when the activity does not implement the listener, in which case onMediaClick
     * forwards nothing.
     */
    public AlbumMediaAdapter.OnMediaClickListener mOnMediaClickListener;

    static {
        a.c(4908801176756788695L);
        TAG = MediaSelectionFragment.class.getSimpleName();
    }

    public MediaSelectionFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1237314)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1237314);
            return;
        }
        albumCollection = new AlbumCollection();
        // Both collections are only constructed here; onActivityCreated binds them to the activity
        // before anything is loaded.
        mAlbumMediaCollection = new AlbumMediaCollection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13083752)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13083752);
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bell_left_jump);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9873989)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 9873989);
        }
        // Only inflation happens here; the views are looked up and wired in onViewCreated.
        return inflater.inflate(a.d(R.layout.layout_chatinput_album), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 6201219)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 6201219);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recycler);

        // The send bar is shown only in this fragment; AlbumFragment inflates the same layout
        // without it.
        view.findViewById(R.id.sendLayout).setVisibility(View.VISIBLE);

        tvSend = view.findViewById(R.id.tvSend);
        tvTitle = view.findViewById(R.id.tvTitle);
        // The preview action lives on the view with id tvAlbum.
        tvPreview = view.findViewById(R.id.tvAlbum);

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages are built and sent only when the activity implements IView; otherwise
                // the dialog is still dismissed at the end of this handler.
                if (getActivity() != null && getActivity() instanceof IView) {
                    IChatPresenter presenter = ((IView) getActivity()).getPresenter();
                    // Filled in the order returned by asList, so messages are sent in that order.
                    Vector<BaseMessage> messages = new Vector<>();

                    List<Item> items = mSelectionProvider.provideSelectedItemCollection().asList();
                    for (Item item : items) {
                        try {
                            // Width and height are strings parsed to ints; for example "1080" and
                            // "1920" give translate(path, 1080, 1920), while a value such as "abc"
                            // or null makes parseInt throw and the catch below sends the path with
                            // size 0 by 0.
                            messages.add(ImageMessageTranslate.getInstance().translate(item.path, Integer.parseInt(item.getWidth()), Integer.parseInt(item.getHeight())));
                        } catch (Exception e) {
                            // fall back to an image message without size
                            messages.add(ImageMessageTranslate.getInstance().translate(item.path, 0, 0));
                        }
                    }

                    // All selected images go to the presenter in one call rather than one call per
                    // image.
                    presenter.sendMessages(messages);
                }

                // Runs whether or not anything was sent, so a host that is not an IView still
                // closes the dialog.
                dismissFragment();
            }
        });

        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> previewImageList = new ArrayList<>();

                List<Item> items = mSelectionProvider.provideSelectedItemCollection().asList();
                for (Item item : items) {
                    previewImageList.add(item.path);
                }

                // With nothing selected the tap does nothing and no preview is opened.
                if (previewImageList.size() == 0) {
                    return;
                }

                PreviewImageFragment previewImageFragment = new PreviewImageFragment();
                Bundle args = new Bundle();
                args.putBoolean("has_cancel_button", true);
                args.putStringArrayList("image_list", previewImageList);
                // The preview opens on the first selected image and offers a cancel button; the
                // keys are the ones the preview fragment reads from its arguments.
                args.putInt("current_image_index", 0);
                previewImageFragment.setArguments(args);
                previewImageFragment.show(getFragmentManager().beginTransaction(), "image_preview");
            }
        });

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFragment();
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumFragment albumFragment = new AlbumFragment();
                // Shown on the activity's manager; AlbumFragment finds this fragment through that
                // same manager by the tag "media" when an album is tapped.
                albumFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "album");
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12815631)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12815631);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Must run before mSelectionProvider is used below; it throws if the activity is not a
        // SelectionProvider.
        onAttachData(getActivity());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        int spacing = BellEmotionKit.dip2px(4);
        // The inset is given the same column count, 3, as the grid layout; 4 dp is converted to
        // pixels first.
        mRecyclerView.addItemDecoration(new MediaGridInset(3, spacing, false));

        mAlbumMediaCollection.onCreate(getActivity(), new WeakReference<AlbumMediaCollection.AlbumMediaCallbacks>
                (MediaSelectionFragment.this));

        albumCollection.onCreate(getActivity(), new WeakReference<AlbumCollection.AlbumCallbacks>(this));

        // The selection belongs to the activity, so it is cleared each time this fragment's
        // activity setup runs, and a newly opened dialog starts with nothing selected.
        mSelectionProvider.provideSelectedItemCollection().clear();

        albumCollection.loadAlbums();

        // Starts with a null cursor; onAlbumMediaLoad supplies the media once an album has loaded.
        mAdapter = new AlbumMediaAdapter(getActivity(), null, mSelectionProvider.provideSelectedItemCollection(), mRecyclerView);
        mAdapter.registerCheckStateListener(this);
        mAdapter.registerOnMediaClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Precondition: the context must implement SelectionProvider; implementing
     * OnMediaClickListener is optional.
     */
    public void onAttachData(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6071656)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6071656);
            return;
        }
        if (!(context instanceof SelectionProvider)) {
            throw new IllegalStateException("Context must implement SelectionProvider.");
        }
        mSelectionProvider = (SelectionProvider) context;

        if (context instanceof AlbumMediaAdapter.OnMediaClickListener) {
            mOnMediaClickListener = (AlbumMediaAdapter.OnMediaClickListener) context;
        }
    }

    /**
     * Needs the view to exist, since tvTitle is set here; the grid is filled when the media load
     * reports back through onAlbumMediaLoad.
     */
    public void setAlbum(Album album) {
        if (PatchProxy.isSupport(new Object[]{album}, this, changeQuickRedirect, 688374)) {
            PatchProxy.accessDispatch(new Object[]{album}, this, changeQuickRedirect, 688374);
            return;
        }
        tvTitle.setText(album.getDisplayName());
        mAlbumMediaCollection.load(album);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10906024)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10906024);
            return;
        }
        super.onDestroyView();
        // The media and album loaders are released together with the view.
        mAlbumMediaCollection.onDestroy();
        albumCollection.onDestroy();
    }

    public void dismissFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8184699)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8184699);
            return;
        }
        this.dismiss();
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, this, changeQuickRedirect, 14757075)) {
            PatchProxy.accessDispatch(new Object[]{cursor}, this, changeQuickRedirect, 14757075);
            return;
        }
        // Each loaded album's media replace the grid's current cursor.
        mAdapter.changeCursor(cursor);
    }

    @Override
    public void onAlbumMediaReset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13697986)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13697986);
            return;
        }
        // On reset the grid drops its cursor and shows no media.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5404237)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5404237);
            return;
        }
        // Send and preview share one rule: both are enabled only while the selection has at least
        // one item.
        if (mSelectionProvider.provideSelectedItemCollection().isEmpty()) {
            tvSend.setEnabled(false);
            tvPreview.setEnabled(false);
        } else {
            tvSend.setEnabled(true);
            tvPreview.setEnabled(true);
        }
    }

    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        if (PatchProxy.isSupport(new Object[]{album, item, new Integer(adapterPosition)}, this, changeQuickRedirect, 16466551)) {
            PatchProxy.accessDispatch(new Object[]{album, item, new Integer(adapterPosition)}, this, changeQuickRedirect, 16466551);
            return;
        }
        if (mOnMediaClickListener != null) {
            // The album forwarded is the one stored in this fragment's arguments under
            // EXTRA_ALBUM, not the album passed into this method.
            mOnMediaClickListener.onMediaClick((Album) getArguments().getParcelable(EXTRA_ALBUM),
                    item, adapterPosition);
        }
    }

    @Override
    public void onAlbumLoad(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, this, changeQuickRedirect, 13985768)) {
            PatchProxy.accessDispatch(new Object[]{cursor}, this, changeQuickRedirect, 13985768);
            return;
        }
        // Moving to the first row means the first album in the cursor is the one opened by
        // default.
        cursor.moveToFirst();
        Album album = Album.valueOf(cursor);
        tvTitle.setText(album.getDisplayName());
        mAlbumMediaCollection.load(album);
    }

    public void refreshMediaGrid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4741702)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4741702);
            return;
        }
        // Redraws every cell of the grid without reloading the cursor.
        mAdapter.notifyDataSetChanged();
    }

    public void refreshSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16557440)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16557440);
            return;
        }
        // Delegates to the adapter so it redraws the checked state of its cells from the shared
        // selection.
        mAdapter.refreshSelection();
    }

    /**
     * Album resets need no handling here; only the first load is used to pick the opening album.
     */
    @Override
    public void onAlbumReset() {
    }

    /**
     * Implemented by the hosting activity so that this fragment, its adapter and the send and
     * preview actions all read and change one SelectedItemCollection.
     */
    public interface SelectionProvider {
        SelectedItemCollection provideSelectedItemCollection();
    }
}
