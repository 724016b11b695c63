/*
 * Renders a horizontal row of numbered step markers, one per adapter item, and marks progress up
 * to a current position. setAdapter moves the DataSetObserver registration to the new adapter and
 * rebuilds the row. Each rebuilt item is wrapped in a StepTag that holds its child views, and
 * updateStepStates restyles every tag from the shared position field. A notifyDataSetChanged on
 * the adapter goes through AdapterObserver back to populateSteps, so the whole row is rebuilt
 * rather than patched.
 */
package com.meituan.epassport.widgets;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ColorUtils;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class StepView extends LinearLayout {
  private LayoutInflater inflater;
  private AdapterObserver adapterObserver;
  private StepAdapter adapter;
  private ArrayList<StepTag> stepTags;
  /**
   * Index of the current step. Tags before it show as completed, the tag at it as selected but not
   * activated, and later tags as neither; the default 0 makes the first step current.
   */
  private int position;

  public StepView(Context context) {
    this(context, null);
  }

  public StepView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    inflater = LayoutInflater.from(context);
    // The background uses the theme colour, the same colour the step circles use for their
    // highlighted state.
    setBackgroundColor(ContextCompat.getColor(getContext(), ThemeConfig.getThemeColorRes()));
  }

  /**
   * Step的位置, 即当前步骤
   *
   * @param position 位置
   */
  public void setStepPosition(int position) {
    this.position = position;
    // If no adapter is set yet, updateStepStates does nothing, and the stored value is applied by
    // the next populateSteps.
    updateStepStates();
  }

  public void setAdapter(StepAdapter adapter) {
    if (this.adapter != null && adapterObserver != null) {
      // Unregistering from the old adapter stops its later notifications from rebuilding this
      // view.
      this.adapter.unregisterDataSetObserver(adapterObserver);
    }
    this.adapter = adapter;
    // The list must exist before populateSteps, because clearSteps clears it. Any list returned
    // earlier by getStepTags no longer tracks the views.
    this.stepTags = new ArrayList<>();
    if (adapter != null) {
      // One observer instance is reused across adapters.
      if (adapterObserver == null) {
        adapterObserver = new AdapterObserver();
      }
      adapter.registerDataSetObserver(adapterObserver);
    }
    // With a null adapter this only removes all the step views.
    populateSteps();
  }

  public List<StepTag> getStepTags() {
    return stepTags;
  }

  private void populateSteps() {
    clearSteps();
    if (adapter != null) {
      int stepCount = adapter.getCount();
      for (int index = 0; index < stepCount; index++) {
        View root = adapter.createView(inflater, this);
        StepTag stepTag = new StepTag(root);
        stepTags.add(stepTag);
        // Width 0 with weight 1 gives every step an equal share of the row; with three steps, each
        // gets a third.
        LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(root, params);
      }
      updateStepStates();
    }
  }

  private void clearSteps() {
    stepTags.clear();
    removeAllViews();
  }

  private void updateStepStates() {
    // The state pass runs only when there are tags and an adapter to read titles from.
    if (stepTags != null && stepTags.size() > 0 && adapter != null) {
      int stepCount = stepTags.size();
      for (int index = 0; index < stepCount; index++) {
        StepTag stepTag = stepTags.get(index);
        // Example with four steps and position 2: indices 0 and 1 are selected and activated with
        // empty circles, index 2 is selected showing "3", and index 3 is neither, showing "4".
        if (index < position) {
          stepTag.rootView.setSelected(true);
          stepTag.rootView.setActivated(true);
          stepTag.circleText.setText("");
        } else {
          if (index > position) {
            stepTag.rootView.setSelected(false);
            stepTag.rootView.setActivated(false);
            stepTag.circleText.setText(String.valueOf(index + 1));
          } else {
            stepTag.rootView.setSelected(true);
            stepTag.rootView.setActivated(false);
            stepTag.circleText.setText(String.valueOf(index + 1));
          }
        }
        stepTag.titleText.setText(adapter.getStepTitle(index));
        // The outer connector lines of the first and last markers are hidden, so the row has no
        // dangling ends; a single step hides both.
        if (index == 0) {
          stepTag.leftLine.setVisibility(View.INVISIBLE);
        }
        if (index == stepCount - 1) {
          stepTag.rightLine.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  /**
   * The observer calls this to rebuild every step from the adapter's current count and titles.
   */
  private static void onAdapterChanged(StepView stepView) {
    stepView.populateSteps();
  }

  /**
   * 标签数据模型类
   */
  public static class StepTag {
    public View rootView;
    public LinearLayout centerPart;
    public TextView titleText;
    public View leftLine;
    public TextView circleText;
    public View rightLine;

    public StepTag(View root) {
      rootView = root;
      centerPart = (LinearLayout) rootView.findViewById(R.id.center_part);
      titleText = (TextView) rootView.findViewById(R.id.title_text);
      leftLine = rootView.findViewById(R.id.left_line);
      circleText = (TextView) rootView.findViewById(R.id.circle_text);
      rightLine = rootView.findViewById(R.id.right_line);

      int normalStepColor1 = ContextCompat.getColor(rootView.getContext(), R.color.epassport_normal_step_bg);
      int normalStepColor2 = ContextCompat.getColor(rootView.getContext(), R.color.epassport_normal_step_bg);
      int themeColor = ContextCompat.getColor(rootView.getContext(), ThemeConfig.getThemeColorRes());
      // The circle text gets a ColorStateList built from the normal step colour and the theme
      // colour, so its colour follows the view states set in updateStepStates.
      circleText.setTextColor(ColorUtils.createColorStateList(normalStepColor1, normalStepColor2, themeColor));
    }
  }

  public static abstract class StepAdapter {
    private DataSetObservable observable;

    public StepAdapter() {
      observable = new DataSetObservable();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
      observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
      observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
      observable.notifyChanged();
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
      // attachToRoot is false because populateSteps adds the view itself, with weighted layout
      // params.
      return inflater.inflate(R.layout.epassport_step_tag_item, container, false);
    }

    public abstract int getCount();

    public abstract String getStepTitle(int index);
  }

  /**
   * The constructor is private, so only StepView creates observers; each one forwards data changes
   * to the enclosing view.
   */
  public class AdapterObserver extends DataSetObserver {

    private AdapterObserver() {
    }

    @Override
    public void onChanged() {
      onAdapterChanged(StepView.this);
    }
  }
}
