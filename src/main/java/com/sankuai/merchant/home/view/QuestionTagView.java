/*
 * Shows a horizontal row of tappable question tags, each inflated from a layout the caller
 * supplies, with its title shortened, and passes taps on to a listener. Callers set the layout id,
 * margin, length limit and listener first. They then pass the list to setQuestions, which hides
 * the view on an empty list, or stores the list and rebuilds the children. The custom onLayout
 * places the children left to right on one line, centred vertically, and skips any child that
 * would not fit.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.message.data.QuestionModel;

import java.util.List;

import unnamed.ListUtils3;

public class QuestionTagView extends LinearLayout {

  public interface QuestionClickListener {

    void onQuestionClick(QuestionModel question);
  }

  static {
    a.c(6164935187417054952L);
  }

  /**
   * Must be set before setQuestions: renderTags inflates this layout and casts its root to
   * TextView, so the root has to be a TextView.
   */
  public int tagResId;//tag布局id
  /**
   * Gap added after each placed tag in onLayout, so it only appears between tags and not before
   * the first.
   */
  public int horizontalMargin;//水平间距

  //外层的view布局对象
  public LayoutInflater inflater;
  //问题tag列表
  public List<QuestionModel> questions;
  //外部点击事件
  public QuestionClickListener listener;
  //每一个tag的最大长度
  public int tagMaxLength = 4;

  public QuestionTagView(Context context) {
    this(context, null);
  }

  public QuestionTagView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public QuestionTagView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflater = LayoutInflater.from(context);
    setOrientation(LinearLayout.HORIZONTAL);
    setBackgroundColor(getResources().getColor(R.color.color_FFFFFF));
  }

  /**
   * An empty list leaves the existing children untouched; setQuestions only calls this with a
   * non-empty list. Null entries are skipped, and the inflated view's own layout params are
   * replaced with wrap-content on both axes.
   */
  private void renderTags() {
    if(ListUtils3.isEmpty(questions)) {
      return;
    }
    removeAllViews();

    for(int i = 0;i < questions.size();i++) {
      // Final so the click listener below can capture this exact model.
      final QuestionModel question = questions.get(i);

      if(question != null) {
        // For example, "ABCDEFG" with the default limit of 4 becomes "ABCD...".
        String title = truncateTitle(question.getTitle(), tagMaxLength);
        TextView tv = (TextView) inflater.inflate(tagResId, this, false);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if(listener != null) {
              listener.onQuestionClick(question);
            }
          }
        });
        tv.setText(title);
        addView(tv);
      }
    }
  }

  /**
   * 赋值tag
   *
   */
  public void setQuestions(List<QuestionModel> questions) {
    // An empty list only hides the view; the previous questions and children are kept as they
    // were.
    if(ListUtils3.isEmpty(questions)) {
      setVisibility(GONE);
    } else {
      this.questions = questions;
      setVisibility(VISIBLE);
      renderTags();
    }
  }

  /**
   * Replaces LinearLayout's own layout pass, because super is not called, so the orientation set
   * in the constructor does not position the children here.
   */
  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {

    int paddingLeft = getPaddingLeft(), paddingRight = getPaddingRight();
    int lineLeft = paddingLeft, lineRight = r - l - paddingRight;
    int paddingTop = getPaddingTop(), paddingBottom = getPaddingBottom();
    int itemTop = paddingTop;
    // Midpoint between the top and bottom padding edges: with height 100, paddingTop 10 and
    // paddingBottom 20, this gives (100 - 20 + 10) / 2 = 45, halfway between 10 and 80.
    int centerTop = (b - t - paddingBottom + itemTop) / 2;
    //使tag视图所在的居中显示
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      int childWidth = child.getMeasuredWidth();
      int halfHeight = child.getMeasuredHeight() / 2;

      // Integer halving means an odd height loses a pixel: a 31px child gets half 15 and is laid
      // out 30px tall.
      int childTop = centerTop - halfHeight;
      int childButtom = centerTop + halfHeight;

      // GONE children take no space and add no margin.
      if (child.getVisibility() == View.GONE) {
        continue;
      }
      // Strict less-than, so a tag exactly reaching the right padding edge is skipped, and a
      // later, narrower tag can still take the remaining space.
      if (lineLeft + childWidth < lineRight) { //一排放得下才布局
        child.layout(lineLeft, childTop, lineLeft + childWidth, childButtom);
        lineLeft += childWidth + horizontalMargin;
      }
    }
  }

  /**
   * A null title is returned unchanged, and a shortened result is maxLength + 3 characters long
   * because of the appended "...".
   */
  private String truncateTitle(String title, int maxLength) {
    if (title != null && title.length() > maxLength) {
      return title.substring(0, maxLength).concat("...");
    }
    return title;
  }

  public void setHorizontalMargin(int horizontalMargin) {
    this.horizontalMargin = horizontalMargin;
  }

  public void setOnQuestionClickListener(QuestionClickListener listener) {
    this.listener = listener;
  }

  public void setTagMaxLength(int tagMaxLength) {
    this.tagMaxLength = tagMaxLength;
  }

  public void setTagResId(int tagResId) {
    this.tagResId = tagResId;
  }
}
