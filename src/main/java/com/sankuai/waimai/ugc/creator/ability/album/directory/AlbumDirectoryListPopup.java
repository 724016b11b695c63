/*
 * Shows the list of media collections in a full-width popup window. The constructors chain down to
 * the four-argument one, which stores the context and makes the window transparent, focusable and
 * dismissible by outside touches. Callers set the selected index and the click listener, then call
 * showDirectories. That method inflates one of two layouts chosen by SwitchHolder, fills its
 * RecyclerView with a fresh AlbumDirectoryAdapter and installs the result as the content view.
 * Displaying the window is left to the caller.
 */
package com.sankuai.waimai.ugc.creator.ability.album.directory;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.SwitchHolder;
import unnamed.MediaCollection;

public class AlbumDirectoryListPopup extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public int selectedIndex;
    public OnDirectoryClickListener listener;

    static {
        a.c(-8336404330238355744L);
    }

    /**
     * Each shorter constructor delegates first, so the setup in the four-argument constructor has
     * already run before its own patch check. These checks do not return early because nothing
     * follows them.
     */
    public AlbumDirectoryListPopup(@NonNull Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9923286)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9923286);
        }
    }

    public AlbumDirectoryListPopup(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Uses the platform list popup window style attribute as the default style.
        this(context, attrs, R.attr.listPopupWindowStyle);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8921338)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8921338);
        }
    }

    public AlbumDirectoryListPopup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12172318)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12172318);
        }
    }

    public AlbumDirectoryListPopup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr), Integer.valueOf(defStyleRes)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13989914)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13989914);
            return;
        }
        this.context = context;
        // Color 0 gives a fully transparent background drawable behind the content.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // Together with outside-touchable, focusable lets a tap outside the window dismiss it and
        // lets the window receive key events such as back.
        setFocusable(true);
        setTouchable(true);
        // Only the width is fixed here; the height is set each time showDirectories runs.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showDirectories(List<MediaCollection> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15835934)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15835934);
            return;
        }
        View contentView;
        // The height fits six and a half 78 dp rows whatever the list length; for example, if
        // dpToPx returns 156 px, the height is 1014 px.
        final int ITEM_HEIGHT = (int) (DensityUtils.dpToPx(context, 78.0f) * 6.5f);
        setHeight(ITEM_HEIGHT);
        if (SwitchHolder.getEnabled()) {
            contentView = LayoutInflater.from(context).inflate(a.d(R.layout.ugc_media_picker_popup_directory), null);
        } else {
            contentView = LayoutInflater.from(context).inflate(a.d(R.layout.wm_ugc_media_picker_popup_directory), null);
        }

        RecyclerView recyclerView = contentView.findViewById(R.id.pop_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // listener and selectedIndex are read at this point, so setListener and setSelectedIndex
        // must be called before this method; later changes do not reach this adapter.
        AlbumDirectoryAdapter adapter = new AlbumDirectoryAdapter(list, listener);
        if (SwitchHolder.getEnabled()) {
            // selectedIndex is 0 when never set, so the first row is marked unless the caller sets
            // another index.
            adapter.setSelectedPosition(selectedIndex);
        }
        recyclerView.setAdapter(adapter);

        // Each call builds a new content view and adapter, replacing the previous ones.
        setContentView(contentView);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setListener(OnDirectoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnDirectoryClickListener {
        void onDirectorySelected(int position);
    }
}
