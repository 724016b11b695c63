/*
 * Runs the chat list screen. It builds one child list page per chat group type inside a ViewPager
 * with tabs, and surrounds it with an online/offline switch, a settings entry, a survey banner, a
 * rotating summary header and several empty states. onCreateView builds the views, then creates
 * two presenters and asks for the summary. Each resume asks the presenters again for the popup,
 * survey, online status and chat config, and their results come back through view callbacks such
 * as showStatus, setRightTitle, showTab and showSummary. Title bar pieces go into this fragment's
 * own title bar when the host is a ChatListContainer, or to the host through ClickBinder.
 */
package com.dianping.communication.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.communication.view.IBusinessListView;
import com.dianping.models.ChatGroupTypeDTO;
import com.dianping.models.ImUserChatConfig;
import com.dianping.models.ShopChatGroupItemDo;
import com.dianping.parrot.kit.commons.BellEmotionKit;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.mvp.IUserChatListPresenter;
import com.dianping.parrot.kit.mvp.IUserChatView;
import com.dianping.parrot.kit.mvp.UserChatPresenter;
import com.dianping.parrot.kit.utils.MoonUtils;
import com.dianping.base.widget.BadgeView;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BusinessListPresenter;
import com.dianping.communication.ui.adapter.FmPagerAdapter;
import unnamed.ChatListContainer;
import unnamed.ClickBinder;
import unnamed.DisplayUtils;
import com.dianping.communication.utils.FragmentLifecycleListener;
import unnamed.NotificationHelper;
import unnamed.ViewListAdapter;

public class BellUserChatListFragment extends Fragment implements IUserChatView, IBusinessListView, FragmentLifecycleListener {

    /**
     * Preference key, in the "Parrot" file, of the flag that keeps the settings badge visible; it
     * reads as true until setHint writes false.
     */
    public static final String setting = "Parrot_setting_bagde";

    public View mPopView;

    public PopupWindow mPopupWindow;

    public RelativeLayout emptyLayout;

    public View mRootView;

    public ViewPager viewPager;

    public TabLayout tabLayout;

    /**
     * Child pages in tab order; showTab appends to this list and the pager adapter is built from
     * the same list.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the selected child page, updated by the tab pager listener; resume and pause are
     * forwarded to a child only while it is 0.
     */
    public int currentIndex = 0;

    public IUserChatListPresenter presenter;

    public BusinessListPresenter businessListPresenter;

    public Handler handler;

    public Runnable runnable;

    /**
     * Set once the group types have been requested, so later config results do not request them
     * again and append duplicate pages.
     */
    public boolean isCreatedTab = false;

    public FmPagerAdapter adapter;

    public View rightView;

    public View leftLineView;

    /**
     * Index of the summary dot that is currently enabled, so the scroll listener can disable it
     * before enabling the new one.
     */
    public int mNum = 0;

    /**
     * Set once the settings view has been placed in a title bar, so later config results only
     * update its text and visibility.
     */
    public boolean isSetting = false;

    public LinearLayout soundTip;

    public RelativeLayout actRoot;

    public LinearLayout survey;

    public TextView loadingView;

    /**
     * Set when the config reports that not all functions are set up.
     */
    public boolean functionAllSetEmpty = false;

    /**
     * Content view currently inside emptyLayout, kept so the next empty state replaces it instead
     * of stacking on top of it.
     */
    private View emptyContentView;

    /**
     * Latest config passed to setTitleBar; the settings click listeners read this field, so they
     * follow newer configs without being rebound.
     */
    private ImUserChatConfig settingConfig;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_chat_list, group, false);
        // Views must exist first: initView calls createPopWindow, which builds mPopView that
        // showStatus later writes into, and the presenters created in initData report back into
        // these views.
        initView();
        initData();
        return mRootView;
    }

    private void initData() {
        // onResume calls fragmentResume, which uses both presenters, so they have to exist before
        // the first resume; onCreateView runs before it in the fragment lifecycle.
        presenter = new UserChatPresenter(this);
        businessListPresenter = new BusinessListPresenter(this);
        businessListPresenter.loadSummary();
    }

    private void initView() {
        emptyLayout = mRootView.findViewById(R.id.emptyLayout);
        soundTip = mRootView.findViewById(R.id.soundTip);
        actRoot = mRootView.findViewById(R.id.actRoot);
        survey = mRootView.findViewById(R.id.survey);
        // The survey close button logs a click and hides the banner for this view only; nothing is
        // stored, so a later showSurvey can show it again.
        mRootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pv("b_cbg_tv7rg2wx_mc", true);
                survey.setVisibility(View.GONE);
            }
        });
        loadingView = mRootView.findViewById(R.id.loadingView);
        mRootView.findViewById(R.id.left_title_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // The fragment's own title bar is shown only for a ChatListContainer host; other hosts
        // receive the title pieces through ClickBinder.
        if (getActivity() != null && getActivity() instanceof ChatListContainer) {
            mRootView.findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        }

        createPopWindow();
    }

    private void createPopWindow() {

        // Built once per fragment; the row listeners read the icon visibility in mPopView, which
        // showStatus keeps in step with the loaded status.
        if (mPopupWindow == null) {
            //利用layoutInflater获得View
            mPopView = getLayoutInflater().inflate(R.layout.chat_list_pop, null);

            mPopView.findViewById(R.id.llOnline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The online icon is GONE whenever the current status is not online, so this
                    // row only acts when it would actually change the status.
                    if (mPopView.findViewById(R.id.onlineIcon).getVisibility() == View.GONE) {
                        if (getContext() != null) {
                            // Going online requires system notifications: if they are off, the
                            // user is offered the settings page and no status change is sent.
                            if (!isNotifyOpen()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("提示");
                                builder.setMessage("为了保证您及时收到消息，请先打开系统通知");
                                builder.setNegativeButton("稍后开启", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            dialog.dismiss();
                                            jumpToOpen();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                builder.show();
                            } else {
                                // 1: online
                                businessListPresenter.changeStatus(1);
                            }
                        }

                    }
                    // The popup closes on every tap, whether or not a change was sent.
                    mPopupWindow.dismiss();
                }
            });

            mPopView.findViewById(R.id.llOffline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule as the online row: a change is sent only when the status is not
                    // already offline.
                    if (mPopView.findViewById(R.id.offlineIcon).getVisibility() == View.GONE) {
                        // 0: offline
                        businessListPresenter.changeStatus(0);
                    }
                    mPopupWindow.dismiss();
                }
            });

            //创建PopWindow
            mPopupWindow = new PopupWindow(mPopView, DisplayUtils.dip2px(getContext(), 200.0f), DisplayUtils.dip2px(getContext(), 160.0f));
            // The window is 200 dp by 160 dp, which is why showStatus opens it with a -200 dp
            // horizontal offset.
            mPopupWindow.setOutsideTouchable(true);
        }
    }

    /**
     * Without a context, notifications count as enabled.
     */
    private boolean isNotifyOpen() {
        if (getContext() != null) {
            return NotificationHelper.from(getContext()).areNotificationsEnabled();
        }

        return true;
    }

    /**
     * Opens the system application details page for this app's own package, where notifications
     * can be switched on; without an activity nothing happens.
     */
    public void jumpToOpen() {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            getActivity().startActivity(intent);
        }
    }

    /**
     * These IUserChatView callbacks are left empty: this fragment does not react to network errors
     * or to chat list results.
     */
    @Override
    public void networkError(String msg) {

    }

    @Override
    public void onGetUserChatListSuccess(ShopChatGroupItemDo[] scgids) {

    }

    @Override
    public void onGetUserChatListSuccess(ShopChatGroupItemDo[] scgids, boolean enableSession) {

    }

    @Override
    public void onGetUserChatListFail(String msg, boolean enableSession) {

    }

    @Override
    public void onResume() {
        // Each resume logs a page view, refreshes the remote state and may show the sound tip
        // before the superclass resumes.
        fragmentResume();
        showSoundTip();

        super.onResume();
    }

    /**
     * 显示提示声音
     */
    public void showSoundTip() {
        // isShowSoundTip runs first and records a showing as a side effect, so its count advances
        // whenever it returns true, even if the app id check then fails.
        if (isShowSoundTip() && BellKit.appId.equals("2")) {
            soundTip.setVisibility(View.VISIBLE);
            // The tip hides itself after 3000 ms; tapping its link opens the keepalive page
            // through the app's URL routing.
            soundTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    soundTip.setVisibility(View.GONE);
                }
            }, 3000);
            soundTip.findViewById(R.id.doJump).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoonUtils.TitansIntentUtils.startActivity(getContext(), "dpmer://keepalive");
                }
            });
        } else {
            soundTip.setVisibility(View.GONE);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        fragmentPause();
    }

    @Override
    public void fragmentPause() {

        // Logs the page disappearing on the "cbg" channel, then passes the pause to the first
        // child list if it is the selected page.
        String pageKey = AppUtil.generatePageInfoKey(getContext());
        Statistics.getChannel("cbg").writePageDisappear(pageKey, "c_24xlmrxq", null);

        // Only page 0 is forwarded here; when another page is selected, the tab listener in
        // showTab already paused the user chat list pages.
        if (currentIndex == 0 && fragments.size() > 0) {
            Fragment fragment = fragments.get(currentIndex);
            if (fragment instanceof UserChatListFragment) {
                ((UserChatListFragment) fragment).fragmentPause();
            }
        }
    }

    @Override
    public void fragmentResume() {
        String pageKey = AppUtil.generatePageInfoKey(getContext());
        Statistics.getChannel("cbg").writePageView(pageKey, "c_24xlmrxq", null);
        // Every resume asks again for the popup, survey, online status and chat config, so these
        // states follow the server after the user returns to the screen.
        businessListPresenter.checkPopup();
        businessListPresenter.loadSurvey();
        businessListPresenter.loadOnlineStatus();
        presenter.userChatListConfig();

        if (currentIndex == 0 && fragments.size() > 0) {
            Fragment fragment = fragments.get(currentIndex);
            if (fragment instanceof UserChatListFragment) {
                ((UserChatListFragment) fragment).fragmentResume();
            }
        }
    }

    public void showData() {
        // Only the "functionAllSet" empty state follows the list content; the other empty states
        // stay as setEmptyView left them.
        if (emptyLayout != null && emptyLayout.getTag().equals("functionAllSet")) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        if (emptyLayout != null && emptyLayout.getTag().equals("functionAllSet")) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * init fragment
     *
     * @param tabCount chat group types
     */
    @Override
    public void showTab(ChatGroupTypeDTO[] tabCount) {
        // Builds the child pages from the group types. A null list gives one type 1 user chat
        // list. A single type 1 or 2 gives a user chat list, and any other single type gives a
        // common list. With several types, only type 2 becomes a user chat list and every other
        // type, including 1, becomes a common list. Example: types [2, 7] give
        // [UserChatListFragment(type 2), CommonListFragment(type 7)] with two titled tabs.
        tabLayout = mRootView.findViewById(R.id.tabLayout);
        viewPager = mRootView.findViewById(R.id.viewPager);
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate their views.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a user chat list page makes it load; selecting any other page runs
                // fragmentPause on every user chat list page.
                currentIndex = position;
                if (fragments != null && fragments.size() > position) {
                    Fragment fragment = fragments.get(position);
                    if (fragment instanceof UserChatListFragment) {
                        ((UserChatListFragment) fragment).loadData();
                    } else {
                        for (Fragment f : fragments) {
                            if (f instanceof UserChatListFragment) {
                                ((UserChatListFragment) f).fragmentPause();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Titles and visible tabs are needed only for two or more types; a single page hides the
        // tab strip.
        boolean needTitle = (tabCount != null && tabCount.length > 1);
        if (!needTitle) {
            if (tabCount == null) {
                createUserChatList(1);
            } else {
                int typeId = tabCount[0].type;
                if (typeId == 1 || typeId == 2) {
                    createUserChatList(typeId);
                } else {
                    createCommonList(typeId);
                }
            }
            tabLayout.setVisibility(View.GONE);
        } else {
            //初始化一个或多个tab
            for (ChatGroupTypeDTO typeDTO : tabCount) {
                if (typeDTO != null) {
                    int typeId = typeDTO.type;
                    if (typeId == 2) {
                        createUserChatList(2);
                        tabLayout.addTab(tabLayout.newTab());
                    } else {
                        createCommonList(typeId);
                        tabLayout.addTab(tabLayout.newTab());
                    }
                }
            }
        }
        // The tab layout is linked before the adapter is set, so it rebuilds its tabs from the
        // adapter when setAdapter runs; the titles are therefore written afterwards, by index into
        // tabCount.
        tabLayout.setupWithViewPager(viewPager, false);
        adapter = new FmPagerAdapter(fragments, getChildFragmentManager());
        viewPager.setAdapter(adapter);

        //更改tab文本
        if (needTitle) {
            for (int i = 0; i < tabCount.length; i++) {
                TabLayout.Tab tab = tabLayout == null ? null : tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setText(tabCount[i].typeName);
                }
            }
        }

    }

    /**
     * The child gets its type under the "type" argument and is appended in call order, which is
     * also the tab order.
     */
    private void createUserChatList(int typeId) {
        Fragment fragment = new UserChatListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", typeId);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        tabLayout.addTab(tabLayout.newTab());
    }

    /**
     * Same as createUserChatList, but the page is a CommonListFragment.
     */
    private void createCommonList(int typeId) {
        Fragment fragment = new CommonListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", typeId);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        tabLayout.addTab(tabLayout.newTab());
    }

    @Override
    public IUserChatListPresenter getPresenter() {
        return presenter;
    }


    @Override
    public void showStatus(final int status) {
        // The result can arrive after the fragment has left its activity; in that case nothing is
        // updated.
        if (getActivity() == null) {
            return;
        }

        // The left status view is inflated once and reused by every later status update.
        if (leftLineView == null) {
            leftLineView = getSettingLeftView();
        }
        leftLineView.setVisibility(View.VISIBLE);
        // 0 and 1 match the codes sent by changeStatus; the popup icon left VISIBLE marks the
        // current state, which the popup rows check to skip a no-op change. Any other value leaves
        // the icons and label as they were.
        if (status == 0) {
            mPopView.findViewById(R.id.offlineIcon).setVisibility(View.VISIBLE);
            mPopView.findViewById(R.id.onlineIcon).setVisibility(View.GONE);
            ((TextView) leftLineView.findViewById(R.id.lineText)).setText("离线");
            ((TextView) leftLineView.findViewById(R.id.onlineTvState)).setBackground(getContext().getDrawable(R.drawable.select_offline_info));
        } else if (status == 1) {
            mPopView.findViewById(R.id.offlineIcon).setVisibility(View.GONE);
            mPopView.findViewById(R.id.onlineIcon).setVisibility(View.VISIBLE);
            ((TextView) leftLineView.findViewById(R.id.lineText)).setText("在线");
            ((TextView) leftLineView.findViewById(R.id.onlineTvState)).setBackground(getContext().getDrawable(R.drawable.select_online_info));
        }

        // In its own title bar the status view replaces whatever the left container held; for a
        // ClickBinder host, the host places it.
        if (getActivity() instanceof ChatListContainer) {
            LinearLayout container = (LinearLayout) mRootView.findViewById(R.id.title_bar_left_container);
            leftLineView.findViewById(R.id.marginView).setVisibility(View.GONE);
            container.removeAllViews();
            container.addView(leftLineView);
            leftLineView.findViewById(R.id.onlineState).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // showAsDropDown lines the popup's left edge up with the anchor plus the x
                    // offset, so -200 dp, the popup's width, places it just left of the status
                    // mark and 10 dp higher.
                    mPopupWindow.showAsDropDown(leftLineView.findViewById(R.id.statusGou), DisplayUtils.dip2px(getContext(),
                            -200.0f), DisplayUtils.dip2px(getContext(), -10.0f));
                }
            });
        } else if (getActivity() instanceof ClickBinder) {
            leftLineView.findViewById(R.id.marginView).setVisibility(View.VISIBLE);
            ((ClickBinder)getActivity()).setTitleLeftView(leftLineView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.showAsDropDown(leftLineView.findViewById(R.id.statusGou), DisplayUtils.dip2px(getContext(),
                            -200.0f), DisplayUtils.dip2px(getContext(), -10.0f));
                }
            });
        }
    }


    @Override
    public void showChangeStatusSuccess() {
        // After a successful change the status is loaded again, so the label and icons show the
        // server's value, not the requested one.
        businessListPresenter.loadOnlineStatus();
    }

    @Override
    public void showSurvey(boolean show, String surveyUrl, long time) {
        // The listener is rebound on every call so it opens the latest survey URL, even while the
        // banner is hidden.
        survey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pv("b_cbg_seebl60c_mc", true);
                MoonUtils.TitansIntentUtils.startActivity(getContext(), surveyUrl);
            }
        });
        if (show) {
            survey.setVisibility(View.VISIBLE);
            // An exposure is logged each time the banner is shown.
            pv("b_cbg_3qxarglb_mv", false);
        } else {
            survey.setVisibility(View.GONE);
        }
    }


    @Override
    public void setRightTitle(boolean cMerchantUserAgent, final ImUserChatConfig chatConfig) {
        // The title bar and the empty view are both derived from the same config.
        setTitleBar(cMerchantUserAgent, chatConfig);
        setEmptyView(chatConfig);
    }

    private void setEmptyView(ImUserChatConfig chatConfig) {
        if (getActivity() == null) {
            return;
        }
        // Branches in priority order: no permission, then all shops not open, then functions not
        // all set, else normal; a null config takes the normal branch. The first two show a
        // full-page view and never request the group types, so no tabs are built. The third shows
        // its view but still builds tabs and leaves the visibility to showData and showEmpty
        // through the "functionAllSet" tag. The last hides the empty layout.
        if (chatConfig != null && !chatConfig.hasPermission) {
            //无权限
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_chat_list_empty, null);
            ImageView emptyImage = (ImageView) view.findViewById(R.id.emptyImage);
            // Picasso loads the picture asynchronously into the inflated view.
            Picasso.with(getActivity()).load(chatConfig.pictureUrl).into(emptyImage);
            ((TextView) view.findViewById(R.id.emptyHint)).setText(chatConfig.hint);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            showEmptyContent(view, params);
            emptyLayout.setTag("hasPermission");
            emptyLayout.setVisibility(View.VISIBLE);
        } else if (chatConfig != null && chatConfig.allShopsNotOpen) {
            //全部门店未开启
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_chat_list_not_open, null);
            ImageView emptyImage = (ImageView) view.findViewById(R.id.emptyImage);
            Picasso.with(getActivity()).load(chatConfig.pictureUrl).into(emptyImage);
            view.findViewById(R.id.emptyOpen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a setting link, the open button does nothing.
                    if (getContext() != null && !TextUtils.isEmpty(chatConfig.settingLink)) {
                        MoonUtils.TitansIntentUtils.startActivity(getContext(), chatConfig.settingLink);
                    }
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            showEmptyContent(view, params);
            emptyLayout.setTag("allShopsNotOpen");
            emptyLayout.setVisibility(View.VISIBLE);
        } else if (chatConfig != null && !chatConfig.functionAllSet) {
            this.functionAllSetEmpty = true;
            //功能未全部设置
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_chat_list_unsetting_empty, null);
            ImageView emptyImage = (ImageView) view.findViewById(R.id.emptyImage);
            Picasso.with(getActivity()).load(chatConfig.pictureUrl).into(emptyImage);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            showEmptyContent(view, params);
            emptyLayout.setTag("functionAllSet");
            // Tabs are requested at most once per fragment instance, guarded by isCreatedTab.
            if (!isCreatedTab) {
                presenter.shopChatGroupType();
                isCreatedTab = true;
            }
        } else {
            if (!isCreatedTab) {
                presenter.shopChatGroupType();
                isCreatedTab = true;
            }
            emptyLayout.setTag("no");
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void showEmptyContent(View view, RelativeLayout.LayoutParams params) {
        // The previous empty content is removed first, so only one empty page is ever inside
        // emptyLayout.
        if (emptyContentView != null) {
            emptyLayout.removeView(emptyContentView);
        }
        emptyContentView = view;
        emptyLayout.addView(view, params);
    }

    private void setTitleBar(boolean cMerchantUserAgent, final ImUserChatConfig chatConfig) {
        // Without a context or activity the title bar is left untouched.
        if (getContext() == null || getActivity() == null) {
            return;
        }
        // The settings view is inflated once and reused by every later config result.
        if (rightView == null) {
            rightView = getSettingView();
        }
        // Stored before the listeners are bound, because the listeners read it when clicked.
        settingConfig = chatConfig;

        if (!isSetting) {
            if (getActivity() instanceof ChatListContainer) {
                LinearLayout container = (LinearLayout) mRootView.findViewById(R.id.title_bar_right_view_container);
                container.removeAllViews();
                container.addView(rightView);
                // In its own title bar the settings view replaces the right container content and
                // gets its listener directly; a ClickBinder host receives the view and listener
                // instead.
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click clears the badge for good, logs the click and opens the setting
                        // link when one is present.
                        setHint(rightView);
                        String pageKey = AppUtil.generatePageInfoKey(getContext());
                        Statistics.getChannel("cbg").writeModelClick(pageKey, "b_3o9h77ke",
                                null, "c_24xlmrxq");
                        if (getContext() != null && settingConfig != null && !TextUtils.isEmpty(settingConfig.settingLink)) {
                            MoonUtils.TitansIntentUtils.startActivity(getContext(), settingConfig.settingLink);
                        }
                    }
                });
            } else if (getActivity() instanceof ClickBinder) {
                ((ClickBinder)getActivity()).setTitleRightView(rightView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setHint(view);
                        String pageKey = AppUtil.generatePageInfoKey(getContext());
                        Statistics.getChannel("cbg").writeModelClick(pageKey, "b_3o9h77ke",
                                null, "c_24xlmrxq");
                        if (getContext() != null && settingConfig != null && !TextUtils.isEmpty(settingConfig.settingLink)) {
                            MoonUtils.TitansIntentUtils.startActivity(getContext(), settingConfig.settingLink);
                        }
                    }
                });
            }
            isSetting = true;
        }


        // The settings entry is visible only when the user agent flag is set and the config grants
        // permission; in every other case it is hidden.
        if (chatConfig != null && cMerchantUserAgent && chatConfig.hasPermission) {
            //有权限
            ((TextView) rightView.findViewById(R.id.title_bar_right_tv)).setText(chatConfig.settingTitle);
            if (rightView.getVisibility() == View.GONE) {
                rightView.setVisibility(View.VISIBLE);
            }
        } else {
            if (rightView.getVisibility() == View.VISIBLE) {
                rightView.setVisibility(View.GONE);
            }
        }

        if (cMerchantUserAgent) {
            if (chatConfig != null && chatConfig.hasPermission && chatConfig.guideBubbleShow) {
                // Posted to the main loop so the guide bubble is shown after this call returns and
                // rightView has been added to a title bar.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showPop(rightView);
                    }
                });
            }
        }
    }

    public View getSettingView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.parrot_title_bar, null, false);
        // The badge starts hidden once the flag has been cleared by an earlier click.
        if (!isShow()) {
            ((BadgeView) view.findViewById(R.id.tvBg)).hide();
        }
        return view;
    }

    public View getSettingLeftView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.parrot_line_state_bar, null, false);
    }


    public void showPop(final View v) {
        if (getContext() != null) {
            // Inflated against mRootView only for its layout parameters; the focusable popup opens
            // 100 dp to the left of the anchor.
            View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_setting_layout, (ViewGroup) mRootView, false);
            PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.showAsDropDown(v, -BellEmotionKit.dip2px(100.0f), 0);
        }
    }

    /**
     * True when the flag was never written or when there is no context.
     */
    public boolean isShow() {
        if (getContext() != null) {
            return getContext().getSharedPreferences("Parrot", Context.MODE_PRIVATE).getBoolean(setting, true);
        }

        return true;
    }

    public void setHint(View view) {
        if (getContext() != null) {
            // The cleared flag is written asynchronously with apply, and the badge is hidden at
            // once.
            getContext().getSharedPreferences("Parrot", Context.MODE_PRIVATE).edit().putBoolean(setting, false).apply();
            ((BadgeView) view.findViewById(R.id.tvBg)).hide();
        }
    }


    /**
     * Allows the tip at most once a week and at most six times in total. It passes when more than
     * 7*24*3600*1000 = 604,800,000 ms have passed since the last showing and the stored count is 0
     * through 5, and it then stores count + 1 and the current time. Example: a fresh install has
     * count 0 and time 0, so the first call passes and stores 1. The product fits in an int.
     */
    public boolean isShowSoundTip() {
        if (getContext() != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("Parrot_Sound_Tip", Context.MODE_PRIVATE);
            int count = sharedPreferences.getInt("sound_tip", 0);
            long time = sharedPreferences.getLong("sound_time", 0L);
            long now = System.currentTimeMillis();
            if (now - time > 7 * 24 * 3600 * 1000 && count <= 5) {
                sharedPreferences.edit().putInt("sound_tip", count + 1).putLong("sound_time", now).apply();
                return true;
            } else {
                return false;
            }
        }

        return false;

    }


    /**
     * Tracking helper: logs a click or a view of cellId with the account id on the "cbg" channel;
     * any exception is printed and swallowed, so tracking cannot break the caller.
     */
    public void pv(String cellId, boolean isClick) {
        try {
            Map<String, Object> valLab = new HashMap<>();
            valLab.put("account_id", BellKit.getInstance().getAccountId());
            String pageKey = AppUtil.generatePageInfoKey(this);

            if (isClick) {
                Statistics.getChannel("cbg").writeModelClick(pageKey, cellId, valLab, "c_24xlmrxq");
            } else {
                Statistics.getChannel("cbg").writeModelView(pageKey, cellId, valLab, "c_24xlmrxq");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //公告栏功能
    @Override
    public void showSummary(DPObject[] result) {
        // An empty result leaves the summary header hidden.
        if (result.length == 0) {
            return;
        }

        View view = mRootView.findViewById(R.id.stateHeader);
        view.setVisibility(View.VISIBLE);
        final ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.viewPagerSummary);
        // With a single item the dot row is hidden, since there is nothing to page through.
        if (result.length <= 1) {
            View status = view.findViewById(R.id.layout_group);
            status.setVisibility(View.GONE);
        }

        final ArrayList<View> list = new ArrayList<>();
        for (final DPObject item : result) {
            // Type 1 items use the older item layout; every other type uses the newer one.
            if (item.getInt("type") == 1) {
                final View view1 = getLayoutInflater().inflate(R.layout.chat_list_header_item_old, null, false);

                ImageView icon = (ImageView) view1.findViewById(R.id.icon);
                Picasso.with(getActivity()).load(item.getString("icon")).into(icon);
                TextView title = (TextView) view1.findViewById(R.id.title);
                title.setText(item.getString("title"));
                TextView sub = (TextView) view1.findViewById(R.id.subTitle);
                sub.setText(item.getString("subTitle"));
                TextView buttonName = (TextView) view1.findViewById(R.id.jumpTo);

                final String name = item.getString("buttonName");
                final String url = item.getString("buttonUrl");

                // With a button name, the report link appears as underlined text in btnName,
                // reportName is hidden and the button is shown. Without one, reportName shows the
                // plain report text and the button is hidden.
                if (!TextUtils.isEmpty(name)) {
                    TextView mBtnName = (TextView) view1.findViewById(R.id.btnName);
                    view1.findViewById(R.id.reportName).setVisibility(View.GONE);
                    mBtnName.setText(Html.fromHtml("<u>" + item.getString("reportName") + "</u>"));
                    mBtnName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getContext() != null) {
                                MoonUtils.TitansIntentUtils.startActivity(getContext(), item.getString("reportUrl"));
                            }
                        }
                    });
                    buttonName.setVisibility(View.VISIBLE);
                    buttonName.setText(name);
                    buttonName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getContext() != null) {
                                MoonUtils.TitansIntentUtils.startActivity(getContext(), url);
                            }
                        }
                    });
                } else {
                    TextView reportName = (TextView) view1.findViewById(R.id.reportName);
                    view1.findViewById(R.id.btnName).setVisibility(View.GONE);
                    reportName.setText(item.getString("reportName"));
                    reportName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getContext() != null) {
                                MoonUtils.TitansIntentUtils.startActivity(getContext(), item.getString("reportUrl"));
                            }
                        }
                    });
                    buttonName.setVisibility(View.GONE);
                }

                // The rank status picks the background: 1 gives #23B051, 2 gives #4FC4FF, 3 or 4
                // gives #FF9F23, and anything else gives white.
                int status = item.getInt("rankStatus");
                String color =
                        status == 1 ? "#23B051" : status == 2 ? "#4FC4FF" : (status == 3 || status == 4) ? "#FF9F23" : "#FFFFFF";

                try {
                    int color1 = Color.parseColor(color);
                    view1.setBackgroundColor(color1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(view1);

            } else {
                final View view1 = getLayoutInflater().inflate(R.layout.chat_list_header_item_new, null, false);

                ImageView icon = (ImageView) view1.findViewById(R.id.icon);
                Picasso.with(getActivity()).load(item.getString("icon")).into(icon);
                TextView title = (TextView) view1.findViewById(R.id.title);
                title.setText(item.getString("title"));
                TextView sub = (TextView) view1.findViewById(R.id.subTitle);
                sub.setText(item.getString("subTitle"));
                TextView mBtnName = (TextView) view1.findViewById(R.id.btnName);
                mBtnName.setText(item.getString("detailName"));
                mBtnName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getContext() != null) {
                            MoonUtils.TitansIntentUtils.startActivity(getContext(), item.getString("detailUrl"));
                        }
                    }
                });

                TextView mReportName = (TextView) view1.findViewById(R.id.jumpTo);

                final String name = item.getString("reportName");
                final String url = item.getString("reportUrl");

                if (!TextUtils.isEmpty(name)) {
                    mReportName.setVisibility(View.VISIBLE);
                    mReportName.setText(name);
                    mReportName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getContext() != null) {
                                MoonUtils.TitansIntentUtils.startActivity(getContext(), url);
                            }
                        }
                    });
                } else {
                    mReportName.setVisibility(View.GONE);
                }

                int status = item.getInt("rankStatus");

                // Same status mapping, here as drawables. For other statuses the ids stay 0, so
                // getDrawable throws and the catch keeps the layout's own backgrounds.
                int res = 0;
                int centerRes = 0;
                if (status == 1) {
                    res = R.drawable.shape_state_green;
                    centerRes = R.drawable.shape_state_green_light;
                } else if (status == 2) {
                    res = R.drawable.shape_state_blue;
                    centerRes = R.drawable.shape_state_blue_light;
                } else if (status == 3 || status == 4) {
                    res = R.drawable.shape_state_yellow;
                    centerRes = R.drawable.shape_state_yellow_linght;
                }
                try {
                    Drawable drawable = getContext().getDrawable(res);
                    view1.findViewById(R.id.headerView).setBackground(drawable);
                    drawable = getContext().getDrawable(centerRes);
                    view1.findViewById(R.id.centerView).setBackground(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(view1);
            }

            // One dot per item, 30 by 30 pixels, with a 10 px gap before every dot but the first
            // (an identity check against result[0]); dots start disabled.
            View group = new View(getContext());
            group.setBackgroundResource(R.drawable.dot_background);
            group.setEnabled(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
            if (item != result[0]) {
                params.leftMargin = 10;
            }
            LinearLayout linearLayout = mRootView.findViewById(R.id.layout_group);
            linearLayout.addView(group, params);

        }

        ViewListAdapter adapter = new ViewListAdapter(list);
        viewPager.setAdapter(adapter);

        // Paging aids apply only with more than one page: the first dot is enabled, dots track
        // scrolling, and pages rotate automatically.
        if (list.size() > 1) {


            LinearLayout mLinearLayout = mRootView.findViewById(R.id.layout_group);
            View firstGroup = mLinearLayout.getChildAt(0);
            firstGroup.setEnabled(true);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    LinearLayout mLinearLayout = (LinearLayout) mRootView.findViewById(R.id.layout_group);
                    // mNum holds the last enabled dot, so exactly one dot is enabled after each
                    // scroll callback.
                    mLinearLayout.getChildAt(mNum).setEnabled(false);
                    mLinearLayout.getChildAt(position).setEnabled(true);
                    mNum = position;
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            this.handler = new Handler();
            // Every 10000 ms the pager advances one page and wraps: with 3 pages, index 2 becomes
            // 3, and 3 >= 3 gives 0. The runnable reposts itself, so it keeps running until
            // onDestroy removes it.
            runnable = new Runnable() {
                @Override
                public void run() {
                    int current = viewPager.getCurrentItem() + 1;
                    current = current >= list.size() ? 0 : current;
                    viewPager.setCurrentItem(current);
                    handler.postDelayed(this, 10000);
                }
            };

            this.handler.postDelayed(runnable, 10000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the rotation so the runnable no longer drives the pager after the fragment is
        // destroyed.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void hideStatus() {
        // Does nothing if no status has been shown yet.
        if (leftLineView != null) {
            leftLineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDialog(String imgUrl, String url) {
        // The image and target link go to the dialog as arguments; the dialog is shown only while
        // a fragment manager is available.
        AdDialogFragment fragment = new AdDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("picUrl", imgUrl);
        bundle.putString("schemaUrl", url);
        fragment.setArguments(bundle);
        if (getFragmentManager() != null) {
            fragment.show(getFragmentManager(), "Ad");
        }
    }
}
