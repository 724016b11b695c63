/*
 * Radio group that wraps its RadioButton children into rows, like text, instead of one straight
 * line, and reports the trimmed text of a clicked button to a SelectionListener. onMeasure splits
 * the children into RowView objects by available width and stores them in rows. onLayout positions
 * children purely from that list, so it depends on measure having run first. RowView adds up each
 * row's width and height and installs the click listener that calls the group's listener.
 */
package com.sankuai.merchant.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class CommentRadioGroup extends RadioGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  static {
    com.meituan.android.paladin.b.a("23f12f2c314d97bc84d705d7e99eebfe");
  }
    /**
     * These are pixel gaps between buttons in a row and between rows. The setters only assign the
     * value, so a change appears on the next measure pass.
     */
    private float horizontalSpacing;
    private float verticalSpacing;

    private SelectionListener listener;

    public interface SelectionListener {
        void onSelected(String name);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public CommentRadioGroup(Context context) {
        this(context, null);

      if(PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect,false,"25849566f29af51228220381fc888238",4611686018427387904L)){
        PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect,false,"25849566f29af51228220381fc888238");
        return;
      }

    }

    public CommentRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

      if(PatchProxy.isSupport(new Object[]{context,attrs},this,changeQuickRedirect,false,"a55396839aa32923d2e087cec6e2a59c",4611686018427387904L)){
        PatchProxy.accessDispatch(new Object[]{context,attrs},this,changeQuickRedirect,false,"a55396839aa32923d2e087cec6e2a59c");
        return;
      }

        horizontalSpacing = getResources().getDimension(R.dimen.dp_10);
        verticalSpacing = getResources().getDimension(R.dimen.dp_10);
        rows = new ArrayList<>();
    }

    public void setHorizontalSpacing(float horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(float verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    private List<RowView> rows;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if(PatchProxy.isSupport(new Object[]{widthMeasureSpec,heightMeasureSpec},this,changeQuickRedirect,false,"a364a815dce458f8cd40699f88036102",4611686018427387904L)){
        PatchProxy.accessDispatch(new Object[]{widthMeasureSpec,heightMeasureSpec},this,changeQuickRedirect,false,"a364a815dce458f8cd40699f88036102");
        return;
      }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure can run many times, so the old rows are cleared first. Stale rows would
        // otherwise place children twice.
        rows.clear();
        // get width of this widget
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // get space available
        int availableWidth = width - getPaddingLeft() - getPaddingRight();

        RowView currentRowView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured unconstrained, so its measured width is its natural width and
            // is not limited to the row width.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            if (currentRowView == null) {
                currentRowView = new RowView();
            }
            if (currentRowView.getViews().size() == 0) {
                currentRowView.addView(child);
            } else {
                // A child starts a new row when the current width plus one gap plus its width
                // exceeds availableWidth. With availableWidth 300, gap 10 and three 100-wide
                // buttons, the row reaches 210 after two buttons; 210 + 10 + 100 = 320 > 300, so
                // the third begins row two. A first child always joins an empty row, even if it is
                // wider than that.
                if (currentRowView.getRowWidth() + horizontalSpacing + child.getMeasuredWidth()
                        > availableWidth) {
                    rows.add(currentRowView);
                    currentRowView = new RowView();
                    currentRowView.addView(child);
                } else {
                    currentRowView.addView(child);
                }
            }
            if (i == getChildCount() - 1) {
                rows.add(currentRowView);
            }
        }
        int totalHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < rows.size(); i++) {
            totalHeight += rows.get(i).getRowHeight();
        }
        // Height is the padding plus each row's height plus one gap between adjacent rows. Two
        // 40-pixel rows with gap 10 and no padding give 40 + 40 + 10 = 90. Width always takes the
        // full spec size.
        setMeasuredDimension(width, (int) (totalHeight + (rows.size() - 1) * verticalSpacing));
        // With no children, rows is empty and the formula above would subtract one gap, so the
        // size is replaced by zero in both directions.
        if (getChildCount() == 0) {
            setMeasuredDimension(0, 0);
        }
    }

    @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
      if(PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0),l,t,r,b},this,changeQuickRedirect,false,"6086555319befd8c232d4c1a1f5f0f8d",4611686018427387904L)){
        PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0),l,t,r,b},this,changeQuickRedirect,false,"6086555319befd8c232d4c1a1f5f0f8d");
        return;
      }

        super.onLayout(changed, l, t, r, b);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < rows.size(); i++) {
            RowView rowView = rows.get(i);
            if (i > 0) {
                // Each row starts below the previous row's tallest child plus verticalSpacing.
                top = (int) (top + (rows.get(i - 1).getRowHeight() + verticalSpacing));
            }
            List<View> views = rowView.getViews();
            for (int j = 0; j < views.size(); j++) {
                View view = views.get(j);
                if (j == 0) {
                    view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
                } else {
                    View lastView = views.get(j - 1);
                    int viewLeft = (int) (lastView.getRight() + horizontalSpacing);
                    // Later buttons in a row copy the top and bottom of the first button, so each
                    // takes the first one's height rather than its own measured height.
                    // Horizontally, each starts one gap after the previous button's right edge.
                    view.layout(viewLeft, lastView.getTop(), viewLeft + view.getMeasuredWidth(), lastView.getBottom());
                }
            }
        }
    }

    public class RowView {
      public static ChangeQuickRedirect changeQuickRedirect;
        private List<View> views;
        private int rowWidth;
        private int rowHeight;

        public RowView() {

          if(PatchProxy.isSupport(new Object[]{CommentRadioGroup.this},this,changeQuickRedirect,false,"705eec2ce6f2941a3802c37fd78b53b1",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{CommentRadioGroup.this},this,changeQuickRedirect,false,"705eec2ce6f2941a3802c37fd78b53b1");
            return;
          }

            views = new ArrayList<>();
        }

        public List<View> getViews() {
            return views;
        }

        public int getRowWidth() {
            return rowWidth;
        }

        public int getRowHeight() {
            return rowHeight;
        }

        public void addView(View view) {
          if(PatchProxy.isSupport(new Object[]{view},this,changeQuickRedirect,false,"0ab4385d7976a4ff58a40310e9dd263a",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{view},this,changeQuickRedirect,false,"0ab4385d7976a4ff58a40310e9dd263a");
            return;
          }

            // The contains check skips a view already in this row. Rows are rebuilt on every
            // measure pass, so each pass still gives every child a fresh click listener, replacing
            // any listener set on it elsewhere.
            if (!views.contains(view)) {
                // This cast requires every child of the group to be a RadioButton; any other view
                // fails here with ClassCastException during measure.
                RadioButton rb = (RadioButton) view;
                rb.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                      if(PatchProxy.isSupport(new Object[]{v},this,changeQuickRedirect,false,"886646f7319b0334763694e1a1347d4a",4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[]{v},this,changeQuickRedirect,false,"886646f7319b0334763694e1a1347d4a");
                        return;
                      }

                        if (listener != null) {
                            listener.onSelected(((RadioButton) v).getText().toString().trim());
                        }
                    }
                });
                if (views.size() == 0) {
                    rowWidth = view.getMeasuredWidth();
                } else {
                    // The float gap is added to an int field, so the compound assignment truncates
                    // the sum to an int.
                    rowWidth += view.getMeasuredWidth() + horizontalSpacing;
                }
                // Row height is the tallest child's height; onMeasure sums these values and
                // onLayout uses them as each row's vertical step.
                rowHeight = Math.max(view.getMeasuredHeight(), rowHeight);

                views.add(view);
            }
        }
    }
}
