package com.dianping.bizcomponent.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SectionIndexer;

import com.dianping.bizcomponent.widgets.container.headview.BizRotateImageView;
import com.dianping.communication.plugins.picasso.PicassoEmptyAvatarViewHolder;
import com.dianping.communication.plugins.picasso.PicassoMessage;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.dianping.widget.TopCropImageView;
import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils2;

import static org.junit.Assert.assertEquals;

/**
 * Sizes that the list and chat widgets take across layouts and rebinds: the alphabet bar's rows,
 * the rotated arrow, the top-cropped image and the chat's Picasso card.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetSizeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void alphabetBarRowsComeBackAfterAZeroHeightLayout() {
        FAlphabetBar bar = new FAlphabetBar(context);
        bar.setSectionIndexter(new SectionIndexer() {
            public Object[] getSections() {
                return new String[]{"A", "B", "C", "D", "E"};
            }

            public int getPositionForSection(int section) {
                return section * 10;
            }

            public int getSectionForPosition(int position) {
                return position / 10;
            }
        });
        final List<Integer> selected = new ArrayList<>();
        bar.setOnSelectedListener(new FAlphabetBar.SelectionListener() {
            public void onSelected(int position) {
                selected.add(position);
            }

            public void onUnselected() {
            }
        });
        int row = DisplayUtils2.dp2px(context, 24f);
        bar.layout(0, 0, 30, 0);
        bar.layout(0, 0, 30, 5 * row);

        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 3 * row + row / 2, 0));
        assertEquals(List.of(30), selected);
    }

    @Test
    public void rotatedImageMeasuresToItsTurnedSize() {
        BizRotateImageView arrow = new BizRotateImageView(context);
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(100);
        image.setIntrinsicHeight(50);
        arrow.setImageDrawable(image);
        arrow.setAngle(90);

        arrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(50, arrow.getMeasuredWidth());
        assertEquals(100, arrow.getMeasuredHeight());
    }

    @Test
    public void topCropImageFillsTheWidthFromTheTop() {
        TopCropImageView cover = new TopCropImageView(context);
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(100);
        image.setIntrinsicHeight(200);
        cover.setImageDrawable(image);
        cover.layout(0, 0, 300, 400);

        float[] values = new float[9];
        cover.getImageMatrix().getValues(values);
        assertEquals(3f, values[Matrix.MSCALE_X], 0f);
        assertEquals(3f, values[Matrix.MSCALE_Y], 0f);
        assertEquals(0f, values[Matrix.MTRANS_Y], 0f);
    }

    @Test
    public void chatCardAfterAFullWidthOneTakesItsOwnWidth() {
        View row = LayoutInflater.from(context).inflate(R.layout.item_receive_common_message, new FrameLayout(context), false);
        PicassoEmptyAvatarViewHolder<PicassoMessage> holder = new PicassoEmptyAvatarViewHolder<>(row, false);
        holder.context = context;

        holder.onBind(card(true, 300));
        holder.onBind(card(false, 200));
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals((int) (200 * density), holder.picassoView.getLayoutParams().width);
    }

    private static PicassoMessage card(boolean fullWidth, int width) {
        PicassoVCInput input = new PicassoVCInput();
        input.width = width;
        input.cachedModel = new PicassoModel();
        PicassoMessage message = new PicassoMessage();
        message.setFullwidth(fullWidth);
        message.picassoVCInput(input);
        return message;
    }
}
