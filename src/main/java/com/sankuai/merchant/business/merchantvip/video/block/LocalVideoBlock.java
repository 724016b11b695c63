/*
 * Shows device videos that have not been uploaded in a three-column grid under a count title, and
 * hides itself when the list is empty. Callers hand it a list through setLocalDatas, which keeps
 * that list and calls refreshList. refreshList updates the title, gives the list to the adapter,
 * rebinds every item and sets visibility. The base constructor calls initView, createAdapter and
 * createLayoutManager before this class's constructor body runs, so none of them may touch
 * localDatas, which is still null at that point. A mode change goes straight to the adapter and is
 * followed by the same refresh.
 */
package com.sankuai.merchant.business.merchantvip.video.block;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.video.adapter.BaseVideoAdapter;
import com.sankuai.merchant.business.merchantvip.video.adapter.LocalVideoAdapter;
import com.sankuai.merchant.media.video.VideoLocalData;

import java.util.ArrayList;

public class LocalVideoBlock extends BaseVideoBlock<VideoLocalData> {
    public static ChangeQuickRedirect patchRedirect3;
    /**
     * Set after super() returns. setLocalDatas swaps in the caller's own list, and that list must
     * not be null, because setTitles calls size() on it.
     */
    private ArrayList<VideoLocalData> localDatas;

    public LocalVideoBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect3, false, "b568316e95b03fab36387887acd3bc24", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect3, false, "b568316e95b03fab36387887acd3bc24", new Class[]{Context.class}, Void.TYPE);
        } else {
            localDatas = new ArrayList<>();
        }
    }

    public LocalVideoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect3, false, "f7bd80bff6d7f0f0402acd1ad1dd0cf5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect3, false, "f7bd80bff6d7f0f0402acd1ad1dd0cf5", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            localDatas = new ArrayList<>();
        }
    }

    public LocalVideoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect3, false, "59359d8ca7cf457a38b44c663bfb49f2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect3, false, "59359d8ca7cf457a38b44c663bfb49f2", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
        } else {
            localDatas = new ArrayList<>();
        }
    }

    @Override
    public void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect3, false, "928f554e279a6901dfb3b5a639cc244d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect3, false, "928f554e279a6901dfb3b5a639cc244d", new Class[]{Context.class}, Void.TYPE);
        } else {
            super.initView(context);
            // Only the count title is shown for this block; the inherited subtitle stays hidden.
            subtitle.setVisibility(GONE);
        }
    }

    @Override
    public void setSelectedMode(int selectedMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectedMode)}, this, patchRedirect3, false, "ed82c42865031cef9c45e6598db9fac7", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectedMode)}, this, patchRedirect3, false, "ed82c42865031cef9c45e6598db9fac7", new Class[]{int.class}, Void.TYPE);
        } else {
            // Unlike the base method, this does not update the inherited selectedMode field. It
            // rebinds by passing the whole list back to the adapter.
            adapter.setSelectedMode(selectedMode);
            refreshList();
        }
    }

    @Override
    public BaseVideoAdapter<VideoLocalData> createAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "9142522b592c99b582f528b74ba6e243", 4611686018427387904L, new Class[0], BaseVideoAdapter.class)) {
            return (BaseVideoAdapter<VideoLocalData>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "9142522b592c99b582f528b74ba6e243", new Class[0], BaseVideoAdapter.class);
        }
        return new LocalVideoAdapter(getContext());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "fd00c06d8107f59ea3e0cef06e0eb37d", 4611686018427387904L, new Class[0], RecyclerView.LayoutManager.class)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "fd00c06d8107f59ea3e0cef06e0eb37d", new Class[0], RecyclerView.LayoutManager.class);
        }
        // Three items per row. The manager is set on uploadedList here, and the base initView then
        // sets the same object again from the return value.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        uploadedList.setLayoutManager(layoutManager);
        return layoutManager;
    }

    private void refreshList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "f2542e425493a6c7da6a35b3303250fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "f2542e425493a6c7da6a35b3303250fa", new Class[0], Void.TYPE);
        } else {
            // The title and visibility follow localDatas, not the adapter's item count, so both
            // stay correct only while the two hold the same items.
            setTitles();
            adapter.setData(localDatas);
            adapter.notifyDataSetChanged();
            // This repeats the visibility rule that setTitles has just applied: an empty list
            // means GONE.
            setVisibility(localDatas.size() == 0 ? GONE : VISIBLE);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void setTitles() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "d41e6015088ed7f7bdf9b055c9522f85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "d41e6015088ed7f7bdf9b055c9522f85", new Class[0], Void.TYPE);
        } else {
            int count = localDatas.size();
            String titleString = getContext().getString(R.string.video_unuploaded_title);
            // The resource's placeholder is filled with the count; for example, with 4 videos the
            // 4 is inserted into the text. The lint suppression above covers how that placeholder
            // is matched to an int.
            String counts = String.format(titleString, count);
            title.setText(counts);
            // Because the base onItemAdded calls this right after making the block visible, the
            // block hides again if localDatas is still empty.
            setVisibility(count <= 0 ? GONE : VISIBLE);
        }
    }

    public ArrayList<VideoLocalData> getLocalDatas() {
        // This is the live list the block shows, not a copy. After changing it directly, call an
        // on* method or setLocalDatas so the grid catches up.
        return localDatas;
    }

    public void setLocalDatas(ArrayList<VideoLocalData> localDatas) {
        if (PatchProxy.isSupport(new Object[]{localDatas}, this, patchRedirect3, false, "e05b163d24432c512048864929064c4b", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{localDatas}, this, patchRedirect3, false, "e05b163d24432c512048864929064c4b", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        this.localDatas = localDatas;
        refreshList();
    }
}
