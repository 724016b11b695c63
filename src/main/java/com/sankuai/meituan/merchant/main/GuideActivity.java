/*
 * Shows a guide: a pager of images whose URLs come from a Guide passed in the intent, a row of
 * dots marking the current page, and login and register buttons. onCreate builds the pages before
 * the dots, and onPageSelected then moves the selected dot as the user swipes. Once shown, the
 * pref_showguide flag is cleared. With no guide items, the activity returns RESULT_OK at once.
 */
package com.sankuai.meituan.merchant.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.meituan.merchant.model.Guide;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.GuidePagerAdapter;
import unnamed.ImageLoadHelper;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    // 引导图片的下方的点
    private ImageView[] dots;

    // 当前是第几个引导图片
    private int currentDot;

    // 是否显示引导图片下方的点
    private boolean showDots = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);

        Guide guide = (Guide) getIntent().getSerializableExtra("guide");
        // A null guide, a null list and an empty list all take the else branch, so the dots array
        // is only built when there is at least one page.
        if (guide != null && guide.getGuide() != null && !guide.getGuide().isEmpty()) {
            showAdvertises(guide.getGuide());
            createDots(guide.getGuide().size());
            // The flag is only cleared on this branch, so an empty guide leaves it unchanged.
            AppUtils.applyEditor(mPreferences.edit().putBoolean("pref_showguide", false));
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    private void showAdvertises(List<Advertise> ads) {
        LayoutInflater flater = LayoutInflater.from(this);
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);

        List<View> views = new ArrayList<View>();
        for (Advertise ad : ads) {
            // The pager is passed only for layout params and the view is not attached here
            // (false); the adapter receives it through the list.
            ImageView imageView = (ImageView) flater.inflate(R.layout.guide_item, pager, false);
            ImageLoadHelper.with(this, imageView).load(ad.getImgUrl(), R.drawable.guide_placeholder);
            views.add(imageView);
        }
        GuidePagerAdapter adapter = new GuidePagerAdapter(views, this);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
    }

    @OnClick(R.id.btn_login)
    public void login(View v) {
        // Returns the same RESULT_OK as the empty-guide path.
        setResult(RESULT_OK, new Intent());
        finish();
        EventTracker.onEvent(EventTracker.GUIDE_LOGIN);
    }

    @OnClick(R.id.btn_register)
    public void register(View v) {
        // The guide is not finished here, unlike login, so it stays underneath the register
        // screen.
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        EventTracker.onEvent(EventTracker.GUIDE_REGISTER);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
    }

    /**
     * A disabled dot marks the selected page; e.g. with 3 items, dot 0 is disabled and dots 1 and
     * 2 stay enabled.
     */
    private void createDots(int adSize) {
        if (showDots) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
            dots = new ImageView[adSize];

            // The same padding on all four sides spaces the dots apart.
            int py = AppUtils.dpToPx(8); // 单位dp为8的边距

            for (int i = 0; i < adSize; i++) {
                dots[i] = new ImageView(this);
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.dot));
                dots[i].setEnabled(true);
                dots[i].setPadding(py, py, py, py);
                ll.addView(dots[i]);
            }

            currentDot = 0;
            dots[currentDot].setEnabled(false); // 默认选中第一个点
        }
    }

    private void selectDot(int position) {
        if (showDots) {
            // Out-of-range positions and reselecting the current page change nothing; e.g. moving
            // from page 0 to 2 disables dot 2 and re-enables dot 0.
            if (position < 0 || position > dots.length - 1 || currentDot == position) {
                return;
            } else {
                dots[position].setEnabled(false);
                dots[currentDot].setEnabled(true);
                currentDot = position;
            }
        }
    }
}
