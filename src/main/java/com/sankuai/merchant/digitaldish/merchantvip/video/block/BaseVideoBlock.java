/*
 * Abstract vertical LinearLayout that inflates a shared layout holding a video RecyclerView, title
 * views and an upload-all button, and leaves the adapter, layout manager, titles and edit text to
 * subclasses. Callers change the adapter's data themselves and then call the refresh or move
 * methods, which only send RecyclerView change notifications. A state change passes the index to
 * the adapter as its mode and rebinds every item.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.block;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import unnamed.ItemListAdapter;
import unnamed.LifecycleCallback;

public abstract class BaseVideoBlock<T> extends LinearLayout implements LifecycleCallback {
  public ItemListAdapter<T> adapter;
  public RecyclerView uploadedList;
  public TextView uploadAllButton;

  public ConstraintLayout titleLayout;
  public TextView netUploadSubtitle;
  public TextView officialVideoTitle;
  public TextView officialVideoEdit;

  public EditViewListener editViewListener;
  public ItemListAdapter.ItemActionListener<T> evenListener;
  /**
   * Last index received by onStateChanged; 0 until the first call.
   */
  public int selectedIndex=0;

  public BaseVideoBlock(Context context) {
    super(context);
    // initView runs inside the superclass constructor, so createLayoutManager and createAdapter
    // are called before any subclass field initializers; their implementations must not depend on
    // subclass instance fields.
    initView(context);
  }

  public BaseVideoBlock(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public BaseVideoBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public abstract void setTitles();

  public abstract ItemListAdapter<T> createAdapter();

  public abstract void setVideoEditContent(String content);

  @Override
  public void onStateChanged(int selectedIndex) {
    this.selectedIndex = selectedIndex;
    // The adapter is set up in initView, so it exists from construction on.
    adapter.setMode(selectedIndex);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onDestroy() {
  }

  /**
   * Reports an insertion at the last position, so the appended item must already be in the adapter
   * data; then the block is shown and the subclass resets its titles.
   */
  public void refreshLastItem() {
    adapter.notifyItemInserted(adapter.getItemCount() - 1);
    setVisibility(View.VISIBLE);
    setTitles();
  }

  public abstract RecyclerView.LayoutManager createLayoutManager();

  public void initView(Context context) {
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(Paladin.d(R.layout.video_netupload_block), this);
    uploadedList = findViewById(R.id.uploaded_list);
    uploadedList.setLayoutManager(createLayoutManager());
    adapter = createAdapter();
    uploadedList.setAdapter(adapter);
    netUploadSubtitle = findViewById(R.id.net_upload_subtitle);
    titleLayout = findViewById(R.id.official_video_title_layout);
    officialVideoTitle = findViewById(R.id.official_video_title);
    officialVideoEdit = findViewById(R.id.official_video_edit);
    uploadAllButton = findViewById(R.id.btn_upload_all);
  }

  public void refreshAdapter() {
    adapter.notifyDataSetChanged();
  }

  public void refreshItem(int index) {
    // Indices at or past the current item count are ignored.
    if (index < adapter.getItemCount()) {
      adapter.notifyItemChanged(index);
    }
  }

  /**
   * Only notifies the list; the data must already be reordered.
   */
  public void moveItem(int from, int to) {
    adapter.notifyItemMoved(from, to);
  }

  public void setEditViewListener(final EditViewListener listener) {
    this.editViewListener = listener;
    // The click handler uses the listener passed here, not the field, and does nothing when that
    // listener is null.
    officialVideoEdit.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onClick(view);
        }
      }
    });
  }

  public interface EditViewListener {
    void onClick(View view);
  }

  public ItemListAdapter.ItemActionListener<T> getEvenListner() {
    return evenListener;
  }

  /**
   * Stored and also handed to the adapter, so item actions reach it from this call on.
   */
  public void setEvenListner(ItemListAdapter.ItemActionListener<T> evenListner) {
    this.evenListener = evenListner;
    adapter.setListener(evenListner);
  }
}
