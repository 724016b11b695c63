/*
 * Draws a letter header above each group of countries in a RecyclerView, grouping rows by each
 * CountryCode's getPyFirst value. getItemOffsets reserves headerHeight pixels above every row that
 * starts a group. onDrawOver then paints a filled bar with the letter over those gaps. It keeps
 * the current group's header pinned at the top and pushes it up once that group's last row scrolls
 * under it. Both methods index countryCodes by adapter position, so the list must match the
 * adapter row for row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.CountryCode;
import com.sankuai.meituan.merchant.R;

import java.util.List;

/**
 * 按拼音首字母绘制悬停的分组标题
 */
public class CountryIndexDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7569028807392145680L);
    }
    public CountryIndexDecoration(Context context, List<? extends CountryCode> countryCodes) {
        if (PatchProxy.isSupport(new Object[]{context, countryCodes}, this, changeQuickRedirect, 9963147)) {
            PatchProxy.accessDispatch(new Object[]{context, countryCodes}, this, changeQuickRedirect, 9963147);
            return;
        }
        this.context = context;
        this.countryCodes = countryCodes;
        // Both paints are anti-aliased and dithered. Header height, text size and left text
        // padding come from Logger7.dpToPx with 36, 18 and 16. headerHeight is truncated to int
        // because it is later assigned to outRect.top.
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bgPaint.setColor(context.getResources().getColor(R.color.country_bg));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(context.getResources().getColor(R.color.color_333333));
        textPaint.setTextSize(Logger7.dpToPx(18, context.getResources().getDisplayMetrics()));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        headerHeight =
                (int) Logger7.dpToPx(36, context.getResources().getDisplayMetrics());
        textPadding = Logger7.dpToPx(16, context.getResources().getDisplayMetrics());
    }

    public Context context;

    /**
     * Read by adapter position in every method, so its order and size must follow the adapter's
     * data.
     */
    public List<? extends CountryCode> countryCodes;

    public Paint textPaint;

    public Paint bgPaint;

    public int screenWidth = 0;

    public int screenHeight = 0;

    public int headerHeight = 0;

    public float textPadding = 0;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect,
                12838306)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect,
                    12838306);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);

        // 获取当前item位置
        int position = parent.getChildAdapterPosition(view);
        // Only rows whose letter differs from the row before get the gap. For letters A, A, B,
        // positions 0 and 2 get a top offset of headerHeight and position 1 keeps the offsets set
        // by super.
        if (position == 0 || isSectionStart(position)) {
            // 如果是每个section的第一个item，则top为header的空白距离
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{c, parent, state}, this, changeQuickRedirect, 14536367)) {
            PatchProxy.accessDispatch(new Object[]{c, parent, state}, this, changeQuickRedirect, 14536367);
            return;
        }
        super.onDrawOver(c, parent, state);

        try {

            // itemCount is the adapter total and bounds the look-ahead at position + 1.
            int itemCount = state.getItemCount();
            int childCount = parent.getChildCount();
            // sectionText holds the previous visible child's letter. It starts empty, so the first
            // visible child with a non-empty letter always gets a header, even mid-group; that
            // header is the pinned one.
            String sectionText = "";

            float drawLeft = parent.getLeft() + parent.getPaddingLeft();
            float drawRight = parent.getRight() - parent.getPaddingRight();
            float drawTop = 0;
            float drawBottom = 0;

            float titleXPosition;
            float titleYPosition;

            String sortLetter = "";
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                // 获取view在adapter中的位置
                int position = parent.getChildAdapterPosition(view);
                sortLetter = countryCodes.get(position).getPyFirst();

                if (!sortLetter.isEmpty() && !sortLetter.equals(sectionText)) {
                    // 绘制header的bottom坐标
                    int top = Math.max(headerHeight, view.getTop());
                    // The header is pushed up only when the next row starts another group and this
                    // child's bottom is above the header's bottom. With headerHeight 108, a child
                    // top of -50 and a bottom of 80 give top 80, so the header spans -28 to 80 and
                    // slides away as the next group arrives.
                    if ((position + 1 < itemCount) && !sortLetter.equals(countryCodes.get(position + 1).getPyFirst())
                            && (view.getBottom() < top)) {
                        // 下一个item属于另一个section且当前item已上移到header内，则以item的bottom作为header的bottom
                        top = view.getBottom();
                    }
                    drawTop = top - headerHeight;
                    drawBottom = top;
                    c.drawRect(drawLeft, drawTop, drawRight, drawBottom, bgPaint);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    // Centres the text vertically in the bar. With headerHeight 108,
                    // fontMetrics.top -50 and bottom 14, the text is 64 tall, the spare gap is
                    // (108 - 64) / 2 = 22, and the baseline sits at drawBottom - 22 - 14 =
                    // drawBottom - 36.
                    float baseline = drawBottom - (headerHeight - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics
                            .bottom;
                    // The letter starts textPadding pixels right of the padded left edge.
                    titleXPosition = drawLeft + textPadding;
                    titleYPosition = baseline;

                    c.drawText(sortLetter, titleXPosition, titleYPosition, textPaint);
                }

                // This is updated for every child, including one with an empty letter. An empty
                // letter resets sectionText, so the next lettered child draws its header again.
                sectionText = sortLetter;
            }

        } catch (Exception e) {
            // An exception during the pass, such as a position outside countryCodes, is logged
            // here and ends drawing for this frame; headers already drawn stay.
            Logger7.logException(e);
        }
    }

    /**
     * 判断当前position是否为某个分区的开始
     */
    private boolean isSectionStart(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 9950019)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 9950019);
        }
        if (position == 0) {
            return true;
        }
        // Requires 0 < position < countryCodes.size(). The row starts a section when its
        // getPyFirst differs from the previous row's.
        CountryCode current = countryCodes.get(position);

        CountryCode prevItem = countryCodes.get(position - 1);

        return !current.getPyFirst().equals(prevItem.getPyFirst());
    }
}
