/*
 * Draws a row of numbered steps that share the width equally, each inflated from a StepAdapter,
 * and marks each step as done, current or ahead according to stepPosition. setAdapter swaps the
 * adapter, moves the single AdapterObserver onto it and rebuilds through buildSteps. A
 * notifyDataSetChanged on the adapter also reaches buildSteps through that observer.
 * setStepPosition only restyles the existing steps through updateSteps. stepTags must exist before
 * any rebuild because clearSteps empties it, and setAdapter creates it first.
 */
package com.meituan.epassport.manage.customerv2.weight;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.database.DataSetObservable;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SharedRefs;

/**
 * Horizontal row of step indicators built from a StepAdapter. stepTags holds one StepTag
 * per step, in the same order as the child views.
 */
public class IndicatorView extends LinearLayout {
	/**
	 * Created on the first non-null adapter and then moved from adapter to adapter, so through
	 * setAdapter the view stays registered with at most the current adapter.
	 */
	public AdapterObserver observer;
	public LayoutInflater inflater;
	public StepAdapter adapter;
	public ArrayList<StepTag> stepTags;
	/**
	 * Zero-based index of the current step; a value below 0 leaves every step ahead, and a value
	 * past the last index marks every step done.
	 */
	public int stepPosition; // 当前步骤

	/**
	 * Used by AdapterObserver to rebuild the whole row from the adapter.
	 */
	public static void refreshSteps(IndicatorView view) {
		view.buildSteps();
	}

	public IndicatorView(Context context) {
		this(context, null);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		int bgColor = SharedRefs.theme.getBackgroundColor();
		setBackgroundColor(bgColor);
	}

	private void buildSteps() {
		// Old children and tags are removed first, so a rebuild with a null adapter leaves the row
		// empty.
		clearSteps();

		if (null == adapter) {
			return;
		}

		int stepNumber = adapter.getCount();
		for (int i = 0; i < stepNumber; i++) {
			// Each step gets its own view from the adapter, and StepTag then finds its parts by
			// id, so an overriding createView must keep those ids.
			View root = adapter.createView(inflater, this);
			StepTag stepTag = new StepTag(root);
			stepTags.add(stepTag);

			// Width 0 with weight 1 splits the row evenly; with three steps, each takes a third.
			LinearLayout.LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			params.gravity = Gravity.CENTER_VERTICAL;
			addView(root, params);
		}

		updateSteps();
	}

	private void updateSteps() {
		if (null == stepTags || stepTags.size() <= 0 || null == adapter) {
			return;
		}

		int stepNumber = stepTags.size();

		for (int i = 0; i < stepNumber; i++) {
			StepTag stepTag = stepTags.get(i);
			// With stepPosition 1 and three steps, step 0 is selected and activated with no
			// number, step 1 is only selected and shows "2", and step 2 is neither and shows "3".
			if (i < stepPosition) {
				stepTag.indicatorView.setSelected(true);
				stepTag.indicatorView.setActivated(true);
				stepTag.numberView.setText("");
			} else if (i > stepPosition) {
				stepTag.indicatorView.setSelected(false);
				stepTag.indicatorView.setActivated(false);
				stepTag.numberView.setText(String.valueOf(i + 1));
			} else {
				stepTag.indicatorView.setSelected(true);
				stepTag.indicatorView.setActivated(false);
				stepTag.numberView.setText(String.valueOf(i + 1));
			}

			CharSequence info = adapter.getTitle(i);
			stepTag.titleView.setText(info);

			if (0 == i) { // 第一个步骤不显示头部连接
				stepTag.headLineView.setVisibility(View.INVISIBLE);
			}

			// With a single step, index 0 is also the last, so both connecting lines are hidden.
			if ((stepNumber - 1) == i) { // 最后一个步骤不显示尾部连接
				stepTag.tailLineView.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void clearSteps() {
		stepTags.clear();
		removeAllViews();
	}

	public void setAdapter(StepAdapter adapter) {
		if (null != this.adapter && null != observer) {
			this.adapter.unregisterDataSetObserver(observer);
		}

		this.adapter = adapter;
		// A fresh list is needed before buildSteps runs, because clearSteps calls clear on it.
		stepTags = new ArrayList<>();
		if (null != adapter) {
			if (null == observer)
				observer = new AdapterObserver();
			adapter.registerDataSetObserver(observer);
		}

		buildSteps();
	}

	public void setStepPosition(int position) {
		// Restyles the steps already built; the step count and views stay as they are.
		this.stepPosition = position;

		updateSteps();
	}

	private class AdapterObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			IndicatorView.refreshSteps(IndicatorView.this);
		}
	}

	/**
	 * Returns the live list, which setAdapter replaces and buildSteps refills.
	 */
	public List<StepTag> getStepTags() {
		return stepTags;
	}

	/**
	 * One step: its indicator (selected when reached, activated when done), its number, its title
	 * and the lines joining it to the steps before and after it.
	 */
	public static class StepTag {
		public View rootView;
		public View indicatorView;
		public TextView numberView;
		public TextView titleView;
		public View headLineView;
		public View tailLineView;

		public StepTag(View root) {
			rootView = root;
			indicatorView = root.findViewById(R.id.center_part);
			numberView = root.findViewById(R.id.circle_text);
			titleView = root.findViewById(R.id.title_text);
			headLineView = root.findViewById(R.id.left_line);
			tailLineView = root.findViewById(R.id.right_line);
		}
	}

	/**
	 * The steps shown: how many, and each one's title.
	 */
	public static abstract class StepAdapter {
		private final DataSetObservable observable = new DataSetObservable();

		public void registerDataSetObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}

		public void notifyDataSetChanged() {
			observable.notifyChanged();
		}

		public View createView(LayoutInflater inflater, ViewGroup parent) {
			return inflater.inflate(R.layout.epassport_step_tag_item, parent, false);
		}

		public abstract int getCount();

		public abstract String getTitle(int index);
	}
}
