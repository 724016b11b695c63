/*
 * Feeds a RecyclerView grid of square thumbnails that the user can tick, while the selection
 * itself lives in the shared PhotoSelectManager. When the manager reports a camera slot, position
 * 0 is reserved and each later position maps to items at position - 1. Each bind reads the
 * manager's selected list to show the item's 1-based pick order. It loads the thumbnail through
 * the manager's provider unless the adapter is paused, and attaches click handlers. Ticking a cell
 * updates the manager and rebinds every row so the other numbers follow. Plain thumbnail taps go
 * to an optional OnImageItemClickListener.
 */
package com.dianping.bizcomponent.photoselect.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.dianping.bizcomponent.photoselect.bean.ImageItem;
import com.dianping.bizcomponent.photoselect.ui.PhotoSelectManager;
import com.dianping.bizcomponent.photoselect.util.PhotoSelectUtils;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.a("d5197e94e4932de460b7fb88e29db094");
  }

  private Activity activity;
  private OnImageItemClickListener listener;
  private int thumbSize;
  private @ColorInt int accentColor;
  private @ColorInt int textColor;

  private PhotoSelectManager photoSelector;

  /**
   * Read once in the constructor. Later changes in the manager are not picked up, so getItemCount,
   * getItemViewType and getItem stay consistent with each other.
   */
  private boolean showCamera;
  /**
   * While true, bind skips thumbnail loading. Checkbox state is still updated.
   */
  private boolean paused;

  /**
   * Never null: null or empty input is replaced with a fresh list. A non-empty list is stored by
   * reference, so the caller's list and this adapter share it.
   */
  private ArrayList<ImageItem> items;
  private LayoutInflater inflater;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored, so the camera slot gets the same layout as image cells. Its bind
    // returns early because getItem yields null there.
    return createItemHolder(parent, viewType);
  }

  public ImageListAdapter(Activity activity, ArrayList<ImageItem> items) {
    // When a patch is registered, the whole body is skipped. The same guard opens most methods
    // below.
    if (PatchProxy.isSupport(new Object[]{activity, items}, this, changeQuickRedirect, false, "a12b943244ad84798d79787b9be95169", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{activity, items}, this, changeQuickRedirect, false, "a12b943244ad84798d79787b9be95169");
    } else {
      this.paused = false;
      this.activity = activity;
      if (items != null && items.size() != 0) {
        this.items = items;
      } else {
        this.items = new ArrayList();
      }
      this.thumbSize = PhotoSelectUtils.getItemWidth(this.activity);
      this.photoSelector = PhotoSelectManager.getInstance();
      this.showCamera = this.photoSelector.isShowCamera();
      this.inflater = LayoutInflater.from(activity);
      // Default accent for the checked checkbox background. Holders read accentColor and textColor
      // only when they are created, so the setters affect only holders made after the call.
      this.accentColor = Color.parseColor("#FF6633");
      // -1 is 0xFFFFFFFF, opaque white.
      this.textColor = -1;
    }
  }

  public void setListener(OnImageItemClickListener listener) {
    this.listener = listener;
  }

  public void setAccentColor(@ColorInt int accentColor) {
    this.accentColor = accentColor;
  }

  public void setTextColor(@ColorInt int textColor) {
    this.textColor = textColor;
  }

  public void setItems(ArrayList<ImageItem> items) {
    if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "2a42a6b5bc64f6b1ed9af1d2ee193174", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "2a42a6b5bc64f6b1ed9af1d2ee193174");
    } else {
      if (items != null && items.size() != 0) {
        this.items = items;
      } else {
        this.items = new ArrayList();
      }

      this.notifyDataSetChanged();
    }
  }

  public void setPaused(boolean paused) {
    if (PatchProxy.isSupport(new Object[]{new Byte(paused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c33df60afdf9ce1ee5b5220f5fe92859", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(paused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c33df60afdf9ce1ee5b5220f5fe92859");
    } else {
      // Unpausing rebinds every row so that thumbnails skipped while paused are loaded. Pausing
      // needs no refresh.
      this.paused = paused;
      if (!this.paused) {
        this.notifyDataSetChanged();
      }
    }
  }

  public ImageViewHolder createItemHolder(ViewGroup parent, int viewType) {
    return PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "716180e4ac1b7a3352a8b1834efb9416", 4611686018427387904L) ? (ImageViewHolder)PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "716180e4ac1b7a3352a8b1834efb9416") : new ImageViewHolder(this.inflater.inflate(b.a(R.layout.adapter_image_list_item), parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "e6be2e5632e0db5610bb831e6a62bd3f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "e6be2e5632e0db5610bb831e6a62bd3f");
    } else if(holder instanceof ImageViewHolder) {
      ((ImageViewHolder) holder).bind(position);
    }
  }

  @Override
  public int getItemViewType(int position) {
    if (this.showCamera) {
      // Type 0 marks the camera slot, type 1 an image. Nothing else in this class reads these
      // values.
      return position == 0 ? 0 : 1;
    } else {
      return 1;
    }
  }

  @Override
  public int getItemCount() {
    // With the camera slot, one extra row is counted. For example, 5 items give 6 rows.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d40bdadf16e727c72b2bfeb9fba09b5", 4611686018427387904L) ? (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d40bdadf16e727c72b2bfeb9fba09b5") : (this.showCamera ? this.items.size() + 1 : this.items.size());
  }

  public ImageItem getItem(int position) {
    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4466368cccfb9a2e8ba28a6695feca1a", 4611686018427387904L)) {
      return (ImageItem)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "4466368cccfb9a2e8ba28a6695feca1a");
    } else if (this.showCamera) {
      // Shifts past the camera slot. For example, position 3 returns items.get(2), and position 0
      // returns null.
      return position == 0 ? null : this.items.get(position - 1);
    } else {
      return this.items.get(position);
    }
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids follow positions rather than items.
    return (long)position;
  }

  public class ImageViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView thumbView;
    public CheckBox checkBox;
    public View selectLayout;

    public ImageViewHolder(View view) {
      super(view);
      if (PatchProxy.isSupport(new Object[]{ImageListAdapter.this, view}, this, changeQuickRedirect, false, "f166d5fbf45b9ac23d0d6adb3564d0b9", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{ImageListAdapter.this, view}, this, changeQuickRedirect, false, "f166d5fbf45b9ac23d0d6adb3564d0b9");
      } else {
        // The layout params exist because the view was inflated with the RecyclerView as parent
        // (not attached). Forcing both sides to thumbSize makes every cell a square.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = thumbSize;
        params.width = thumbSize;
        view.requestLayout();
        this.thumbView = (ImageView) view.findViewById(R.id.iv_thumb);
        this.selectLayout = view.findViewById(R.id.photo_select_layout);
        this.checkBox = (CheckBox) view.findViewById(R.id.photo_select);
        this.checkBox.setBackground(PhotoSelectUtils.createCheckableDrawable(-1, 0, accentColor));
        this.checkBox.setTextColor(textColor);
      }
    }

    public void bind(final int position) {
      if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "9c74f090e066cb90b38769ac5c1188c5", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "9c74f090e066cb90b38769ac5c1188c5");
      } else {
        final ImageItem item = ImageListAdapter.this.getItem(position);
        if (item == null) {
          return;
        }

        this.checkBox.setVisibility(View.VISIBLE);
        // The index is the item's place in the manager's selection order. The label is one-based,
        // so the third picked image shows "3".
        int selectedIndex = findSelectedIndex(item);
        if (selectedIndex >= 0) {
          this.checkBox.setChecked(true);
          this.checkBox.setText(String.valueOf(selectedIndex + 1));
        } else {
          this.checkBox.setChecked(false);
          this.checkBox.setText("");
        }

        if (!paused) {
          // The image loader comes from PhotoSelectManager, not from PhotoSelectConfig.
          photoSelector.getProvider().load(activity, item.path, this.thumbView, thumbSize, thumbSize);
        }

        // Listeners are set again on every bind so that the captured item and position belong to
        // the current row, not to whatever the recycled holder showed before.
        this.bindClickListeners(item, position);
      }
    }

    public void bindClickListeners(final ImageItem item, final int position) {
      if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, "6a0770ed7fb3ac81e9e782f349217899", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, "6a0770ed7fb3ac81e9e782f349217899");
      } else {
        this.thumbView.setOnClickListener(new View.OnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cabf779ba6720daa4ea09a10ba8577f0", 4611686018427387904L)) {
              PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cabf779ba6720daa4ea09a10ba8577f0");
            } else if (listener != null) {
              // Reports the whole cell view, not just the thumbnail, together with the bound item
              // and adapter position.
              listener.onImageItemClick(itemView, item, position);
            }
          }
        });
        this.selectLayout.setOnClickListener(new View.OnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "69e7e339c48c5909f92cb43045ca7388", 4611686018427387904L)) {
              PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "69e7e339c48c5909f92cb43045ca7388");
            } else {
              // The checkbox is toggled first, and the limit is then checked against the new
              // state. With a limit of 9 and 9 already selected, ticking a tenth toggles it on,
              // fails the size check, shows the toast and reverts it.
              checkBox.toggle();

              int selectLimit = photoSelector.getSelectLimit();
              // Unticking never hits the limit branch because isChecked is false after the toggle.
              if (checkBox.isChecked() && photoSelector.getSelectedItems().size() >= selectLimit) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.biz_com__select_limit, selectLimit), Toast.LENGTH_SHORT).show();
                checkBox.setChecked(false);
              } else {
                boolean isChecked = checkBox.isChecked();
                // The adapter position is passed as is, camera offset included.
                photoSelector.setItemSelected(position, item, isChecked);
                // A full refresh is needed because removing one pick shifts the numbers on other
                // selected cells.
                notifyDataSetChanged();
              }
            }
          }
        });
      }
    }

    public int findSelectedIndex(ImageItem item) {
      if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "eded9ca66d28a19062422f3608eaee62", 4611686018427387904L)) {
        return (Integer)PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "eded9ca66d28a19062422f3608eaee62");
      } else {
        // This is a linear search by path on every bind. TextUtils.equals also matches two null
        // paths.
        ArrayList<ImageItem> picked = photoSelector.getSelectedItems();
        if(picked != null && picked.size() != 0) {
          for(int i = 0; i < picked.size(); ++i) {
            ImageItem temp = picked.get(i);
            if (TextUtils.equals(item.path, temp.path)) {
              return i;
            }
          }

          // -1 means the item is not selected. It is also returned when the selected list is null
          // or empty.
          return -1;
        } else {
          return -1;
        }
      }
    }
  }

  /**
   * Receives taps on a thumbnail, as opposed to taps on its selection area.
   */
  public interface OnImageItemClickListener {
    void onImageItemClick(View view, ImageItem imageItem, int position);
  }
}
