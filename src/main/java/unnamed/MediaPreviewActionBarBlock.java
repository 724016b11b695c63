/*
 * Drives the media preview page's top bar: back, mute and delete buttons and a current/total
 * indicator, all in the layout inflated by onCreateView. onViewCreated looks up the views and
 * wires their clicks, so the setters that touch views rely on it having run, and only
 * setBackButtonVisibility checks for null. muted, currentIndex and deleteEnabled are the shared
 * state. The mute click flips muted and pushes it to the Toggleable block API, setIndicatorNumbers
 * sets currentIndex, and the delete dialog sets that index as the activity's result and finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.roodesign.resfetcher.widgets.RooImageView;
import com.sankuai.meituan.merchant.R;

/**
 * 自定义的预览页action bar
 */
public class MediaPreviewActionBarBlock extends DialogDelegate implements MediaPreviewHost {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-5365217133407183298L);
  }

  public RooImageView backButton;
  public RooImageView muteButton;
  public RooImageView deleteButton;
  public TextView currentIndexText;
  public TextView totalIndexText;
  /**
   * Starts true in the constructor, so the first mute click unmutes. The mute click and setMuted
   * keep it in step with the icon.
   */
  public boolean muted;
  /**
   * Zero-based. setIndicatorNumbers stores index - 1, and the delete dialog sends this value as
   * the deleteIndex extra.
   */
  public int currentIndex;
  /**
   * Copied from the enableDelete extra with a default of false, and false leaves the delete button
   * GONE.
   */
  public boolean deleteEnabled;

  public MediaPreviewActionBarBlock() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    // When the dispatch runs instead, the defaults below are skipped, so unless the dispatched
    // code sets them the fields keep Java's defaults and muted starts false.
    if (PatchProxy.isSupport(args, this, redirect, 10358595)) {
      PatchProxy.accessDispatch(args, this, redirect, 10358595);
      return;
    }
    muted = true;
    currentIndex = 0;
    deleteEnabled = false;
  }

  /**
   * onViewCreated() must have run first, because muteButton is set there and is not null-checked here.
   */
  public void setMuted(boolean muted) {
    Object[] args = {new Byte(muted ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14509562)) {
      PatchProxy.accessDispatch(args, this, redirect, 14509562);
      return;
    }
    this.muted = muted;
    // Only the field and the icon change here. The Toggleable API is updated by the mute click, so
    // calling setMuted alone does not notify it.
    muteButton.setImageResourceByResName(muted ? "ugccreator_video_mute_icon": "ugccreator_video_unmute_icon");
  }

  public void setBackButtonVisibility(int visibility) {
    Object[] args = {Integer.valueOf(visibility)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 8763932)) {
      PatchProxy.accessDispatch(args, this, redirect, 8763932);
      return;
    }
    if (backButton == null) {
      return;
    }
    // Takes a flag, not a View constant: 1 hides the button with GONE, and any other value shows
    // it, including View.GONE (8).
    if (visibility == 1) {
      backButton.setVisibility(View.GONE);
    } else {
      backButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setIndicatorNumbers(int index, int total) {
    Object[] args = {Integer.valueOf(index), Integer.valueOf(total)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 10617075)) {
      PatchProxy.accessDispatch(args, this, redirect, 10617075);
      return;
    }
    // index is one-based for display: setIndicatorNumbers(3, 5) shows 3 and 5 and leaves
    // currentIndex at 2.
    currentIndex = index - 1;
    currentIndexText.setText(String.valueOf(index));
    totalIndexText.setText(String.valueOf(total));
  }

  @Override
  public void onViewCreated(View contentView) {
    Object[] args = {contentView};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 4839031)) {
      PatchProxy.accessDispatch(args, this, redirect, 4839031);
      return;
    }
    backButton = (RooImageView) findView(R.id.media_preview_action_bar_back_btn);
    muteButton = (RooImageView) findView(R.id.media_preview_action_bar_mute_btn);
    deleteButton = (RooImageView) findView(R.id.media_preview_action_bar_delete_btn);
    // deleteEnabled is read only here, so onIntentReceived() must run before onViewCreated().
    deleteButton.setVisibility(deleteEnabled ? View.VISIBLE : View.GONE);
    currentIndexText = (TextView) findView(R.id.tv_indicator_cur_num);
    totalIndexText = (TextView) findView(R.id.tv_indicator_total_num);
    backButton.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        Activity activity = getActivity();
        if (activity != null && ActivityUtils6.isAlive(activity)) {
          activity.onBackPressed();
        }
      }
    });
    muteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Derived from the field, not the icon, so the new state is the inverse of the last stored
        // value. The block API is told first and the icon follows.
        boolean newMuted = !muted;
        getBlockApi(Toggleable.class).setActive(newMuted);
        setMuted(newMuted);
      }
    });
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The negative button has no listener, so Cancel only dismisses and no result is set.
        new android.app.AlertDialog.Builder(getContext())
                .setMessage(R.string.wm_ugc_creator_delete_alert)
                .setPositiveButton(R.string.wm_ugc_creator_delete, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    if (ActivityUtils6.isAlive(getActivity())) {
                      Intent intent = new Intent();
                      // Goes out with RESULT_OK. For indicator 3 of 5 the value is 2.
                      intent.putExtra("deleteIndex", currentIndex);
                      Activity activity = getActivity();
                      if (activity == null) {
                        return;
                      }
                      activity.setResult(Activity.RESULT_OK, intent);
                      activity.finish();
                    }
                  }
                })
                .setNegativeButton(R.string.wm_ugc_media_picker_cancel, null)
                .show();
      }
    });
  }

  @Override
  public boolean isMuted() {
    return this.muted;
  }

  @Override
  public void onIntentReceived(Intent intent) {
    Object[] args = {intent};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 6043580)) {
      PatchProxy.accessDispatch(args, this, redirect, 6043580);
      return;
    }
    // A missing extra yields false, which keeps the delete button hidden once onViewCreated runs.
    deleteEnabled = PageRouter.getBooleanExtra(intent, "enableDelete", false);
  }

  @Override
  public void setMuteButtonVisibility(int visibility) {
    Object[] args = {Integer.valueOf(visibility)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 15391949)) {
      PatchProxy.accessDispatch(args, this, redirect, 15391949);
      return;
    }
    // Unlike setBackButtonVisibility, the value goes straight to View.setVisibility, so callers
    // pass View.VISIBLE, INVISIBLE or GONE. muteButton must already be set by onViewCreated.
    muteButton.setVisibility(visibility);
  }

  @Override
  public String getBlockName() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 13448325)) {
      return (String) PatchProxy.accessDispatch(args, this, redirect, 13448325);
    }
    return "MediaPreviewActionBarBlock";
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    Object[] args = {layoutInflater, viewGroup};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 15463042)) {
      return (View) PatchProxy.accessDispatch(args, this, redirect, 15463042);
    }
    // Inflated with attachToRoot false, which leaves attaching the view to the caller.
    return layoutInflater.inflate(com.meituan.android.paladin.a.d(R.layout.wm_ugc_creator_action_bar_media_preview), viewGroup, false);
  }
}
