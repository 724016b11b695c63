/*
 * Gives a vertical section: a title, a subtitle and a RecyclerView, with subclasses choosing the
 * adapter, the layout manager and the title text. Each constructor calls initView, which inflates
 * the layout and then calls the abstract factories. Those overrides therefore run from the
 * superclass constructor, before the subclass's own constructor body, and cannot rely on subclass
 * fields. All instances share one static Picasso that is created on first use and shut down by
 * release. The on* methods turn data changes into adapter notifications and toggle visibility and
 * titles, so the adapter's data must already be changed when they are called.
 */
package com.sankuai.merchant.business.merchantvip.video.block;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.video.adapter.BaseVideoAdapter;
import com.sankuai.merchant.business.merchantvip.video.interfaces.VideoBlockListener;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader2;
import com.squareup.picasso.Picasso;

public abstract class BaseVideoBlock<T> extends LinearLayout implements VideoBlockListener {
    public static ChangeQuickRedirect patchRedirect;
    protected RecyclerView uploadedList;
    protected TextView title;
    protected TextView subtitle;

    /**
     * Starts at 0 and is passed to the adapter, which decides what each mode means.
     */
    protected int selectedMode;
    protected BaseVideoAdapter<T> adapter;
    /**
     * Static, so every block uses one loader instance; release on any block shuts it down for all
     * of them.
     */
    protected static Picasso picasso;
    protected BaseVideoAdapter.ItemEventListener<T> listener;

    public BaseVideoBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "560633cd9542d3013cf82815bf34eb34", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "560633cd9542d3013cf82815bf34eb34", new Class[]{Context.class}, Void.TYPE);
        } else {
            selectedMode = 0;
            // A subclass override of initView runs here, while the subclass's own fields are still
            // unset.
            initView(context);
        }
    }

    public BaseVideoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "696948e16c7f85a7a639c4c696fe338b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "696948e16c7f85a7a639c4c696fe338b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            selectedMode = 0;
            initView(context);
        }
    }

    public BaseVideoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "95b79040a6936db183415a8606dc5ad2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "95b79040a6936db183415a8606dc5ad2", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
        } else {
            selectedMode = 0;
            initView(context);
        }
    }

    public void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "18b22074ae6cc2b3756dd419b9ee51ed", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "18b22074ae6cc2b3756dd419b9ee51ed", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.video_netupload_block, this);
        uploadedList = (RecyclerView) findViewById(R.id.uploaded_list);
        // createLayoutManager runs before createAdapter, and both run only after uploadedList has
        // been found.
        uploadedList.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        // Created lazily by the first block to initialise, and created again after a release has
        // set it to null.
        if (picasso == null) {
            picasso = ImageLoader2.getPicasso(getContext());
        }
        adapter.setPicasso(picasso);
        uploadedList.setAdapter(adapter);
        title = (TextView) findViewById(R.id.net_upload_title);
        subtitle = (TextView) findViewById(R.id.net_upload_subtitle);
    }

    public abstract BaseVideoAdapter<T> createAdapter();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public BaseVideoAdapter.ItemEventListener<T> getEvenListner() {
        return listener;
    }

    public void setEvenListner(BaseVideoAdapter.ItemEventListener<T> listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "d3e9ef62f5d4fa31dd0f662bda1b6513", 4611686018427387904L, new Class[]{BaseVideoAdapter.ItemEventListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "d3e9ef62f5d4fa31dd0f662bda1b6513", new Class[]{BaseVideoAdapter.ItemEventListener.class}, Void.TYPE);
        } else {
            this.listener = listener;
            // The adapter exists only after initView has run, so the listener is also forwarded to
            // it from here.
            adapter.setItemEventListener(listener);
        }
    }

    @Override
    public void setSelectedMode(int selectedMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectedMode)}, this, patchRedirect, false, "1c33a46c544a7bb03b2e0484a61853ad", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectedMode)}, this, patchRedirect, false, "1c33a46c544a7bb03b2e0484a61853ad", new Class[]{int.class}, Void.TYPE);
        } else {
            this.selectedMode = selectedMode;
            adapter.setSelectedMode(selectedMode);
            // A full rebind lets every visible item redraw for the new mode.
            adapter.notifyDataSetChanged();
        }
    }


    public void onItemAdded() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a12ff99d5ae1dfd8a2675b3522f4f876", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a12ff99d5ae1dfd8a2675b3522f4f876", new Class[0], Void.TYPE);
        } else {
            // Only the last position is reported as inserted, so call this after the new item has
            // been appended to the adapter's data.
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
            // Shown because at least one item now exists, but the setTitles override that follows
            // may hide the block again.
            setVisibility(VISIBLE);
            setTitles();
        }
    }

    public void onItemRemoved(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, patchRedirect, false, "a03259f6a359373fd5dbc352c373e472", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, patchRedirect, false, "a03259f6a359373fd5dbc352c373e472", new Class[]{int.class}, Void.TYPE);
        } else {
            // The index is checked against the count after removal. For example, removing the last
            // of three items leaves a count of 2, so index 2 fails the check and only the full
            // refresh below runs.
            if (index < adapter.getItemCount()) {
                adapter.notifyItemRemoved(index);
            }
            // The full refresh always follows, so the items after the removed position are rebound
            // with their new positions.
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() == 0) {
                setVisibility(GONE);
            }
            setTitles();
        }
    }

    public void onItemChanged(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, patchRedirect, false, "7285036c5e6fadc69296fe5f188f7592", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, patchRedirect, false, "7285036c5e6fadc69296fe5f188f7592", new Class[]{int.class}, Void.TYPE);
        } else {
            // An index outside the current count is ignored without notice.
            if (index < adapter.getItemCount()) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    public void onItemMoved(int origin, int destination) {
        if (PatchProxy.isSupport(new Object[]{new Integer(origin), new Integer(destination)}, this, patchRedirect, false, "78af425eebd38f41c4352e33aa82447c", 4611686018427387904L, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(origin), new Integer(destination)}, this, patchRedirect, false, "78af425eebd38f41c4352e33aa82447c", new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        // There is no bounds check here, so both positions must be valid in the adapter's current
        // data.
        adapter.notifyItemMoved(origin, destination);
    }

    public void onDataChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5a8641ecf5eaeec9bca9f60c1a3f17ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5a8641ecf5eaeec9bca9f60c1a3f17ad", new Class[0], Void.TYPE);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public abstract void setTitles();

    @Override
    public void release() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "288aeecf8bcea8abce807dd94cdc985d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "288aeecf8bcea8abce807dd94cdc985d", new Class[0], Void.TYPE);
        } else {
            // The null check makes a second call do nothing. Blocks created afterwards get a new
            // Picasso from initView.
            if (picasso != null) {
                picasso.shutdown();
                picasso = null;
            }
        }
    }
}
