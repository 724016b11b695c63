/*
 * A RecyclerView adapter that shows a sequence of shooting steps, each built from a
 * ScanHelpConfig, followed by one trailing spacer item. Step cards are 77% of the screen width and
 * the spacer is 23%; the width is measured once and cached. selectedPosition marks the current
 * step: earlier steps show a done icon, the current one shows a ring and a fading point, and later
 * steps show neither. setSelectedPosition sends a "REFRESH_POINT" payload, so the payload bind
 * updates only the indicators and text colors and does not reset the texts.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class ShootBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * setItems fills this list by copying. getItems returns the list itself, so changing it
	 * directly sends no change notification.
	 */
	public List<ScanHelpConfig> items;
	/**
	 * -1 means no step is selected. In that state every step counts as later, and only position 0
	 * keeps the highlighted text color.
	 */
	public int selectedPosition;
	public Context context;
	/**
	 * Stays 0 until the first onCreateViewHolder reads the display size; it is reused after that.
	 */
	public int screenWidth;
	/**
	 * One shared animation, started on the current step's point view during a full bind.
	 */
	public Animation fadeAnimation;

	static {
		com.meituan.android.paladin.a.c(4114180156997686113L);
	}

	public ShootBottomAdapter(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect = ShootBottomAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 307161)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 307161);
			return;
		}
		this.items = new ArrayList();
		this.selectedPosition = -1;
		this.screenWidth = 0;
		attachContext(context);
		// Loads the animation with the constructor argument, not with the application context that
		// attachContext stored.
		this.fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.video_alpha_anim);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		Animation animation = this.fadeAnimation;
		// The linear interpolator replaces whatever interpolator the animation resource defines.
		animation.setInterpolator(linearInterpolator);
	}

	@SuppressLint({"NotifyDataSetChanged"})
	public void setItems(List<ScanHelpConfig> items) {
		Object[] objArr = {items};
		ChangeQuickRedirect changeQuickRedirect = ShootBottomAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10120475)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10120475);
			return;
		}
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	public List<ScanHelpConfig> getItems() {
		return this.items;
	}

	/**
	 * Ignores a value equal to the current one and any value at or past the item count. Negative
	 * values are accepted.
	 */
	public void setSelectedPosition(int selectedPosition) {
		Object[] objArr = {new Integer(selectedPosition)};
		ChangeQuickRedirect changeQuickRedirect = ShootBottomAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1837510)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1837510);
		} else if (selectedPosition != this.selectedPosition && selectedPosition < this.items.size()) {
			int currentSelected = this.selectedPosition;
			this.selectedPosition = selectedPosition;
			// min is at least 0, so Math.min(0, min) is 0 and the refreshed range always starts at
			// position 0. Example: moving from 2 to 3 refreshes positions 0 through 3, a count of
			// 4. Moving from -1 to 0 refreshes only position 0.
			int min = Math.max(0, Math.min(currentSelected, selectedPosition));
			notifyItemRangeChanged(Math.min(0, min), (Math.max(0, Math.max(currentSelected, this.selectedPosition)) - Math.min(0, min)) + 1, "REFRESH_POINT");
		}
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		Object[] objArr = {parent, new Integer(viewType)};
		ChangeQuickRedirect changeQuickRedirect = ShootBottomAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1222990)) {
			return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1222990);
		}
		// The width comes from the default display in pixels and is measured on the first view
		// created.
		if (this.screenWidth == 0) {
			WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
			Point screenPoint = new Point();
			windowManager.getDefaultDisplay().getSize(screenPoint);
			this.screenWidth = screenPoint.x;
		}
		if (viewType == 0) {
			StepViewHolder holder = new StepViewHolder(LayoutInflater.from(this.context).inflate(com.meituan.android.paladin.a.d(R.layout.view_shoot_bottom), parent, false));
			ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
			// Example: on a 1080-pixel screen, a step card is (int) 831.6 = 831 pixels and the
			// spacer is (int) 248.4 = 248 pixels.
			params.width = (int) (this.screenWidth * 0.77f);
			holder.itemView.setLayoutParams(params);
			return holder;
		}
		// trailing spacer item
		EmptyViewHolder emptyViewHolder = new EmptyViewHolder(LayoutInflater.from(this.context).inflate(com.meituan.android.paladin.a.d(R.layout.layout_empty), parent, false));
		ViewGroup.LayoutParams params2 = emptyViewHolder.itemView.getLayoutParams();
		params2.width = (int) (this.screenWidth * 0.23f);
		emptyViewHolder.itemView.setLayoutParams(params2);
		return emptyViewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
		Object[] objArr = {holder, new Integer(position), payloads};
		ChangeQuickRedirect changeQuickRedirect = ShootBottomAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14106751)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14106751);
			return;
		}
		super.onBindViewHolder(holder, position, payloads);
		// Only the first payload is checked. If it is missing or is anything other than
		// "REFRESH_POINT", the full two-argument bind runs.
		if (payloads.size() <= 0 || payloads.get(0) == null || !"REFRESH_POINT".equals(payloads.get(0))) {
			onBindViewHolder(holder, position);
			return;
		}
		int count = this.items.size();
		// The spacer position equals the item count, so it is skipped here. This path leaves the
		// texts and the line, and starting or clearing the animation, to the full bind.
		if (position < count) {
			if (holder instanceof StepViewHolder) {
				StepViewHolder stepViewHolder = (StepViewHolder) holder;
				if (position < this.selectedPosition) {
					stepViewHolder.ringView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.icon_shoot_statue_done));
					stepViewHolder.ringView.setVisibility(View.VISIBLE);
					stepViewHolder.pointView.setVisibility(View.GONE);
				} else if (position == this.selectedPosition) {
					stepViewHolder.ringView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.bg_shoot_status_on));
					stepViewHolder.ringView.setVisibility(View.VISIBLE);
					stepViewHolder.pointView.setVisibility(View.VISIBLE);
				} else {
					stepViewHolder.ringView.setVisibility(View.GONE);
					stepViewHolder.pointView.setVisibility(View.GONE);
				}
				int textColor = this.context.getResources().getColor(R.color.poi_video_text_color_9);
				// Position 0 always gets the highlighted color, and so does every position up to
				// the selected one. Example: with selectedPosition 2, positions 0 to 2 use color 5
				// and positions 3 and up use color 9.
				if (position == 0 || position <= this.selectedPosition) {
					textColor = this.context.getResources().getColor(R.color.poi_video_text_color_5);
				}
				stepViewHolder.stepText.setTextColor(textColor);
				stepViewHolder.titleText.setTextColor(textColor);
				stepViewHolder.descText.setTextColor(textColor);
			}
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		Object[] objArr = {holder, new Integer(position)};
		ChangeQuickRedirect changeQuickRedirect = ShootBottomAdapter.changeQuickRedirect;
		if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1961546)) {
			int count = this.items.size();
			if (position < count) {
				if (holder instanceof StepViewHolder) {
					StepViewHolder stepViewHolder = (StepViewHolder) holder;
					ScanHelpConfig config = this.items.get(position);
					// The step label is filled with two numbers, the step's place starting at 1
					// and the total. For example, position 1 of 4 items passes 2 and 4.
					stepViewHolder.stepText.setText(this.context.getResources().getString(R.string.poi_video_shoot_bottom_step, Integer.valueOf(position + 1), Integer.valueOf(count)));
					stepViewHolder.titleText.setText(config.getTitle());
					stepViewHolder.descText.setText(config.getSubtitle());
					if (position < this.selectedPosition) {
						stepViewHolder.ringView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.icon_shoot_statue_done));
						stepViewHolder.ringView.setVisibility(View.VISIBLE);
						stepViewHolder.pointView.setVisibility(View.GONE);
						// Holders are reused, so a view that showed the current step may come back
						// here. Clearing the animation stops a fade left over from that earlier
						// use.
						stepViewHolder.pointView.clearAnimation();
					} else if (position == this.selectedPosition) {
						stepViewHolder.ringView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.bg_shoot_status_on));
						stepViewHolder.ringView.setVisibility(View.VISIBLE);
						stepViewHolder.pointView.setVisibility(View.VISIBLE);
						stepViewHolder.pointView.startAnimation(this.fadeAnimation);
					} else {
						stepViewHolder.ringView.setVisibility(View.GONE);
						stepViewHolder.pointView.setVisibility(View.GONE);
						stepViewHolder.pointView.clearAnimation();
					}
					// The connecting line is hidden only on the last step, because no step follows
					// it.
					if (position == this.items.size() - 1) {
						stepViewHolder.lineView.setVisibility(View.GONE);
					} else {
						stepViewHolder.lineView.setVisibility(View.VISIBLE);
					}
					int textColor = this.context.getResources().getColor(R.color.poi_video_text_color_9);
					if (position == 0 || position <= this.selectedPosition) {
						textColor = this.context.getResources().getColor(R.color.poi_video_text_color_5);
					}
					stepViewHolder.stepText.setTextColor(textColor);
					stepViewHolder.titleText.setTextColor(textColor);
					stepViewHolder.descText.setTextColor(textColor);
				}
			}
		} else {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1961546);
		}
	}

	/**
	 * Stores the application context, not the one passed in. A null argument leaves the field
	 * unchanged.
	 */
	public void attachContext(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect = ShootBottomAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15662512)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15662512);
			return;
		}
		if (context != null) {
			this.context = context.getApplicationContext();
		}
	}

	@Override
	public int getItemCount() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = ShootBottomAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14754687)) {
			return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14754687);
		}
		// One extra item for the trailing spacer, so an empty list still has a count of 1.
		return this.items.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		Object[] objArr = {new Integer(position)};
		ChangeQuickRedirect changeQuickRedirect = ShootBottomAdapter.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9517819)) {
			return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9517819);
		}
		// Type 1 marks the spacer at index items.size(), and every step is type 0. With no items,
		// position 0 is the spacer.
		if (position == this.items.size()) {
			return 1;
		}
		return 0;
	}

	protected static class StepViewHolder extends RecyclerView.ViewHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		public View lineView;
		public TextView descText;
		public View pointView;
		public View ringView;
		public TextView stepText;
		public TextView titleText;
		public View rootView;

		/**
		 * Looks up each child view once by id; the ids have to exist in
		 * R.layout.view_shoot_bottom.
		 */
		public StepViewHolder(View itemView) {
			super(itemView);
			Object[] objArr = {itemView};
			ChangeQuickRedirect changeQuickRedirect = StepViewHolder.changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1594165)) {
				PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1594165);
				return;
			}
			this.rootView = itemView;
			this.stepText = (TextView) itemView.findViewById(R.id.shoot_bottom_step);
			this.titleText = (TextView) itemView.findViewById(R.id.shoot_bottom_title);
			this.descText = (TextView) itemView.findViewById(R.id.shoot_bottom_desc);
			this.ringView = itemView.findViewById(R.id.shoot_bottom_ring);
			this.pointView = itemView.findViewById(R.id.shoot_bottom_point);
			this.lineView = itemView.findViewById(R.id.shoot_bottom_step_line);
		}
	}

	/**
	 * Holds the spacer view, which has no bound data.
	 */
	protected static class EmptyViewHolder extends RecyclerView.ViewHolder {
		public static ChangeQuickRedirect changeQuickRedirect;

		public EmptyViewHolder(View itemView) {
			super(itemView);
			Object[] objArr = {itemView};
			ChangeQuickRedirect changeQuickRedirect = EmptyViewHolder.changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3535672)) {
				PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3535672);
			}
		}
	}
}
