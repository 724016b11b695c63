/*
 * Binds one business data row: a top metric with value, ring text and a small filled trend chart,
 * plus two middle metrics, each with a name and a number. setSection copies a BusinessSection into
 * the inflated views and keeps its three sub-sections in fields. openDetail reads those fields
 * later, when a tapped area is released. Touches on the three tappable areas go through one shared
 * listener, which toggles the selected state and, on release, logs the click and starts the detail
 * screen for that sub-section's type.
 */
package com.sankuai.merchant.food.datacenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.datacenter.data.BusinessSection;
import com.sankuai.merchant.food.datacenter.data.MiddleSection;
import com.sankuai.merchant.food.datacenter.data.TopSection;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.widget.LineChart.Axis.XAxis;
import com.sankuai.merchant.food.widget.LineChart.Axis.YAxis;
import com.sankuai.merchant.food.widget.LineChart.ChartDataSet;
import com.sankuai.merchant.food.widget.LineChart.Entry;
import com.sankuai.merchant.food.widget.LineChart.LineChart;
import com.sankuai.merchant.food.widget.LineChart.LineData;
import com.sankuai.merchant.food.widget.LineChart.LineDataSet;
import com.sankuai.merchant.food.widget.LineChart.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusinessSectionBlock extends LinearLayout{
	
	private View rowView;
	private TextView topNameView;
	private TextView topValueView;
	private TextView topRingView;
	private TextView middleNumAView;
	private TextView middleNameAView;
	private TextView middleNumBView;
	private TextView middleNameBView;
	private LineChart topLineChart;
	private View topFloatView;
	private LinearLayout middleAContent;
	private LinearLayout middleBContent;
	private TopSection topSection;
	private MiddleSection middleSectionA;
	private MiddleSection middleSectionB;
	private Drawable chartFadeDrawable;
	
	/**
	 * History points of the top section, cleared and refilled by each setSection; fillChartData
	 * uses each point's index as its x position.
	 */
	private List<Double> values = new ArrayList<Double>();

	public BusinessSectionBlock(Context context) {
		super(context);
		initViews();
	}

	public BusinessSectionBlock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	/**
	 * Inflates business_list_row with this block as parent, so the row's views become children of
	 * the block, then looks each one up once. The three tappable containers share touchListener;
	 * the text views inside them get no listener of their own.
	 */
	private void initViews() {
		rowView = LayoutInflater.from(getContext()).inflate(R.layout.business_list_row, this);
		if(rowView != null) {
			topNameView = (TextView) rowView.findViewById(R.id.top_name);
			topValueView = (TextView) rowView.findViewById(R.id.top_value);
			topRingView = (TextView) rowView.findViewById(R.id.top_ring);
			middleNameAView = (TextView) rowView.findViewById(R.id.middle_name_a);
			middleNumAView = (TextView) rowView.findViewById(R.id.middle_num_a);
			middleNameBView = (TextView) rowView.findViewById(R.id.middle_name_b);
			middleNumBView = (TextView) rowView.findViewById(R.id.middle_num_b);
			topLineChart = (LineChart) rowView.findViewById(R.id.top_line_chart);
			middleAContent = (LinearLayout) rowView.findViewById(R.id.middle_a_content);
			middleBContent = (LinearLayout) rowView.findViewById(R.id.middle_b_content);
			topFloatView = rowView.findViewById(R.id.top_float_view);
		}
		topFloatView.setOnTouchListener(touchListener);
		middleAContent.setOnTouchListener(touchListener);
		middleBContent.setOnTouchListener(touchListener);
	}
	
	public void setSection(BusinessSection model) {
		// A null model hides the whole block. A null sub-section leaves its views showing text
		// from an earlier call, but its field is still overwritten with null, so a tap on that
		// area does nothing.
		if(model != null) {
			topSection = model.getTopSection();
			if(topSection!= null) {
				topNameView.setText(topSection.getName());
				topValueView.setText(KeyboardUtils.formatValue(topSection.getValue(), topSection.getPoint()));
				topRingView.setText(com.sankuai.merchant.coremodule.tools.util.KeyboardUtils.formatRing(getContext(), 
						topSection.getRing(), com.sankuai.merchant.coremodule.tools.util.KeyboardUtils.RING_STYLES[0][1]));
				// Clearing first keeps history from a previous bind out of the new chart; a null
				// history leaves the list empty, which hides the chart below.
				values.clear();
				if(topSection.getHistory() != null) {
					values.addAll(topSection.getHistory());
				}
				// A line needs at least two points. With zero or one value the chart is hidden.
				if(values.size() > 1) {
					// The drawable must be loaded before setTopLineChart, because fillChartData
					// hands chartFadeDrawable to the data set.
					chartFadeDrawable =  getResources().getDrawable(R.drawable.food_chart_fade_pink);
					setTopLineChart();
				} else {
					topLineChart.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(topSection.getMaitonDesc())){
					setDescriptionLink(topNameView, topSection.getMaitonDesc());
				} else {
					// Removing the icon and click listener undoes a description link left by an
					// earlier bind of this same block.
					topNameView.setCompoundDrawables(null, null, null, null);
					topNameView.setOnClickListener(null);
				}
			}
			middleSectionA = model.getMiddleSectionA();
			if(middleSectionA != null) {
				middleNameAView.setText(middleSectionA.getName());
				middleNumAView.setText(KeyboardUtils.formatValue(middleSectionA.getValue(), middleSectionA.getPoint()));
				
				if(!TextUtils.isEmpty(middleSectionA.getMaitonDesc())){
					setDescriptionLink(middleNameAView, middleSectionA.getMaitonDesc());
				} else {
					middleNameAView.setCompoundDrawables(null, null, null, null);
					middleNameAView.setOnClickListener(null);
				}
			}
			middleSectionB = model.getMiddleSectionB();
			if(middleSectionB != null) {
				middleNameBView.setText(middleSectionB.getName());
				middleNumBView.setText(KeyboardUtils.formatValue(middleSectionB.getValue(), middleSectionB.getPoint()));
				
				if(!TextUtils.isEmpty(middleSectionB.getMaitonDesc())){
					setDescriptionLink(middleNameBView, middleSectionB.getMaitonDesc());
				} else {
					middleNameBView.setCompoundDrawables(null, null, null, null);
					middleNameBView.setOnClickListener(null);
				}
			}
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	private void setDescriptionLink(TextView descriptionView, final String desc){
		
		// The info icon is a 10dp square placed 15dp right of the text. Its bounds must be set
		// here because setCompoundDrawables draws a drawable with the bounds it already has.
		final int padding = (int) Utils.convertDpToPixel(10f);
		Drawable rightDrawable = getResources().getDrawable(R.drawable.business_instruction_icon);
		if(rightDrawable != null) {
			rightDrawable.setBounds(0, 0, padding, padding);
		}
		
		descriptionView.setCompoundDrawablePadding((int) Utils.convertDpToPixel(15f));
		descriptionView.setCompoundDrawables(null, null, rightDrawable, null);
		descriptionView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The dialog needs a FragmentActivity; in any other context the tap does nothing.
				if(getContext() instanceof FragmentActivity){
					KeyboardUtils.showDescriptionDialog((FragmentActivity)getContext(), desc);
				}
			}
		});
	}
	
	/**
	 * Full configuration runs only while the chart is not visible, for example on its first show
	 * or after a bind with fewer than two points hid it; while it is visible only the data is
	 * replaced.
	 */
	public void setTopLineChart() {
		if(topLineChart.getVisibility() == View.VISIBLE) {
			refreshLineChart();
		} else {
			topLineChart.setVisibility(View.VISIBLE);
			configureChart();
	    	configureXAxis();
	    	configureYAxis();
	    	fillChartData();
		}
	}
	
	private void refreshLineChart() {
		topLineChart.invalidate();
		fillChartData();
	}
	
	/**
	 * Builds one entry per history value with x equal to its index, plus an empty x label, a zero
	 * limit value and an empty limit label, so all four lists keep the same length. Example:
	 * values 3.0, 5.5, 4.0 give entries (3.0, 0), (5.5, 1), (4.0, 2) and three empty labels.
	 */
	private void fillChartData() {
		List<Float> limitYValues = new ArrayList<Float>();
        List<String> limitYLabels = new ArrayList<String>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();

    	for(int i = 0; i < values.size(); i++) {
	        xVals.add("");
	        yVals.add(new Entry(values.get(i).floatValue(), i));
	        limitYValues.add(0f);
	        limitYLabels.add("");
    	}
        
        // The line is transparent and zero width, with no circles, values or highlight, so only
        // the area filled with chartFadeDrawable shows.
        LineDataSet setBlank = new LineDataSet(yVals, "DataSet 1");
        setBlank.setLineWidth(0f);
        setBlank.enableDashedLine(10f, 5f, 0f);
        setBlank.enableDashedHighlightLine(10f, 5f, 0f);
        setBlank.setColor(Color.TRANSPARENT);
        setBlank.setDrawCircles(false);
        setBlank.setCircleSize(1.0f);
        setBlank.setDrawValues(false);
        setBlank.setDrawCubic(false);
        setBlank.setDrawFilled(true);
        setBlank.setHighlightEnabled(false);
        setBlank.setFillDrawable(chartFadeDrawable);
        ArrayList<ChartDataSet> blankData = new ArrayList<ChartDataSet>();
        blankData.add(setBlank);
        LineData data = new LineData(xVals, blankData, limitYValues, limitYLabels);
        topLineChart.setData(data); 
	}

    private void configureChart() {
    	topLineChart.setDrawGridBackground(false);
    	topLineChart.setTouchEnabled(true);
    	topLineChart.setDragEnabled(false);
    	topLineChart.setScaleEnabled(false);
    	topLineChart.setPinchZoom(true);
    	topLineChart.setViewPortOffsets(0, 0, 0, 0);
    	topLineChart.setDescription("");
    	topLineChart.setIsBusiness(true);
    }
    
    private void configureXAxis() {
    	XAxis xAxis = topLineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
    }
    
    private void configureYAxis() {
        YAxis leftAxis = topLineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        // With the axis not forced to start at zero its range follows the data, and the top and
        // bottom space keeps the peak and trough off the view's edges.
        leftAxis.setStartAtZero(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setLabelCount(0, true);
        leftAxis.setSpaceTop(30f);
        leftAxis.setSpaceBottom(8f);

        YAxis rightAxis = topLineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }
    
    /**
     * Logs the tapped section's type under the key data for the clickdata event of maindatapage.
     */
    private void reportClick(int con){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("data", con);
        AnalyticsTracker2.logEvent(null, "maindatapage", map, "clickdata", null);
    }
    
    /**
     * Returning true for every event keeps this view receiving the rest of the gesture; if
     * ACTION_DOWN were not consumed, the UP that opens the detail screen would never arrive. UP
     * opens the detail wherever the finger is lifted, while CANCEL only clears the highlight.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
                setHighlight(v, true);
            else if(event.getAction() == MotionEvent.ACTION_UP) {
                setHighlight(v, false);
                openDetail(v);
            } else if(event.getAction() == MotionEvent.ACTION_CANCEL)
                setHighlight(v, false);
            return true;
        }
    };

    /**
     * Uses selected state as the touch highlight. For a middle area the container and both its
     * text views switch together; for the top area only the float view does.
     */
    private void setHighlight(View v, boolean highlight){
        if(v.getId() == R.id.top_float_view)
            topFloatView.setSelected(highlight);
        else if(v.getId() == R.id.middle_a_content) {
            middleAContent.setSelected(highlight);
            middleNumAView.setSelected(highlight);
            middleNameAView.setSelected(highlight);
        } else if(v.getId() == R.id.middle_b_content) {
            middleBContent.setSelected(highlight);
            middleNumBView.setSelected(highlight);
            middleNameBView.setSelected(highlight);
        }
    }

    /**
     * type starts at 7 and is replaced by the tapped sub-section's type. A null sub-section
     * returns before any logging or navigation, and the same type is both logged and passed to the
     * detail screen.
     */
    private void openDetail(View v) {
        int type = 7;
        if(v.getId() == R.id.top_float_view) {
            if(topSection == null)
                return;
            type = topSection.getType();
        } else if(v.getId() == R.id.middle_a_content) {
            if(middleSectionA == null)
                return;
            type = middleSectionA.getType();
        } else if(v.getId() == R.id.middle_b_content) {
            if(middleSectionB == null)
                return;
            type = middleSectionB.getType();
        }

        reportClick(type);

        Intent intent = BusinessDataDetailActivity.createIntent(getContext(), type);
        getContext().startActivity(intent);
    }
    
}
