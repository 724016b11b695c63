/*
 * Shows branches as clickable rows with their names; tapping a row passes its id and name to
 * PoiSelectActivity.saveSelectionAndFinish. Rows are recycled, with a PoiViewHolder stored in each
 * view's tag so the name view is found only once.
 */
package com.sankuai.meituan.merchant.verify;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.Poi;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;

import java.util.List;

public class PoiSelectAdapter extends BaseListAdapter<Poi> {

	private List<Poi> pois;
	private String keyword;
	PoiSelectActivity activity;

	public PoiSelectAdapter(PoiSelectActivity activity, List<Poi> pois, String keyword) {
		super(activity, R.layout.verify_poiselect_row_poi, pois);
		this.activity = activity;
		this.pois = pois;
		this.keyword = keyword;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.verify_poiselect_row_poi, parent, false);

			holder = new PoiViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.poi_name);
			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}

		// The click listener is replaced on every bind, because a recycled row may now show a
		// different branch, captured here.
		final Poi poi = pois.get(position);

		convertView.setClickable(true);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    activity.saveSelectionAndFinish(poi.getId(), poi.getName());
			}
		});

		holder.nameView.setText(poi.getName());
		return convertView;
	}

}
