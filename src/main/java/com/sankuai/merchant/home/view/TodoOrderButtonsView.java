/*
 * Renders up to three action buttons for a pending-order row from a list of operation models, and
 * reports taps together with the row's status code, id and business type. The constructor inflates
 * a fixed layout and keeps its inner container. bindData stores the row values, filters the models
 * by their display value, clears the container and adds one equally weighted TextView per
 * remaining model. The view is hidden when no model survives filtering or no button can be built,
 * and shown otherwise.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.model.TodoOrderModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils3;
import unnamed.ScreenUtils12;
import unnamed.UiUtils2;

/**
 * 待处理订单按钮view
 *
 */
public class TodoOrderButtonsView extends LinearLayout {
  //点击事件接口
  public interface ButtonClickListener {

    /**
     * v is the tapped button, and the poiId argument receives the value bindData stored in
     * orderId.
     */
    void onButtonClick(
        TextView v,
        TodoOrderModel.OrderOperatingModel buttonModel,
        int statusCode,
        String poiId,
        int bizType
    );
  }

  static {
    a.c(991843313291306377L);
  }

  //按钮容器
  public LinearLayout buttonContainer;
  public ButtonClickListener listener;
  /**
   * Read by the click listeners at tap time, not at creation, so a tap always reports the values
   * from the latest bindData call.
   */
  public int statusCode;
  /**
   * Holds the poiId passed to bindData.
   */
  public String orderId;
  public int bizType;
  /**
   * Holds the filtered list; after bindData it is never null, because filterDisplayable always
   * returns a new list.
   */
  public List<TodoOrderModel.OrderOperatingModel> operatingModels;

  public TodoOrderButtonsView(@NonNull Context context) {
    this(context, null);
  }

  public TodoOrderButtonsView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TodoOrderButtonsView(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Must run before bindData, which uses buttonContainer without a null check.
    initViews();
  }

  private void initViews() {
    // Inflated with a null parent, so the root's XML layout params are not applied; the
    // match-parent params below are used instead.
    View contentView = LayoutInflater.from(getContext())
        .inflate(a.d(R.layout.home_todo_order_buttons), null);

    LayoutParams params = new LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT
    );
    addView(contentView, params);

    // Searches this view's hierarchy, which now includes contentView, so the container comes from
    // the inflated layout.
    buttonContainer = findViewById(R.id.ll_content_container);
  }

  public void setOnButtonClickListener(ButtonClickListener listener) {
    this.listener = listener;
  }

  /**
   * 根据按钮数据生成前count个按钮
   *
   */
  private void addButtons(int count) {
    if (ListUtils3.isEmpty(operatingModels)) {
      return;
    }
    // A count larger than the list adds nothing; bindData always passes at most the list size, so
    // this is not hit from there.
    if (count > operatingModels.size()) {
      return;
    }
    for (int i = 0; i < count; i++) {
      View button = createButton(operatingModels.get(i));
      if (button != null) {
        buttonContainer.addView(button);
      }
    }
    // bindData has just cleared the container and made the view visible, so if every model lacked
    // a name, this hides it again.
    if (buttonContainer.getChildCount() == 0) {
      setVisibility(GONE);
    }

  }

  /**
   * 创建一个按钮
   *
   */
  private View createButton(final TodoOrderModel.OrderOperatingModel operatingModel) {
    if (operatingModel == null) {
      return null;
    }
    // A model with no name produces no button, so fewer than count buttons can appear.
    if (TextUtils.isEmpty(operatingModel.getOpName())) {
      return null;
    }
    TextView button = new TextView(getContext());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT
    );
    // Weight 1 on every button splits the container's space equally along its orientation, for
    // example three buttons take a third each.
    params.weight = 1.0f;
    button.setLayoutParams(params);
    button.setText(operatingModel.getOpName());//按钮内容
    button.setGravity(Gravity.CENTER);
    // getDimensionPixelOffset gives pixels, while setTextSize(float) expects sp, so the size is
    // converted back to sp first.
    button.setTextSize(
        ScreenUtils12.pxToSp(
            getContext(),
            getResources()
                .getDimensionPixelOffset(R.dimen.sp_16)
        )
    );
    button.setSingleLine(true);
    // 是否加粗
    if (operatingModel.isHighlight()) {
      button.setTypeface(Typeface.DEFAULT_BOLD);
    }
    button.setEllipsize(TextUtils.TruncateAt.END);
    // 按钮文本颜色
    button.setTextColor(UiUtils2.getColor(getContext(), operatingModel.getOpColor(), R.color.color_20BBA9));
    button.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onButtonClick(
                  (TextView) v, operatingModel,
                  statusCode,
                  orderId,
                  bizType
              );//点击事件
            }
          }
        }
    );
    return button;
  }

  /**
   * 这里要过滤下按钮
   * 只保留display为1或3的按钮
   * @return 处理后的按钮数据
   */
  private List<TodoOrderModel.OrderOperatingModel> filterDisplayable(
      List<TodoOrderModel.OrderOperatingModel> orderOperatingModels
  ){
    List<TodoOrderModel.OrderOperatingModel> displayables = new ArrayList<>();
    if(!ListUtils3.isEmpty(orderOperatingModels)){
      for (TodoOrderModel.OrderOperatingModel orderOperatingModel : orderOperatingModels) {
        // Only display values 1 and 3 are kept, in their original order; for example, values [1,
        // 2, 3, 0] keep the first and third models, and null entries are dropped.
        if(orderOperatingModel != null && (orderOperatingModel.getDisplay() == 1 || orderOperatingModel.getDisplay() == 3)){
          displayables.add(orderOperatingModel);
        }
      }
    }
    return displayables;
  }

  /**
   * 数据绑定
   *
   * @param orderOperatingModels 按钮集合数据
   */
  public void bindData(int statusCode, String poiId,int bizType,List<TodoOrderModel.OrderOperatingModel> orderOperatingModels) {
    this.statusCode = statusCode;
    this.orderId = poiId;
    this.bizType = bizType;
    this.operatingModels = filterDisplayable(orderOperatingModels);
    // Cleared before adding, so rebinding a reused view replaces its buttons instead of appending
    // to them.
    buttonContainer.removeAllViews();
    if(ListUtils3.isEmpty(operatingModels)){
      setVisibility(GONE);
    }else{
      setVisibility(VISIBLE);
      int operatingSize = operatingModels.size();
      // For example, five displayable models show the first three in list order, and two models
      // show both.
      if(operatingSize > 3){
        addButtons(3); // 超过3个按钮，只显示3个
      }else{
        addButtons(operatingSize); // 不超过3个，有几个显示几个
      }
    }
  }

}
