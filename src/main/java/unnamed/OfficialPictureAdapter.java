/*
 * Binds a list of official album pictures to RecyclerView rows and drives their rename, delete and
 * reorder actions. Each row shows a thumbnail, title, price, audit badge and flags. Rows switch
 * between browse mode, where a thumbnail click goes to the click listener, and select mode, which
 * shows the delete button and overlay. Rename and delete open dialogs whose listener classes reach
 * this adapter's poi id, album id, list and listeners through its fields and static helpers, then
 * update the list and redraw. onItemMove reorders the list in place for dragging, and primaryState
 * with fallbackState decide whether names and bottom lines show.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.OfficialPictureData;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.view.DeleteDialogFragment;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OfficialPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {
	/**
	 * Shared pattern with at most one decimal digit and no trailing zero, so 12.0 prints as 12 and
	 * 12.5 as 12.5.
	 */
	public static final DecimalFormat priceFormat = new DecimalFormat("#.#");

	/**
	 * True in select mode, where rows show the delete button and overlay and ignore thumbnail
	 * clicks.
	 */
	public boolean selectMode;
	/**
	 * Controls whether the rename (edit) button is shown; true by default.
	 */
	public boolean editable = true;
	/**
	 * Backing list that rename, delete and move change in place; getItemCount treats null as
	 * empty.
	 */
	public List<OfficialPictureData> pictures;
	public Context context;
	public long poiId;
	public int albumId;
	public String defaultTitle;

	/**
	 * Item state used when primaryState is not 0 or 1; defaults to 0.
	 */
	public int fallbackState;

	/**
	 * Item state applied first: 0 shows the name and bottom line, 1 hides them, and any other
	 * value defers to fallbackState.
	 */
	public int primaryState = 0;


	public OnPictureClickListener clickListener;
	public OnPictureDeletedListener deleteListener;
	public String channel;

	public interface OnPictureClickListener {
		void onPictureClick(int position, List<OfficialPictureData> pictures);
	}

	public interface OnPictureDeletedListener {
		void onPictureDeleted(PictureData deletedData);
	}

	public OfficialPictureAdapter(List<OfficialPictureData> list, Context context, long poiId, int albumId) {
		this.pictures = list;
		this.context = context;
		this.poiId = poiId;
		this.albumId = albumId;
	}

	/**
	 * Non-cancelable, indeterminate spinner so the user waits for the request; the listener
	 * classes reach it through createProgressDialogFor.
	 */
	private ProgressDialog createProgressDialog(String msg, Activity activity) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(msg);
		progressDialog.setIndeterminate(true);
		return progressDialog;
	}

	/**
	 * Returns empty text when there is no context or the price is negative; otherwise fills the
	 * price format resource with the one-decimal number, so 3.14 becomes 3.1.
	 */
	private String formatPrice(float price) {
		if (context == null) {
			return "";
		}
		if (Float.compare(price, 0.f) < 0) {
			return "";
		}

		return String.format(Locale.CHINA, context.getString(R.string.photomanagement_price_string_format), priceFormat.format(price));
	}

	/**
	 * State 0 shows the name and bottom line and 1 hides both. Other values leave them as the
	 * recycled view already had them.
	 */
	private void setItemVisibility(PictureViewHolder holder, int state) {
		switch (state) {
			case 0:
				holder.nameView.setVisibility(View.VISIBLE);
				holder.bottomLine.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.nameView.setVisibility(View.GONE);
				holder.bottomLine.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Needs the passed context to be a FragmentActivity and the picture to be non-null, otherwise
	 * it does nothing. Head pictures get their own title and message text, and confirming runs
	 * DeleteClickListener.
	 */
	public void showDeleteDialog(final Context context, final PictureData picture) {
		if (!(context instanceof FragmentActivity)) {
			return;
		}
		final FragmentActivity activity = (FragmentActivity) context;
		if (null == picture) {
			return;
		}

		DeleteDialogFragment dialogFragment = DeleteDialogFragment.newInstance(
				picture.isHeadPic()
						? activity.getString(R.string.photomanagement_delete_official_title)
						: activity.getString(R.string.photomanagement_delete_normal_title),
				picture.isHeadPic()
						? activity.getString(R.string.photomanagement_delete_official_content)
						: activity.getString(R.string.photomanagement_delete_normal_content)
		);

		dialogFragment.setPositiveListener(new DeleteClickListener(this, context, activity, picture));

			activity.getSupportFragmentManager().beginTransaction()
					.add(dialogFragment, "delete")
					.commit();
	}

	/**
	 * A null argument is ignored and the current list stays; any other list replaces it and
	 * redraws every row.
	 */
	public void setPictures(List<OfficialPictureData> pictures) {
		if (null == pictures) {
			return;
		}
		this.pictures = pictures;
		notifyDataSetChanged();
	}

	/**
	 * Redraws all rows because select mode changes each row's buttons and click handling.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}

	public void setEditable(boolean state) {
		editable = state;
		notifyDataSetChanged();
	}

	/**
	 * Uses the adapter's own context rather than a parameter, and returns early unless that
	 * context is a FragmentActivity and the picture is non-null. It logs a click with the poi id
	 * and default title, then builds the rename dialog around a bordered EditText.
	 */
	public void showRenameDialog(final PictureData picture, final int position, View view) {
		if (!(context instanceof FragmentActivity)) {
			return;
		}

		if (null == picture) {
			return;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("poiid", poiId);
		map.put("title", TextUtils.isEmpty(defaultTitle) ? "" : defaultTitle);
		MerchantStatistics.writeClick("merchant", this, "b_ni8y3f2i", map, "c_alyq548w", view);
		final FragmentActivity activity = (FragmentActivity) context;
		final MTAlertDialog.Builder builder = new MTAlertDialog.Builder(activity);
		final EditText editText = new EditText(activity);
		editText.setBackgroundDrawable(context.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.bg_edittext_border)));

		builder.setTitle(activity.getString(R.string.photomanagement_input_photo_name));
		builder.setCustomView(editText);
		builder.setPositiveButton(activity.getString(R.string.dishmanagement_sure), new RenameClickListener(this, activity, editText, picture, position));
		builder.setNegativeButton(context.getString(R.string.btn_cancel), null);
		final MTAlertDialog dialog = builder.showWithTransition(false);
		// Posted, so it runs after the title truncation below; the OK button starts enabled only
		// when the picture already has a title.
		editText.post(new Runnable() {
			@Override
			public void run() {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(picture.getPicTitle()));
			}
		});
		// Titles longer than 15 characters are cut to their first 15 and written back to the
		// picture before they fill the field. For example, a 20-character title keeps characters 0
		// to 14.
		String title = picture.getPicTitle();
		if (!TextUtils.isEmpty(title)) {
			if (title.length() > 15) {
				title = title.substring(0, 15);
				picture.setPicTitle(title);
			}
		}
		editText.setText(TextUtils.isEmpty(picture.getPicTitle()) ? "" : picture.getPicTitle());
		editText.setFilters(InputFilterUtils.getInputFilters());
		// After 200 ms, a synthetic down and up touch at (0,0) focuses the field, and then the
		// cursor moves to the end of the text.
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
				editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
				String string = editText.getText().toString();
				editText.setSelection(TextUtils.isEmpty(string) ? 0 : string.length());
			}
		}, 200);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable == null) {
					return;
				}
				int i = editable.toString().length();
				// OK is enabled only for 1 to 15 characters, matching the truncation above; an
				// empty field or 16 or more characters disable it.
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(i > 0 && i < 16);
			}
		});
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		// Null entries and other holder types are left unbound.
		final OfficialPictureData data = pictures.get(position);
		if (viewHolder instanceof PictureViewHolder && null != data) {
			PictureViewHolder holder = (PictureViewHolder) viewHolder;
			String picUrl = data.getThumbUrl();
			// Without a thumbnail URL, only the error placeholder is drawn.
			if (TextUtils.isEmpty(picUrl)) {
				ImageLoader5.getInstance().placeholder(R.mipmap.home_error_rectangle).into(holder.thumbView);
			} else {
				ImageLoader5.getInstance()
						.load(picUrl)
						.loading(R.mipmap.home_error_rectangle)
						.fallback(com.meituan.android.paladin.a.d(R.drawable.default_small_bg))
						.into(holder.thumbView);
			}
			// The first-place label marks whichever picture is at index 0.
			if (position == 0) {
				holder.firstLabelView.setVisibility(View.VISIBLE);
			} else {
				holder.firstLabelView.setVisibility(View.GONE);
			}

			// Holders are recycled, so the checking branch clears the fail branch's icon and click
			// handler, and other statuses hide the badge.
			if ("CHECKING".equals(data.getAuditStatus())) {
				holder.reviewStatusView.setText("审核中");
				holder.reviewStatusView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.digital_dish_bg_official_album_review_process));
				holder.reviewStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.reviewStatusView.setVisibility(View.VISIBLE);
				holder.reviewStatusView.setOnClickListener(null);
			} else if ("FAIL".equals(data.getAuditStatus())) {
				holder.reviewStatusView.setText("未通过");
				holder.reviewStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.meituan.android.paladin.a.d(R.drawable.digital_dish_ic_album_audit_fail_reason), 0);
				holder.reviewStatusView.setCompoundDrawablePadding(ScreenUtils.dpToPx(AppEnvironment.getApplication(), 3.0f));
				holder.reviewStatusView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.digital_dish_bg_official_album_review_failed));
				holder.reviewStatusView.setVisibility(View.VISIBLE);
				holder.reviewStatusView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Shows the joined reject reasons; if there are none it falls back to the
						// checking description, and if both are empty the click does nothing.
						String msg = TextJoiner.joinLines(data.getRejectReasonList());
						if (!TextUtils.isEmpty(msg)) {
							new BaseDialog.Builder().setTitle(data.getReviewStatus()).setMessage(msg).setDismissOnClick(true).addButtonText("我知道了", 1, null).create().show(context);
						} else {
							if (!TextUtils.isEmpty(data.getOnCheckingDesc())) {
								new BaseDialog.Builder().setTitle(data.getReviewStatus()).setMessage(data.getOnCheckingDesc()).setDismissOnClick(true).addButtonText("我知道了", 1, null).create().show(context);
							}
						}
					}
				});
			} else {
				holder.reviewStatusView.setVisibility(View.GONE);
			}

			holder.nameView.setText(data.getPicTitle());
			holder.priceView.setText(formatPrice(data.getPicPrice()));

			// In select mode thumbnail clicks are removed; otherwise a click passes the bound
			// position and the whole list to clickListener, if one is set.
			if (selectMode) {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.transOverlay.setVisibility(View.VISIBLE);
				holder.thumbView.setOnClickListener(null);
			} else {
				holder.deleteButton.setVisibility(View.GONE);
				holder.transOverlay.setVisibility(View.GONE);
				holder.thumbView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != clickListener) {
							clickListener.onPictureClick(position, pictures);
						}
					}
				});
			}

			if (editable) {
				holder.editButton.setVisibility(View.VISIBLE);
			} else {
				holder.editButton.setVisibility(View.GONE);
			}

			// Rename works on this row's data and its bind-time position, which
			// RenameSuccessCallback later uses to redraw the row.
			holder.editButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRenameDialog(data, position, v);
				}
			});

			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the confirmation first, then logs the click with the current channel.
					showDeleteDialog(context, data);
					ArrayMap<String, Object> valueMap = new ArrayMap<String, Object>();
					valueMap.put("channel", channel);
					MerchantStatistics.writeClick("merchant", this, "b_15e7zapf", valueMap,
							"c_7rz9g2wa", v);
				}
			});

			if (data.getSource() == 3) {
				holder.netizenView.setVisibility(View.VISIBLE);
			} else {
				holder.netizenView.setVisibility(View.GONE);
			}

			// 优先应用primaryState到图片,如果不可用则应用fallbackState.
			if (!applyItemState(holder, primaryState)) {
				applyItemState(holder, fallbackState);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Every row uses one layout; the view type argument is not read.
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		View view = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.official_album_detail_picture_item), viewGroup, false);
		return new PictureViewHolder(view);
	}

	/**
	 * Moves an item by swapping neighbours one step at a time. For example, moving from 1 to 3
	 * swaps (1,2) then (2,3), so the item lands at 3 and the two items between shift up by one.
	 * Moving down swaps the other way, and equal positions swap nothing.
	 */
	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		if (fromPosition < toPosition) {
			for (int i = fromPosition; i < toPosition; i++) {
				Collections.swap(pictures, i, i + 1);
			}
		} else {
			for (int i = fromPosition; i > toPosition; i--) {
				Collections.swap(pictures, i, i - 1);
			}
		}
		notifyItemMoved(fromPosition, toPosition);
	}

	/**
	 * These static accessors let the listener classes read adapter state and build progress
	 * dialogs.
	 */
	public static String getChannel(OfficialPictureAdapter adapter) {
		return adapter.channel;
	}

	public static ProgressDialog createProgressDialogFor(OfficialPictureAdapter adapter, String msg, Activity activity) {
		return adapter.createProgressDialog(msg, activity);
	}

	public static long getPoiId(OfficialPictureAdapter adapter) {
		return adapter.poiId;
	}

	public static int getAlbumId(OfficialPictureAdapter adapter) {
		return adapter.albumId;
	}

	/**
	 * Returns false for any state other than 0 or 1, so the caller can try fallbackState.
	 */
	private boolean applyItemState(PictureViewHolder inner, int state) {
		switch (state) {
			case 0:
			case 1:
				setItemVisibility(inner, state);
				return true;
		}
		return false;
	}

	public void setDefaultTitle(String defaultTitle) {
		this.defaultTitle = defaultTitle;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Like setPrimaryState, it only stores the value; existing rows change when they are next
	 * bound.
	 */
	public void setFallbackState(int fallbackState) {
		this.fallbackState = fallbackState;
	}

	public void setPrimaryState(int primaryState) {
		this.primaryState = primaryState;
	}

	@Override
	public int getItemCount() {

		// A null or empty list counts as zero rows.
		return !ListUtils.isEmpty(pictures) ? pictures.size() : 0;
	}

	public void setOnPictureClickListener(OnPictureClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setOnPictureDeletedListener(OnPictureDeletedListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * Caches the row views once per inflated layout. The lifecycle callbacks toggle the
	 * first-place label and dim the row to 80% opacity when it is hidden.
	 */
	private class PictureViewHolder extends RecyclerView.ViewHolder implements LifecycleCallback2 {
		public ImageView thumbView;
		public ImageView deleteButton;
		public TextView nameView, priceView;
		public TextView editButton;
		public View bottomLine;
		public TextView firstLabelView;
		public TextView reviewStatusView;
		public View netizenView;
		public View transOverlay;

		public PictureViewHolder(View itemView) {
			super(itemView);
			thumbView = (ImageView) itemView.findViewById(R.id.official_album_detail_picture);
			deleteButton = (ImageView) itemView.findViewById(R.id.official_album_detail_picture_delete);
			nameView = (TextView) itemView.findViewById(R.id.official_album_detail_picture_name);
			priceView = (TextView) itemView.findViewById(R.id.official_album_detail_picture_price);
			editButton = (TextView) itemView.findViewById(R.id.official_album_detail_picture_edit);
			firstLabelView = (TextView) itemView.findViewById(R.id.official_album_picture_first_label);
			reviewStatusView = (TextView) itemView.findViewById(R.id.official_picture_review);
			netizenView = itemView.findViewById(R.id.official_picture_netizen);
			bottomLine = itemView.findViewById(R.id.official_album_bottomline);
			transOverlay = itemView.findViewById(R.id.official_album_trans_overlay);
		}


		@Override
		public void onVisibilityChanged(boolean isVisibleToUser) {
			if (isVisibleToUser) {
				firstLabelView.setVisibility(View.VISIBLE);
			} else {
				firstLabelView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onShow() {
			itemView.setAlpha(1.0f);
		}

		@Override
		public void onHide() {
			itemView.setAlpha(0.8f);
		}
	}
}
