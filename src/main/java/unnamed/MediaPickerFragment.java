/*
 * Hosts a bottom tab bar that swaps an album view, a video camera and a photo camera inside one
 * container. onIntentReceived reads the mediaType and sourceType extras to choose tabTypes and
 * rebuild tabs. setupTabs then builds one tab view per entry, and the listener maps a tab position
 * back into tabTypes and tabs to switch fragments through showTab. Fragments are created lazily
 * and cached per type, and currentFragment tracks the shown one and receives forwarded events. The
 * bar stays hidden with a single tab and, with several, while onImageDataChanged reports items.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.ability.album.AlbumFragment;
import com.sankuai.waimai.ugc.creator.ability.camera.PhotoCameraFragment;
import com.sankuai.waimai.ugc.creator.ability.camera.VideoCameraFragment;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.framework.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerFragment extends DialogDelegate implements MediaEventListener2 {


    public TabLayout tabLayout;
    public android.support.v4.app.e fragmentManager;
    public BaseFragment currentFragment;
    public AlbumFragment albumFragment;
    public PhotoCameraFragment photoCameraFragment;
    public VideoCameraFragment videoCameraFragment;
    /**
     * Starts empty and is only filled by onIntentReceived, so that must run before setupTabs or no
     * tab views are built.
     */
    public List<MediaTab> tabs = new ArrayList<>();
    public TabLayout.d_2 tabListener;
    // 1-相册  2-拍视频  3-拍照
    public int[] tabTypes = new int[]{1, 2, 3};

    public MediaPickerFragment(){
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.wm_ugc_media_activity_new), container,false);
    }

    @Override
    public void onIntentReceived(Intent intent){
        // Defaults for both extras come from AudioGainAbTest when the intent lacks them.
        int mediaType =  PageRouter.getIntExtra(intent,"mediaType", AudioGainAbTest.getDefaultMediaType());
        int sourceType = PageRouter.getIntExtra(intent,"sourceType",AudioGainAbTest.getDefaultSourceType());

        // sourceType 0 always puts the album first, and mediaType 1 drops video while 2 drops
        // photo. sourceType 1 gives the album alone whatever mediaType is. sourceType 2 drops the
        // album and puts photo before video. Any other combination keeps the previous tabTypes,
        // e.g. sourceType 2 with mediaType 5.
        if(sourceType == 0){
            if(mediaType == 0){
                tabTypes = new int[]{
                        1,
                        2,
                        3
                };
            }else if (mediaType == 1){
                tabTypes = new int[]{
                        1,
                        3
                };
            }else if (mediaType == 2){
                tabTypes = new int[]{
                        1,
                        2
                };
            }
        }else if(sourceType == 1){
            tabTypes = new int[]{
                    1
            };
        }else if(sourceType == 2){
            if(mediaType == 0){
                tabTypes = new int[]{
                        3,
                        2
                };
            }else if (mediaType == 1){
                tabTypes = new int[]{
                        3
                };
            }else if (mediaType == 2){
                tabTypes = new int[]{
                        2
                };
            }
        }

        // Clearing first keeps a repeated intent from appending duplicate tabs; unknown types get
        // an empty title from getTabTitle.
        tabs.clear();
        for(int type : tabTypes){
            MediaTab mediaTab = new MediaTab();
            mediaTab.mediaType = type;
            mediaTab.title = this.getTabTitle(type);
            tabs.add(mediaTab);
        }

    }


    /**
     * Creates each type's fragment on first use and returns the same instance afterwards, so each
     * type has at most one. A null tab or an unknown type gives null, which makes showTab do
     * nothing.
     */
    private BaseFragment getFragmentForTab(MediaTab tab) {
        if (tab == null) {
            return null;
        }

        int mediaType = tab.mediaType;
        if (mediaType == 1) {
            if (albumFragment == null) {
                albumFragment = AlbumFragment.newInstance();
            }
            return albumFragment;
        } else if (mediaType == 2) {
            if (videoCameraFragment == null) {
                videoCameraFragment = VideoCameraFragment.newInstance();
            }
            return videoCameraFragment;
        } else if (mediaType == 3) {
            if (photoCameraFragment == null) {
                photoCameraFragment = PhotoCameraFragment.newInstance();
            }
            return photoCameraFragment;
        }


        return null;
    }

    private String getTabTitle(int mediaType){
        switch (mediaType){
            case 2:
                return "拍视频";
            case 3:
                return "拍照";
            case 1:
                return "相册";
        }
        return "";
    }

    /**
     * Counts tabTypes rather than tabs; the two share a length once onIntentReceived has run.
     */
    private boolean hasMultipleTabs() {
        return tabTypes.length > 1;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        setupTabs();
    }

    /**
     * Tabs are added in list order with only index 0 marked selected. Tab positions therefore
     * equal indexes into tabs and tabTypes, which the listener depends on.
     */
    private void setupTabs() {
        tabLayout = (TabLayout) findView(R.id.bottom_tab);
        tabListener = new TabLayout.d_2() {

            @Override
            public void a(TabLayout.g tab) {
                // The position indexes tabTypes and showTab's tabs directly, so both must keep the
                // same order.
                int position = tab.e();
                updateTabView(tab, true);
                showTab(position);
                // Only the camera tabs report: type 3 calls reportEventS and type 2 calls
                // reportEventT; the album reports nothing.
                if(tabTypes[position] == 3){
                    ExportReporter.reportEventS(getContext());
                }else if(tabTypes[position] == 2){
                    ExportReporter.reportEventT(getContext());
                }
            }

            @Override
            public void b(TabLayout.g tab) {
                // do nothing
            }

            @Override
            public void c(TabLayout.g tab) {
                // Restores the unselected styling on the tab passed in.
                updateTabView(tab, false);
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = (i == 0);
            // 添加 Tab
            TabLayout.g tab = tabLayout.x();
            tab.l(com.meituan.android.paladin.a.d(R.layout.wm_ugc_media_bottom_tab_item));
            tabLayout.e(tab, selected);
            MediaTab mediaTab = tabs.get(i);

            View tabView = tab.c();
            // A tab without a custom view ends setupTabs at once. Later tabs are left unstyled and
            // the visibility step below is skipped.
            if (tabView == null) {
                return;
            }

            TextView titleTv = ((TextView) tabView.findViewById(R.id.tv_tab_title));
            ImageView tabIndicatorIv = ((ImageView) tabView.findViewById(R.id.iv_tab_indicator));;
            titleTv.setText(mediaTab.title);

            // The video tab gets 48 dp and the others 32 dp; Integer.MIN_VALUE is passed as the
            // second size argument.
            int extendWidth = mediaTab.mediaType == 2 ?
                    DensityUtils6.dpToPx(this.getContext(), 48.0F) :
                    DensityUtils6.dpToPx(this.getContext(), 32.0F);
            LayoutUtils.setViewSize(tabView, extendWidth, Integer.MIN_VALUE);
            // Duplicates updateTabView's styling, so change both together. Selected is white, 16
            // sp, bold, with the indicator visible. Unselected is white at alpha 0x80 (about
            // half), 14 sp, with the indicator INVISIBLE so it keeps its space.
            if (selected) {
                // 选中的 Tab
                titleTv.setTextColor(Color.WHITE);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleTv.getPaint().setFakeBoldText(true);
                tabIndicatorIv.setVisibility(View.VISIBLE);
            } else {
                // 未选中 Tab
                titleTv.setTextColor(0x80FFFFFF);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleTv.getPaint().setFakeBoldText(false);
                tabIndicatorIv.setVisibility(View.INVISIBLE);
            }
        }

        // With one tab there is nothing to switch, so the bar is GONE.
        if(hasMultipleTabs()){
            tabLayout.setVisibility(View.VISIBLE);
        }else{
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the selected or unselected styling to a tab that already exists; a tab with no
     * view is skipped.
     */
    private void updateTabView(TabLayout.g tab, boolean isSelected) {
        View tabView = tab.c();
        if (tabView != null) {
            TextView titleTv = ((TextView) tabView.findViewById(R.id.tv_tab_title));
            ImageView tabIndicatorIv = ((ImageView) tabView.findViewById(R.id.iv_tab_indicator));
            if (isSelected) {
                // 选中的 Tab
                titleTv.setTextColor(Color.WHITE);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleTv.getPaint().setFakeBoldText(true);
                tabIndicatorIv.setVisibility(View.VISIBLE);
            } else {
                // 未选中 Tab
                titleTv.setTextColor(0x80FFFFFF);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleTv.getPaint().setFakeBoldText(false);
                tabIndicatorIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The album is hidden rather than removed, so it is shown again on return. Camera fragments
     * are removed and later added back as the same cached instance.
     */
    private void showTab(int position) {
        BaseFragment fragment = getFragmentForTab(tabs.get(position));
        if (fragment == null) {
            return;
        }

        // The host fragment manager is fetched lazily and cached. With none available the switch
        // is dropped and currentFragment stays unchanged.
        if (fragmentManager == null) {
            fragmentManager = this.getHostFragmentManager();
        }
        if (fragmentManager == null) {
            return;
        }

        FragmentTransactionBase ft = fragmentManager.b();

        if (currentFragment instanceof AlbumFragment) {
            ft.hide(currentFragment);
        } else if (currentFragment != null) {
            ft.remove(currentFragment);
        }

        // isAdded separates a hidden album, which is shown, from any fragment not currently
        // attached, which is added to ability_fragment_container.
        if (fragment instanceof AlbumFragment && fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.ability_fragment_container, fragment);
        }
        ft.commit();
        fragmentManager.d();

        // Recorded only after the commit, so the next switch hides or removes this fragment.
        currentFragment = fragment;

    }

    /**
     * Returns the shown fragment's answer, or true when nothing is shown yet.
     */
    @Override
    public boolean handleEvent2(IntHolder event) {
        if (currentFragment != null) {
            return currentFragment.dispatchEvent(event);
        }

        return true;
    }

    @Override
    public void onImageDataChanged(List<ImageData> mediaList) {
        // An empty list shows the bar and a non-empty one hides it, subject to the guard in
        // setTabVisibility.
        if(ListUtils4.isEmpty(mediaList)){
            setTabVisibility(View.VISIBLE);
        }else{
            setTabVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before setupTabs assigns tabLayout, and nothing with a single tab, so a one-tab
     * picker never shows the bar.
     */
    public void setTabVisibility(int visibility){
        if(tabLayout != null){
            if (hasMultipleTabs()) {
                tabLayout.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ExportReporter.reportPageWithCustom(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on setupTabs having assigned tabLayout and tabListener.
        tabLayout.removeOnTabSelectedListener(tabListener);
    }
}
