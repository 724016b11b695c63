/*
 * Binds data into one RecyclerView row, finding child views by id once and caching them so later
 * binds skip findViewById. Every setter resolves its target through findView, then sets text, a
 * drawable resource, or an image loaded by ImageLoader2. Each setter returns this, so calls chain.
 * Each method first asks PatchProxy whether a patch handles the call; if so, the patch's result is
 * returned and the body is skipped.
 */
package com.sankuai.merchant.platform.fast.baseui.ui;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;

@Deprecated
public class CommonViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * Shared by every constructor and method call to PatchProxy.isSupport and
     * PatchProxy.accessDispatch, which decide whether that call is diverted away from its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a view id to the child found under itemView, filled lazily by findView. itemView is
     * fixed for the holder, so a cached child stays the one found under this row across rebinds.
     */
    private SparseArray<View> viewCache;

    static {
        com.meituan.android.paladin.b.a("379ae0b27d39a13487d9e6ee80b68797");
    }

    public CommonViewHolder2(View view) {
        super(view);
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = CommonViewHolder2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8ea10a2ec38899092f319b2c8cb207a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8ea10a2ec38899092f319b2c8cb207a7");
        } else {
            // The cache is created only on the unpatched path.
            viewCache = new SparseArray<>();
        }
    }

    /**
     * Casts without a check, so the caller's variable type decides T; a view of another type
     * throws ClassCastException where the result is assigned.
     */
    public <T extends View> T findView(int id) {
        Object[] objArr = {Integer.valueOf(id)};
        ChangeQuickRedirect changeQuickRedirect = CommonViewHolder2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "948395642f50d1121589841cb0e15daf", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "948395642f50d1121589841cb0e15daf");
        }
        // For example, the first call for an id searches itemView and stores the child, and the
        // second call returns it from the cache. If no child has the id, null is stored. Since get
        // also returns null then, each later call searches again.
        View view = viewCache.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            viewCache.put(id, view);
        }
        return (T) view;
    }

    public CommonViewHolder2 setText3(int id, String text) {
        Object[] objArr = {Integer.valueOf(id), text};
        ChangeQuickRedirect changeQuickRedirect = CommonViewHolder2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a8119f38087eb1f0db4607625625eb5c", 4611686018427387904L)) {
            return (CommonViewHolder2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a8119f38087eb1f0db4607625625eb5c");
        }
        // A missing id gives null here, so setText throws NullPointerException.
        TextView view = findView(id);
        view.setText(text);
        // Returning this allows chains such as setText3(a, s).setImageRes(b, r).
        return this;
    }

    /**
     * Unlike setText3, this takes a CharSequence, so a styled span text keeps its spans when
     * passed to TextView.setText.
     */
    public CommonViewHolder2 setTextSequence(int id, CharSequence text) {
        Object[] objArr = {Integer.valueOf(id), text};
        ChangeQuickRedirect changeQuickRedirect = CommonViewHolder2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1cdd760e91104c4b84a1c1d4c0996903", 4611686018427387904L)) {
            return (CommonViewHolder2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1cdd760e91104c4b84a1c1d4c0996903");
        }
        TextView view = findView(id);
        view.setText(text);
        return this;
    }

    public CommonViewHolder2 setImageRes(int id, int res) {
        Object[] objArr = {Integer.valueOf(id), Integer.valueOf(res)};
        ChangeQuickRedirect changeQuickRedirect = CommonViewHolder2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ec702293d7f14249f33a007a11bd72ea", 4611686018427387904L)) {
            return (CommonViewHolder2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ec702293d7f14249f33a007a11bd72ea");
        }
        ImageView view = findView(id);
        // res must be a drawable resource id, which ImageView.setImageResource loads
        // synchronously.
        view.setImageResource(res);
        return this;
    }

    public CommonViewHolder2 loadImage(int id, final String url) {
        Object[] objArr = {Integer.valueOf(id), url};
        ChangeQuickRedirect changeQuickRedirect = CommonViewHolder2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e1a263481235423c6d4bea1ead28035d", 4611686018427387904L)) {
            return (CommonViewHolder2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e1a263481235423c6d4bea1ead28035d");
        }
        ImageView view = findView(id);
        // No placeholder or error image is set, so the view keeps its current drawable until the
        // load replaces it.
        ImageLoader2.getInstance().load2(url).into(view);
        return this;
    }

    public CommonViewHolder2 loadImagePlaceholder(int id, String url, int placeHolderRes) {
        Object[] objArr = {Integer.valueOf(id), url, Integer.valueOf(placeHolderRes)};
        ChangeQuickRedirect changeQuickRedirect = CommonViewHolder2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "12f99c627be06d242fc4cecc6bdc4a6b", 4611686018427387904L)) {
            return (CommonViewHolder2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "12f99c627be06d242fc4cecc6bdc4a6b");
        }
        ImageView view = findView(id);
        // The same resource serves as both placeholder and error image, so a failed load leaves
        // the placeholder showing.
        ImageLoader2.getInstance().load2(url).placeholderRes(placeHolderRes).errorRes(placeHolderRes).into(view);
        return this;
    }

    public CommonViewHolder2 loadImageTransformed(int id, String url, int placeHolderRes) {
        Object[] objArr = {Integer.valueOf(id), url, Integer.valueOf(placeHolderRes)};
        ChangeQuickRedirect changeQuickRedirect = CommonViewHolder2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bc2b77501782bb7ef7fdc8da4984c661", 4611686018427387904L)) {
            return (CommonViewHolder2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bc2b77501782bb7ef7fdc8da4984c661");
        }
        ImageView view = findView(id);
        // Same as loadImagePlaceholder, except asBitmap is requested before into.
        ImageLoader2.getInstance().load2(url).placeholderRes(placeHolderRes).errorRes(placeHolderRes).asBitmap().into(view);
        return this;
    }
}
