/*
 * Shows a store's previously entered dishes in pages of 30 and lets the user tick up to 100 of
 * them to pass on to DigitalDishCompleteDishActivity. The store id comes from saved state, then
 * the intent extra, then the data URI's query parameter. loadData fetches one page; a clean load
 * also stores the jump link and total count and sets the header text. Ticked dishes live in
 * selectedDishes, which both the view holders and the add button read, and every change goes
 * through updateSelection so the button label and enabled state stay in step.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.history;

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishHistoryModel;
import com.sankuai.merchant.platform.fast.baseui.BaseListActivity;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.AppEnvironment2;
import unnamed.ErrorCallback3;
import unnamed.GridSpacingDecoration;
import com.sankuai.merchant.platform.fast.baseui.adapter.HeaderFooterAdapter;
import unnamed.ImageLoader5;
import unnamed.LogUtils8;
import unnamed.MerchantStatistics;
import unnamed.ScreenUtils12;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;
import unnamed.UriRouter;

public class DigitalDishAddHistoryDishActivity extends BaseListActivity<DigitalDishHistoryModel.MerchantDishsEntity> {

	//翻页展示数量
	private static final int PAGE_OFFSET = 30;
	//Header参数
	public LinearLayout headerView;
	public TextView tipContentView;
	public TextView tipButton;
	//Footer参数
	public TextView addButton;
	//当时门店id
	public long poiId;
	//Activity设置
	public int padding = ScreenUtils12.dpToPx(AppEnvironment2.getApplication(), 10.0F);
	//所有参数
	public String displayUrl; //保存跳转链接
	/**
	 * Total shown as the denominator of the add button label; it is only updated on a clean load.
	 */
	public int historyDishCount;
	public DishAdapter dishAdapter;
	/**
	 * Keyed by dish name, so a second dish with the same name replaces the first; insertion order
	 * is kept and becomes the order of the list handed to the next screen.
	 */
	public LinkedHashMap<String, DigitalDishHistoryModel.MerchantDishsEntity> selectedDishes = new LinkedHashMap<>();

	/**
	 * Retries with clean set, so the header text, link and count are reloaded along with the list.
	 */
	public View.OnClickListener retryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loadData(true);
		}
	};

	@Override
	public int getInitialPage() {
		return 1;
	}

	@Override
	public int getPageSize() {
		return PAGE_OFFSET;
	}

	@Override
	public RecyclerView.ItemDecoration createItemDecoration() {
		return new GridSpacingDecoration(1, padding, 0);
	}

	@Override
	public boolean isPullRefreshEnabled() {
		return false;
	}

	@Override
	public HeaderFooterAdapter<DigitalDishHistoryModel.MerchantDishsEntity> createAdapter() {
		// Created once and reused, so repeated calls return the same adapter that holds the list
		// data.
		if (dishAdapter == null) {
			dishAdapter = new DishAdapter();
		}
		return dishAdapter;
	}

	@Override
	public boolean isScreenCompat() {
		return true;
	}

	//页面加载
	@Override
	public void loadData(boolean clean) {
		// Uses the base class's current page with a size of 30; the list itself is appended or
		// replaced by onLoadSuccess, while this callback only adds the header-level fields.
		new MerchantRequest<>(this)
				.setCall(DigitalDishApi.getService().getHistoryDishs(poiId, page, getPageSize()))
				.setSuccessListener(new SuccessCallback2<DigitalDishHistoryModel>() {
					@Override
					public void onSuccess(@NonNull DigitalDishHistoryModel data) {
						// Only a clean load refreshes the header; for example, loading page 2
						// keeps the count and link from page 1.
						if (clean) {
							//更新跳转链接和已输入菜单个数
							displayUrl = data.getDisplayPositionUrl();
							historyDishCount = data.getHistoryDishCount();
							//更新header文本
							tipContentView.setText(data.getDisplayDescribe());
							//刷新提交按钮
							refreshAddButton();
						}
						onLoadSuccess(data.getMerchantDishs());
					}
				})
				.setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
					@Override
					public void onFail(@Nullable ApiResponse.Error error) {
						// Both the server error and the thrown error show the same page status
						// with the retry listener.
						setPageStatus(3, retryListener);
					}

					@Override
					public void onError(Throwable ex) {
						setPageStatus(3, retryListener);
					}
				})
				.execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("添加菜品");
		//poiId
		if (savedInstanceState != null) {
			// Restored state wins over the intent; -1 marks an id that was not found.
			poiId = savedInstanceState.getLong("poiId", -1);
		} else if (getIntent() != null) {
			poiId = getIntent().getLongExtra("poiId", -1);
		}
		//通过url传参
		if (poiId == -1 && getIntent() != null && getIntent().getData() != null) {
			try {
				poiId = Long.parseLong(getIntent().getData().getQueryParameter("poiId"));
			} catch (Exception e) {
				LogUtils8.debug("通过url传参错误");
			}
		}
		//view
		recyclerView.setPadding(padding, padding, padding, 0);
		recyclerView.setClipToPadding(false);
		inflateFooterView(com.meituan.android.paladin.a.d(R.layout.layout_digital_dish_history_footer));
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.layout_digital_dish_history_header), recyclerView, false);
		tipContentView = (TextView) headerView.findViewById(R.id.digital_dish_tv_history_tip_content);
		tipButton = (TextView) headerView.findViewById(R.id.digital_dish_tv_history_tip_btn);
		// Looked up on the activity rather than on headerView, after the footer layout has been
		// inflated.
		addButton = (TextView) findViewById(R.id.digital_dish_tv_history_add);
		addListHeader(headerView);
		//click
		tipButton.setOnClickListener(this::onTipButtonClick);
		addButton.setOnClickListener(this::onAddClick);

		//更新添加按钮
		refreshAddButton();
		//加载数据
		loadData(true);
	}

	//统计代码
	@Override
	public void onResume() {
		MerchantStatistics.setPageInfo("merchant", this, "c_merchant_eybd2n82");
		super.onResume();
	}

	//转移数据
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("poiId", poiId);
	}

	private void refreshAddButton() {
		// With 3 ticked out of 45 history dishes the label reads 添加到菜单(3/45); the button is
		// enabled only while at least one dish is ticked.
		addButton.setText(MessageFormat.format("添加到菜单({0}/{1})", selectedDishes.keySet().size(), historyDishCount));
		addButton.setEnabled(!selectedDishes.isEmpty());
	}

	//点击actions
	void onTipButtonClick(View view) {
		MerchantStatistics.writeClick("merchant", this, "b_merchant_qowl0ulr_mc", null, "c_merchant_eybd2n82", view);
		// Does nothing until a clean load has stored a non-empty link.
		if (!TextUtils.isEmpty(displayUrl)) {
			UriRouter.openUriDefault(this, Uri.parse(displayUrl));
		}
	}

	//点击actions
	void onAddClick(View view) {
		MerchantStatistics.writeClick("merchant", this, "b_merchant_2fsxxqyx_mc", null, "c_merchant_eybd2n82", view);
		Intent intent = new Intent(this, DigitalDishCompleteDishActivity.class);
		// Copies the map's values in tick order into an ArrayList, which the Parcelable list extra
		// requires.
		intent.putParcelableArrayListExtra("dishList", new ArrayList<>(selectedDishes.values()));
		intent.putExtra("poiId", poiId);
		startActivity(intent);
	}

	//更新选中状态
	private boolean updateSelection(DigitalDishHistoryModel.MerchantDishsEntity dish, boolean selected) {
		if (selected) {
			if (selectedDishes.size() >= 100) {
				ToastUtils8.show(this, "最多选择100个");
				return false;
			}
			selectedDishes.put(dish.getDishName(), dish);
		} else {
			selectedDishes.remove(dish.getDishName());
		}
		refreshAddButton();
		return true;
	}

	public class DishAdapter extends HeaderFooterAdapter<DigitalDishHistoryModel.MerchantDishsEntity> {

		@Override
		public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
			return new DishViewHolder(parent);
		}

		@Override
		public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, DigitalDishHistoryModel.MerchantDishsEntity data, int position) {
			if (viewHolder instanceof DishViewHolder) {
				((DishViewHolder) viewHolder).bind(data);
			}
		}
	}

	public class DishViewHolder extends RecyclerView.ViewHolder {

		public ImageView picView;
		public TextView nameView;
		public TextView describeView;
		public CheckedTextView checkView;
		public DigitalDishHistoryModel.MerchantDishsEntity dish;

		/**
		 * The click listener is set once per holder, while the dish it acts on changes with each
		 * bind.
		 */
		public DishViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.layout_item_dish_history_list), parent, false));
			picView = (ImageView) itemView.findViewById(R.id.digital_dish_iv_history_pic);
			nameView = (TextView) itemView.findViewById(R.id.digital_dish_tv_history_name);
			describeView = (TextView) itemView.findViewById(R.id.digital_dish_tv_history_describe);
			checkView = (CheckedTextView) itemView.findViewById(R.id.digital_dish_ct_history_check);
			itemView.setOnClickListener(this::onItemClick);
		}

		public void bind(DigitalDishHistoryModel.MerchantDishsEntity dish) {
			if (dish == null) {
				return;
			}
			// Kept so the click handler knows which dish this recycled row shows; null data leaves
			// the row as it was.
			this.dish = dish;
			ImageLoader5.getInstance().load(this.dish.getPicUrl()).error(4).into(picView);
			nameView.setText(this.dish.getDishName());
			describeView.setText(this.dish.getDescribe());
			// Check state is rebuilt from the map on every bind, since recycled rows would
			// otherwise carry another dish's tick.
			checkView.setChecked(selectedDishes.containsKey(dish.getDishName()));
		}

		//点击actions
		void onItemClick(View view) {
			// Asks for the opposite of the current tick and flips the view only if updateSelection
			// accepted it.
			if (updateSelection(dish, !checkView.isChecked())) {
				checkView.setChecked(!checkView.isChecked());
			}
		}
	}
}
