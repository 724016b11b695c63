/*
 * Drives a screen that ranks a merchant's shop against nearby competitors. onCreate wires the sort
 * tabs, filter dropdowns and list headers, restores cached selections, then starts the shop-list
 * loader. handlePoiResult sets up the shop dropdown and calls bindDropdowns, which either starts
 * the district-and-category loader or fills both dropdowns and, when asked, starts the near-shop
 * loader. handleNearResult then fills the header with this shop's rank and the list with
 * competitors. The selection fields, tabType, filterMode and the two adapters are shared state
 * that reset restores before binding again.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityPoi;
import com.sankuai.meituan.merchant.model.CityPoi.Loc;
import com.sankuai.meituan.merchant.model.DistrictAndCategory;
import com.sankuai.meituan.merchant.model.DistrictAndCategory.Category;
import com.sankuai.meituan.merchant.model.DistrictAndCategory.District;
import com.sankuai.meituan.merchant.model.NearPoi;
import com.sankuai.meituan.merchant.model.NearPoi.Poi;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MarkTextView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CityPoiListLoader;
import unnamed.NearPoiLoader;
import unnamed.PoiCacheHelper;
import unnamed.UiUtil;

public class CompetitorActivity extends BaseActivity
{

    private int poiId;
    @InjectView(R.id.poi)
    PoiIdDropdown mPoi;
    @InjectView(R.id.list)
    ListView mList;
    @InjectView(R.id.load)
    LoadView mLoad;
    PoiParentListAdapter poiAdapter;
    /**
     * Null until filter data is present: while it is null, bindDropdowns starts the
     * district-and-category loader instead of binding, and reset sets it back to null.
     */
    DistrictAndCategory districtAndCategory;
    
    /**
     * Cached flag. The first bindDropdowns pass that has filter data clears it both here and in
     * the cache, then asks mPoi to reload its shops, so this happens once.
     */
    private boolean firstLoad;
    @InjectView(R.id.district_con)
    View districtCon;
    @InjectView(R.id.district)
    DistrictAndCategoryDropDown district;
    @InjectView(R.id.category_con)
    View categoryCon;
    @InjectView(R.id.category)
    DistrictAndCategoryDropDown category;

    /**
     * Cached city id; -1 makes handlePoiResult take the city and shop from the first entry of the
     * loaded list.
     */
    int cityId;
    int selectedPoiPos;
    /**
     * Cached list positions for the two filters, applied in bindDropdowns only when inside the
     * list; reset sets district to 1 and category to 0.
     */
    private int district_selectPos;
    private int category_selectPos;

    /**
     * bindDropdowns refreshes the district dropdown when this is 0 or 1 and the category dropdown
     * when it is 0 or 2.
     */
    int filterMode = 0;// 0 非 1区 2 类别
    /**
     * A non-null adapter marks that dropdown as already bound, so bindDropdowns leaves its label
     * and ids untouched; reset clears both to force a rebind.
     */
    private DistrictListAdapter district_adapter;
    private CategoryListAdapter category_adapter;

    @InjectView(R.id.tab_sell_num)
    TextView tabSellNum;
    @InjectView(R.id.tab_pv)
    TextView tabPv;
    @InjectView(R.id.tab_comment)
    TextView tabComment;

    /**
     * Sent to NearPoiLoader as the sort key; updateTabs selects the matching tab, and any other
     * value leaves all three unselected.
     */
    int tabType = 1; // 1 销量，2 访问量，3 评论数 加载数据的方式不一样，所以要加类型

    @InjectView(R.id.layout_content)
    View mLayoutContent;
    @InjectView(R.id.tab_operate)
    MarkTextView tabOperate;
    @InjectView(R.id.tab_guide)
    MarkTextView tabGuide;
    TextView rankView;
    TextView avgScoreView;
    TextView rankDetailView;
    TextView feedbackTypeView;
    View meHeaderView;
    RatingBar ratingBar;

    /**
     * The three placeholders take, in order, the district name, the shop count and the percentage,
     * as filled by buildRankText.
     */
    String rankFormat ="%s有%s家商铺，您的店铺排名超过%s的同行";
    /**
     * Injected fields are dereferenced right after setContentView, so view binding must have
     * happened by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datacenter_competitor);

        tabSellNum.setOnClickListener(new CompetitorSortTabClickListener(this));
        tabPv.setOnClickListener(new CompetitorSortTabClickListener(this));
        tabComment.setOnClickListener(new CompetitorSortTabClickListener(this));

        // Inflating with mList as parent but not attached gives the header list layout params.
        // Both headers are added here, before showCompetitors sets any adapter, with the rank
        // header above the description.
        meHeaderView = LayoutInflater.from(this).inflate(R.layout.datacenter_competitor_me, mList, false);
        rankView = ButterKnife.findById(meHeaderView, R.id.rank);
        avgScoreView = ButterKnife.findById(meHeaderView, R.id.avgscore);
        rankDetailView = ButterKnife.findById(meHeaderView, R.id.rank_detail);
        feedbackTypeView = ButterKnife.findById(meHeaderView, R.id.feedbacktype);
        ratingBar = ButterKnife.findById(meHeaderView,R.id.rating_bar);
        mList.addHeaderView(meHeaderView);
        mList.addHeaderView(LayoutInflater.from(this).inflate(R.layout.datacenter_competitor_description, mList, false));

        district.setOnClickListener(new CompetitorFilterClickListener(this));
        districtCon.setOnClickListener(new CompetitorFilterClickListener(this));
        category.setOnClickListener(new CompetitorFilterClickListener(this));
        categoryCon.setOnClickListener(new CompetitorFilterClickListener(this));

        tabOperate.setOnTouchListener(new CompetitorTabTouchListener(this));
        tabGuide.setOnTouchListener(new CompetitorTabTouchListener(this));

        // loadPrefs must run first, because the loader callbacks and handlePoiResult read cityId,
        // selectedPoiPos and tabType.
        loadPrefs();
        startLoader(poiLoaderCallback);
    }

    /**
     * Returns filters and sort to their defaults and rebinds. Because districtAndCategory is now
     * null, bindDropdowns starts the district-and-category loader rather than filling the
     * dropdowns, and the labels show the placeholder strings set here.
     */
    public void reset()
    {
        districtAndCategory = null;
        district_adapter = null;
        category_adapter = null;

        filterMode = 0;
        district_selectPos = 1;
        category_selectPos = 0;
        tabType = 1;
        updateTabs();

        category.setText(R.string.competitor_category);
        district.setText(R.string.competitor_district);
        bindDropdowns(true);
    }

    public void reloadNearPois()
    {
        startLoader(nearLoaderCallback);
    }

    /**
     * Restores saved state from PoiCacheHelper into the fields and into the shop dropdown.
     */
    private void loadPrefs()
    {
        firstLoad = PoiCacheHelper.isFirstLoad(this);
        cityId = PoiCacheHelper.getCityId(this);
        mPoi.setCityId(cityId);
        poiId = PoiCacheHelper.getPoiId(this);
        mPoi.setPoiId(poiId);
        String poiName = PoiCacheHelper.getPoiName(this);
        // With no cached name, the dropdown shows the choose-shop prompt and is given no name of
        // its own.
        if (poiName == null)
        {
            mPoi.setText(R.string.competitor_chose_poi);
        } else
        {
            mPoi.setText(poiName);
            mPoi.setPoiName(poiName);
        }
        selectedPoiPos = PoiCacheHelper.getSelectedPoiPos(this);
        category_selectPos = PoiCacheHelper.getCategorySelectPos(this);
        district_selectPos = PoiCacheHelper.getDistrictSelectPos(this);
        tabType = PoiCacheHelper.getTabType(this);
        updateTabs();
    }

    /**
     * Clears all three tabs first, so exactly one ends up selected, or none for an unknown
     * tabType.
     */
    private void updateTabs()
    {
        tabSellNum.setSelected(false);
        tabPv.setSelected(false);
        tabComment.setSelected(false);

        switch (tabType)
        {
        case 1:
            tabSellNum.setSelected(true);
            break;
        case 2:
            tabPv.setSelected(true);
            break;
        case 3:
            tabComment.setSelected(true);
            break;
        default:
            break;
        }
    }

    /**
     * Shop-list loader: creating it covers the content area with the loading view, and its result
     * goes to handlePoiResult.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<CityPoi>>> poiLoaderCallback = new LoaderManager.LoaderCallbacks<ApiResponse<List<CityPoi>>>()
    {
        @Override
        public void onLoadFinished(Loader<ApiResponse<List<CityPoi>>> loader, ApiResponse<List<CityPoi>> response)
        {
            handlePoiResult(loader, response);
        }

        @Override
        public Loader<ApiResponse<List<CityPoi>>> onCreateLoader(int id, Bundle args)
        {
            mLoad.showLoading(mLayoutContent);
            return new CityPoiListLoader(instance);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<CityPoi>>> loader)
        {
            loader.stopLoading();
        }
    };

    /**
     * Chooses among three outcomes. A null, failed or empty response, or a first city with no
     * shop, gives an empty view. A single city with exactly one location holding one shop gives a
     * fixed, unclickable shop label. Anything else gives a selectable shop dropdown.
     */
    public void handlePoiResult(Loader<ApiResponse<List<CityPoi>>> loader, ApiResponse<List<CityPoi>> response)
    {
        // Removes the loader kept under this callback's hashCode, so that id has to match the one
        // used when the loader was started.
        getSupportLoaderManager().destroyLoader(poiLoaderCallback.hashCode());
        if (response == null)
        {
            mLoad.setNoneText(R.string.datacenter_competitor_nopoi);
            mLoad.showEmpty(mLayoutContent);
        } else if (response.isSuccess() && response.getData() != null && !response.getData().isEmpty())
        {
            List<CityPoi> cityPois = response.getData();
            if (cityPois.size() < 1)
            {
                mLoad.setNoneText(R.string.datacenter_competitor_nopoi);
                mLoad.showEmpty(mLayoutContent);
            }else if(cityPois.size()==1&&hasSinglePoi(cityPois.get(0))){
                mPoi.setCompoundDrawables(null, null, null, null);
                mPoi.setClickable(false);
                Loc loc = cityPois.get(0).getLocs().get(0);
                Loc.Poi poi = loc.getPois().get(0);
                mPoi.setText(poi.getPoiname());

                mPoi.setCityId(cityPois.get(0).getCityid());
                mPoi.setPoiId(poi.getPoiid());
                mPoi.setPoiName(poi.getPoiname());
                // Passes true so that, if filter data is already present, the near list loads at
                // once.
                bindDropdowns(true);
                mLoad.showContent(mLayoutContent);
            } else if (!hasPoi(cityPois.get(0)))
            {
                mLoad.setNoneText("门店数据获取失败");
                mLoad.showEmpty(mLayoutContent);
            } else
            {
                if(cityPois.size()<1){
                    mLoad.setNoneText(R.string.datacenter_competitor_nopoi);
                    mLoad.showEmpty(mLayoutContent);
                }
                mPoi.setOnClickListener(new CompetitorFilterClickListener(CompetitorActivity.this));
                // A stale cached position, for example 3 when only two cities load, is ignored and
                // the dropdown keeps its default.
                if (selectedPoiPos < cityPois.size())
                {
                    mPoi.setSelectParentPosition(selectedPoiPos);
                }
                poiAdapter = new PoiParentListAdapter(CompetitorActivity.this, mPoi, cityPois);
                mPoi.setAdapter(poiAdapter);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                Drawable d = getResources().getDrawable(R.drawable.ic_select_arrow_white);
                if (d != null)
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                mPoi.setCompoundDrawables(null, null, d, null);
                mPoi.setClickable(true);
                Loc loc = cityPois.get(0).getLocs().get(0);
                Loc.Poi poi = loc.getPois().get(0);
                // With no cached city, the first city and the first shop of its first location
                // seed the dropdown.
                if (cityId == -1)
                {
                    mPoi.setCityId(cityPois.get(0).getCityid());
                    mPoi.setPoiId(poi.getPoiid());
                }
                // Passes false, so when filter data is already present this call does not start
                // the near loader.
                bindDropdowns(false);
                mLoad.showContent(mLayoutContent);
            }
        } else
        {
            mLoad.setNoneText(R.string.datacenter_competitor_nopoi);
            mLoad.showEmpty(mLayoutContent);
        }
    }

    /**
     * True only when the city's first location holds at least one shop; later locations are not
     * examined.
     */
    private boolean hasPoi(CityPoi cityPoi)
    {
        if (cityPoi == null)
        {
            return false;
        }
        if (cityPoi.getLocs() == null)
        {
            return false;
        }
        if (cityPoi.getLocs().size() < 1)
        {
            return false;
        }
        if (cityPoi.getLocs().get(0).getPois() == null)
        {
            return false;
        }
        if (cityPoi.getLocs().get(0).getPois().size() < 1)
        {
            return false;
        }
        return true;
    }

    /**
     * Stricter than hasPoi: true only for exactly one location holding exactly one shop.
     */
    private boolean hasSinglePoi(CityPoi cityPoi)
    {
        if (cityPoi == null)
        {
            return false;
        }
        if (cityPoi.getLocs() == null)
        {
            return false;
        }
        if (cityPoi.getLocs().size() != 1)
        {
            return false;
        }
        if (cityPoi.getLocs().get(0).getPois() == null)
        {
            return false;
        }
        if (cityPoi.getLocs().get(0).getPois().size() != 1)
        {
            return false;
        }
        return true;
    }
    /**
     * Fills the district dropdown, the category dropdown or both from districtAndCategory, as
     * filterMode selects. Each one ends in one of three states: a fixed unclickable label when its
     * list has one entry, a selectable dropdown on the saved position when it has more, or a
     * placeholder name with zero ids when the list is null or empty.
     */
    final void bindDropdowns(boolean reloadNear)
    {
        if (districtAndCategory == null)
        {
            CompetitorLoaderCallbacks callbacks = new CompetitorLoaderCallbacks(this, true);
            startLoader(callbacks);
        } else
        {
            Drawable d;
            if (filterMode == 1 || filterMode == 0)
            {
                List<District> districts = districtAndCategory.getDistrict();
                if (districts != null && districts.size() >= 1)
                {
                    // A single district cannot be changed, so its arrow is removed and both the
                    // label and its container stop taking clicks.
                    if(districts.size()==1){
                        District status = districts.get(0);
                        district.setCompoundDrawables(null, null, null, null);
                        district.setClickable(false);
                        districtCon.setClickable(false);

                        district.setDistrictName(status.getName());

                        district.setText(status.getName());
                        district.setCityId(status.getCityid());
                        district.setBareaId(status.getBareaid());
                    }else {
                        if (district_adapter == null)
                        {

                            District status = districts.get(0);
                            // Example: a saved position of 1 with three districts selects the
                            // second. With a saved 5, the first district is shown and the
                            // dropdown's own position is not set.
                            if (district_selectPos < districts.size())
                            {
                                district.setDistrictSelectPos(district_selectPos);
                                status = districts.get(district_selectPos);
                            }
                            district_adapter = new DistrictListAdapter(this, district, districts);
                            district.setAdapter(district_adapter);
                            d = getResources().getDrawable(R.drawable.dropdown_arrow_down);
                            if (d != null)
                                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                            district.setCompoundDrawables(null, null, d, null);

                            district.setText(status.getName());
                            district.setClickable(true);
                            districtCon.setClickable(true);

                            district.setDistrictName(status.getName());

                            district.setCityId(status.getCityid());
                            district.setBareaId(status.getBareaid());
                        }
                    }

                }else {
                    // With no districts, the name becomes the placeholder and the city and area
                    // ids become 0, which NearPoiLoader then receives; the displayed text is not
                    // changed.
                    district.setCompoundDrawables(null, null, null, null);
                    district.setClickable(false);
                    districtCon.setClickable(false);
                    district.setDistrictName(getString(R.string.competitor_district));
                    district.setCityId(0);
                    district.setBareaId(0);
                }
            }
            
            if( filterMode == 2 || filterMode == 0)
            {
                // The cast requires getCategory to return an ArrayList; any other List type throws
                // ClassCastException.
                ArrayList<Category> categorys = (ArrayList<Category>)districtAndCategory.getCategory();
                if (categorys != null && categorys.size() >= 1)
                {
                    if(categorys.size() ==1 ){
                        Category s = categorys.get(0);
                        category.setCompoundDrawables(null, null, null, null);
                        category.setClickable(false);
                        categoryCon.setClickable(false);

                        category.setCategoryName(s.getName());
                        category.setText(s.getName());
                        category.setClassId(s.getClassid());
                        category.setCategoryId(s.getCategoryid());
                        category.setTypeId(s.getTypeid());
                    }else {
                        if (category_adapter == null)
                        {

                            Category s = categorys.get(0);
                            if (category_selectPos < categorys.size())
                            {
                                category.setCategorySelectPos(category_selectPos);
                                s = categorys.get(category_selectPos);
                            }
                            category_adapter = new CategoryListAdapter(this, category, categorys);
                            category.setAdapter(category_adapter);
                            d = getResources().getDrawable(R.drawable.dropdown_arrow_down);
                            if (d != null)
                                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                            category.setCompoundDrawables(null, null, d, null);
                            category.setClickable(true);
                            categoryCon.setClickable(true);

                            category.setText(s.getName());
                            category.setCategoryName(s.getName());
                            category.setClassId(s.getClassid());
                            category.setCategoryId(s.getCategoryid());
                            category.setTypeId(s.getTypeid());
                        }
                    }
                } else
                {
                    category.setCompoundDrawables(null, null, null, null);
                    category.setClickable(false);
                    categoryCon.setClickable(false);
                    
                    category.setCategoryName(getString(R.string.competitor_category));
                    category.setClassId(0);
                    category.setCategoryId(0);
                    category.setTypeId(0);
                }
            }
            // Clears the flag in memory and in the cache before mPoi reloads its shops, so later
            // passes skip this step.
            if (firstLoad)
            {
                firstLoad = false;
                PoiCacheHelper.clearFirstLoad(this);
                mPoi.reloadPois();
            }
            if (reloadNear){
                reloadNearPois();
            }
        }
    }

    /**
     * Near-shop loader: its constructor arguments are read from mPoi, the two dropdowns and
     * tabType when it is created, so those must be set before it starts; only the list area shows
     * loading.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<NearPoi>> nearLoaderCallback = new LoaderManager.LoaderCallbacks<ApiResponse<NearPoi>>()
    {

        @Override
        public void onLoadFinished(Loader<ApiResponse<NearPoi>> loader, ApiResponse<NearPoi> response)
        {
            handleNearResult(loader, response);
        }

        @Override
        public Loader<ApiResponse<NearPoi>> onCreateLoader(int id, Bundle args)
        {
            mLoad.showLoading(mList);
            return new NearPoiLoader(instance, mPoi.getPoiId(), tabType, district.getCityId(), district.getBareaId(),
                                    category.getClassId(), category.getCategoryId(), category.getTypeId(),mPoi.getPoiName(),
                                    mPoi.getSelectCityPosition(), district.getDistrictSelectPos(),category.getCategorySelectPos());
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<NearPoi>> loader)
        {
            loader.stopLoading();
        }
    };

    /**
     * On success, shows the list, then fills the rank header and the competitor rows; a null or
     * failed response shows the no-competitors text. The success path requires non-null data with
     * non-null poiData.
     */
    public void handleNearResult(Loader<ApiResponse<NearPoi>> loader, ApiResponse<NearPoi> response)
    {
        getSupportLoaderManager().destroyLoader(nearLoaderCallback.hashCode());
        if (response != null && response.isSuccess())
        {
            mLoad.showContent(mList);
            NearPoi nearPoi = response.getData();
            showMyRank(nearPoi.getPoiData());
            showCompetitors(nearPoi.getPoiData().getRank(), (ArrayList<Poi>) nearPoi.getAll());
        } else
        {
            mLoad.setNoneText(R.string.datacenter_competitor_none);
            mLoad.showEmpty(mList);
        }
    }

    /**
     * A null or empty list shows an empty view whose text depends on the rank: -1 selects the
     * too-little-data message and any other value the no-competitors one. Otherwise a new adapter
     * receives the rows and the current shop id.
     */
    private void showCompetitors(int rank, ArrayList<Poi> list)
    {
        if (list == null || list.size() < 1)
        {
            if (rank == -1)
                mLoad.setNoneText(R.string.competitor_sort_near_data_little);
            else
                mLoad.setNoneText(R.string.datacenter_competitor_none);
            mLoad.showEmpty(mList);
        } else
        {
            CompetitorAdapter adapter = new CompetitorAdapter(CompetitorActivity.this, list, mPoi.getPoiId());
            mList.setAdapter(adapter);
        }
    }

    /**
     * Colors the rank badge by band: below 1 gray with the number replaced by a no-rank marker, 1
     * to 3 red, 4 to 10 orange, and above 10 gray. Example: rank 5 gives orange and shows 5, while
     * rank 0 gives gray and the marker.
     */
    private void showMyRank(Poi poiData)
    {

        // 我的排名
        int rank = poiData.getRank();
        String rankNum = String.valueOf(poiData.getRank());
        if (rank < 1)
        {
            rankView.setBackgroundResource(R.drawable.g_rank_gray);
            //没有在商圈排行
            rankNum = "无";
        } else if (rank >= 1 && rank <= 3)
        {
            rankView.setBackgroundResource(R.drawable.g_rank_red);
        } else if (rank >= 4 && rank <= 10)
        {
            rankView.setBackgroundResource(R.drawable.g_rank_orange);
        } else if (rank > 10)
        {
            rankView.setBackgroundResource(R.drawable.g_rank_gray);
        }

        // The badge text is a label line followed by the rank, each sized in pixels from its own
        // dimension resource.
        rankView.setText(UiUtil.buildPxSizedText("本店排名\n", UiUtil.getDimensionPixels(R.dimen.competitor_me_rank_textSize1), rankNum,
                UiUtil.getDimensionPixels(R.dimen.competitor_me_rank_textSize2)));
        
        // Unranked shops get the little-data message; otherwise the sum and the rate fill the
        // sentence, so a sum of 120 and a rate of 85 show 120 and 85%.
        if(rank < 1)
        {
            //没有在商圈排行
            rankDetailView.setText(R.string.competitor_sort_data_little);
        }else
        {
            rankDetailView.setText(buildRankText(String.valueOf(poiData.getSum()), poiData.getRate() + "%"));
        }

    }

    /**
     * Formats rankFormat with a fixed Chinese locale and the district dropdown's name, then
     * enlarges and colors the total and the rate. Each span starts at the first occurrence that
     * indexOf finds, so a total of 120 marks the first 120 in the text.
     */
    private CharSequence buildRankText(String total, String rate)
    {
        String text = String.format(Locale.CHINA, rankFormat, district.getDistrictName(), total, rate);
        Spannable s = new SpannableString(text);
        int indexOfNum = text.indexOf(total);
        int lengthNum = total.length();
        s.setSpan(new AbsoluteSizeSpan(UiUtil.getDimensionPixels(R.dimen.competitor_me_raiting_value_textSize)), indexOfNum, indexOfNum + lengthNum,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), indexOfNum, indexOfNum + lengthNum, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        int indexRate = text.indexOf(rate);
        int lengthRate = rate.length();
        s.setSpan(new AbsoluteSizeSpan(UiUtil.getDimensionPixels(R.dimen.competitor_me_raiting_value_textSize)), indexRate, indexRate + lengthRate,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), indexRate, indexRate + lengthRate, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return s;
    }

}
