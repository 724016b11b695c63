/*
 * Drives a five-tab bottom bar (home, message, operate, bz, mine), where each tab view is found in
 * the bar by a tag such as "tag_home" and backed by a fragment picked in createFragment. showTab
 * turns a route name into a tag and calls showContent, which deselects the old tab view, selects
 * and animates the new one, records the current tag, notifies the tab listener and reports the
 * click. removeTabView fetches the activity-scoped PlatformViewModel and observes its live data,
 * so badge payloads flow into updateBadges and setTabBadge, while message or store changes ask
 * BadgeUtils to refresh or reload. The tab order in getTabs matches the badge indices 0 to 4 used
 * in updateBadges and showContent.
 */
package unnamed;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.home.MessageTabConfig;
import com.sankuai.merchant.home.TabMCFragment;
import com.sankuai.merchant.home.TabMessageFragment;
import com.sankuai.merchant.home.TabMessageV3Fragment;
import com.sankuai.merchant.home.TabOperateFragment;
import com.sankuai.merchant.home.data.BottomTab;
import com.sankuai.merchant.home.mrn.TabFragmentFactory;
import com.sankuai.merchant.home.model.MerchantBadgesModel;
import com.sankuai.merchant.home.util.PlatformViewModel;
import com.sankuai.merchant.home.viewmodel.BeginnerGuiderViewModel;
import com.sankuai.merchant.platform.fast.widget.MarkTextView;

import java.util.ArrayList;
import java.util.List;

public class HomeTabHost extends BottomTabController {
    public static ChangeQuickRedirect changeQuickRedirect;

    static{com.meituan.android.paladin.a.c(7259598428754439684L);}

    // Badges arrive in tab order: home, message, operate, bz, mine
    private void updateBadges(ViewGroup parent, MerchantBadgesModel merchantBadgesModel){
        // If PatchProxy reports a registered replacement for this method, the call is handed to it
        // and the body is skipped; the same guard opens each method below.
        if(PatchProxy.isSupport(new Object[]{parent, merchantBadgesModel}, this, changeQuickRedirect, 3790089)){PatchProxy.accessDispatch(new Object[]{parent, merchantBadgesModel}, this, changeQuickRedirect, 3790089);return;}
        // A null model leaves every tab badge as it already is.
        if(merchantBadgesModel == null) return;
        List<MerchantBadgesModel.Badges> badges = merchantBadgesModel.getBadges();
        if(!ListUtils3.isEmpty(badges)){
            // Index i maps to the i-th tab tag and entries past the fifth are ignored; with three
            // badges, for example, only home, message and operate are updated, and bz and mine
            // keep their previous badge.
            for(int i = 0; i < badges.size(); i++)
                if(i == 0) setTabBadge(parent, "tag_home", badges.get(0));
                else if(i == 1) setTabBadge(parent, "tag_message", badges.get(1));
                else if(i == 2) setTabBadge(parent, "tag_operate", badges.get(2));
                else if(i == 3) setTabBadge(parent, "tag_bz", badges.get(3));
                else if(i == 4) setTabBadge(parent, "tag_mine", badges.get(4));
        }
    }

    public void setTabBadge(ViewGroup viewGroup, Object tag, MerchantBadgesModel.Badges badges){
        if(PatchProxy.isSupport(new Object[]{viewGroup, tag, badges}, this, changeQuickRedirect, 10214927)){PatchProxy.accessDispatch(new Object[]{viewGroup, tag, badges}, this, changeQuickRedirect, 10214927);return;}
        // The tab view is looked up by tag inside the bar; if it is missing or not a MarkTextView,
        // nothing changes.
        View view = viewGroup.findViewWithTag(tag);
        if(!(view instanceof MarkTextView)) return;
        MarkTextView markTextView = (MarkTextView) view;
        // The badge is hidden when the flag is off, no badge object exists, or BadgeUtils marks it
        // hidden.
        if(badges == null || !badges.isHasBadge() || badges.getBadge() == null || BadgeUtils.isBadgeHidden(badges.getBadge())) markTextView.setBadgeVisible(false);
        else{
            String text = badges.getBadge().getText();
            // Only the message tab treats the text as a count; other tabs show it verbatim.
            if("tag_message".equals(tag)){
                try{int count = Integer.parseInt(text);
                // For example "120" becomes "99+", "7" stays "7", and "0" or "-3" hides the badge.
                if(count > 0){if(count > 99) text = "99+";
                    markTextView.setBubbleText(text);
                    markTextView.setBadgeVisible(true);
                } else{
                    markTextView.setBadgeVisible(false);
                }
                } catch(Exception e){
                    // Non-numeric badge text is shown only when short enough
                    if(text != null && text.length() <= 4){
                        markTextView.setBubbleText(text);
                        markTextView.setBadgeVisible(true);
                    } else{
                        markTextView.setBadgeVisible(false);
                    }
                }
            } else{
                // No length or number check applies here, so any text is shown as given.
                markTextView.setBubbleText(text);
                markTextView.setBadgeVisible(true);
            }
        }
    }

    /**
     * super runs before the PatchProxy check, so a replacement can only take over what follows it.
     */
    public HomeTabHost(Context context){super(context);
        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9177157)){PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9177157);return;}
    }

    @Override
    public Fragment createFragment(String tag, Bundle args){
        if(PatchProxy.isSupport(new Object[]{tag, args}, this, changeQuickRedirect, 5331028)){return (Fragment)PatchProxy.accessDispatch(new Object[]{tag, args}, this, changeQuickRedirect, 5331028);}
        // A tag that matches no case falls through to the "main" fragment below; a null tag would
        // throw a NullPointerException from the string switch.
        switch(tag){
            case "tag_home":
                return TabFragmentFactory.createFragment("main");
            case "tag_operate":
                return TabOperateFragment.newInstance(args);
            case "tag_mine":
                // The mine fragment's URI comes from buildMineUri, which may consume the stored
                // beginner-guide URI.
                return TabMCFragment.newInstance(buildMineUri());
            case "tag_bz":
                return TabFragmentFactory.createFragment("industry");
            case "tag_message":
                // The message fragment version is decided when the fragment is created, from
                // MessageTabConfig.isAndroidOpen().
                if(MessageTabConfig.isAndroidOpen()){
                    return TabMessageV3Fragment.newInstance();
                } else {
                    return TabMessageFragment.newInstance();
                }
        }
        return TabFragmentFactory.createFragment("main");
    }

    @Override
    public ArrayList<BottomTab> getTabs(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10712836)){return (ArrayList)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10712836);}
        // Entries are appended to the inherited tabs list; this order fixes the badge indices 0 to
        // 4 used by updateBadges and showContent.
        tabs.add(new BottomTab("tag_home", context.getString(R.string.home_tab_text_workbench), com.meituan.android.paladin.a.d(R.drawable.home_tab_workbench), R.raw.tab_home_normal));
        tabs.add(new BottomTab("tag_message", context.getString(R.string.home_tab_text_message), com.meituan.android.paladin.a.d(R.drawable.home_tab_message_center), R.raw.tab_message));
        tabs.add(new BottomTab("tag_operate", context.getString(R.string.home_tab_text_operating_data_2), com.meituan.android.paladin.a.d(R.drawable.home_tab_operating_data), R.raw.tab_operate));
        tabs.add(new BottomTab("tag_bz", context.getString(R.string.tab_text_bzresource), com.meituan.android.paladin.a.d(R.drawable.home_tab_bzresource_icon), R.raw.tab_bz));
        tabs.add(new BottomTab("tag_mine", context.getString(R.string.home_tab_text_mine), com.meituan.android.paladin.a.d(R.drawable.home_tab_mine), R.raw.tab_mine));
        return tabs;
    }

    @Override
    public void showTab(ViewGroup rootView, String tab, Bundle args){
        if(PatchProxy.isSupport(new Object[]{rootView, tab, args}, this, changeQuickRedirect, 14919178)){PatchProxy.accessDispatch(new Object[]{rootView, tab, args}, this, changeQuickRedirect, 14919178);return;}
        // Route names map to tags and unknown names go to home; "mine" gets a fresh empty Bundle,
        // "industry" and "main" get null, and all are shown as selected and not user-initiated.
        switch(tab){
            case "industry":
                showContent(rootView, "tag_bz", true, false, null);
                break;
            case "operate":
                showContent(rootView, "tag_operate", true, false, args);
                break;
            case "message":
                showContent(rootView, "tag_message", true, false, args);
                break;
            case "mine":
                showContent(rootView, "tag_mine", true, false, new Bundle());
                break;
            case "main":
            default:
                showContent(rootView, "tag_home", true, false, null);
        }
    }

    @Override
    public void updateTabView(ViewGroup parent, boolean active, boolean anim){
        if(PatchProxy.isSupport(new Object[]{parent, new Byte((byte)(active ? 1 : 0)), new Byte((byte)(anim ? 1 : 0))}, this, changeQuickRedirect, 1838248)){PatchProxy.accessDispatch(new Object[]{parent, new Byte((byte)(active ? 1 : 0)), new Byte((byte)(anim ? 1 : 0))}, this, changeQuickRedirect, 1838248);return;}
        // Only the home tab view is ever animated here.
        String mainTag = "tag_home";
        View child = parent.findViewWithTag(mainTag);
        if(!(child instanceof MarkTextView)){
            return;
        }
        MarkTextView markTextView = (MarkTextView) child;
        // getTag returns the tag recorded before the current showContent call, because showContent
        // calls setTag only after this method.
        boolean isCurrentMainTabSelected = mainTag.equals(getTag());
        // Trace: switching to home with go-top disabled gives anim true, home not yet current and
        // active false, so the icon plays; re-selecting home finds home current and plays nothing.
        if(anim && !isCurrentMainTabSelected && !active){
            markTextView.playIconAlone();
        }
    }

    @Override
    public void showContent(ViewGroup parent, Object tag, boolean isSelected, boolean fromUser, Bundle args){
        if(PatchProxy.isSupport(new Object[]{parent, tag, new Byte((byte)(isSelected ? 1 : 0)), new Byte((byte)(fromUser ? 1 : 0)), args}, this, changeQuickRedirect, 6761188)){PatchProxy.accessDispatch(new Object[]{parent, tag, new Byte((byte)(isSelected ? 1 : 0)), new Byte((byte)(fromUser ? 1 : 0)), args}, this, changeQuickRedirect, 6761188);return;}
        // A null tag is ignored and the current selection stays.
        if(tag == null) return;
        String currentTag = getTag();

        // Re-selecting the current tab
        if(currentTag != null && currentTag.equals(tag)){
            if(currentTag.equals("tag_home")){
                boolean selected = GoTopManager.getInstance().isGoTopEnabled();
                updateTabView(parent, selected, true);
                if(selected) GoTopManager.getInstance().scrollToTop();
            } else if(currentTag.equals("tag_operate") && getTabListener() != null){
                getTabListener().onTabSelected((String) tag, fromUser, args);
            }
            return;
        }

        // Deselect the previous tab
        if(currentTag != null && !tag.equals(currentTag)){
            // The previous tab loses its selected state and its standalone icon is hidden before
            // the new tab is shown.
            View prevView = parent.findViewWithTag(currentTag);
            if(prevView instanceof MarkTextView){
                prevView.setSelected(false);
                ((MarkTextView) prevView).setIconAloneVisible(false);
            }
        }

        View newView = parent.findViewWithTag(tag);
        if(newView instanceof MarkTextView){
            // Home delegates its animation to updateTabView; every other tab plays its icon
            // directly.
            if(tag.equals("tag_home")){
                updateTabView(parent, GoTopManager.getInstance().isGoTopEnabled(), true);
            } else{
                ((MarkTextView) newView).playIconAlone();
            }
            animateBadge((MarkTextView) newView);
            newView.setSelected(isSelected);
            // The current tag is recorded only after updateTabView, so that call still sees the
            // previous tag.
            setTag(tag);
        } else{
            // If the requested tag has no MarkTextView, the current tag falls back to home, yet
            // the listener and reporting below still receive the requested tag.
            setTag("tag_home");
            updateTabView(parent, false, true);
        }

        if(getTabListener() != null) getTabListener().onTabSelected((String) tag, fromUser, args);

        // Each tab reports its click label and clears the badge at its index, the same order as
        // updateBadges: home 0, message 1, operate 2, bz 3, mine 4.
        if(tag.equals("tag_home")){
            reportClick("首页", newView);
            BadgeUtils.onTabBadgeClicked(getBadge2(0));
        } else if(tag.equals("tag_message")){
            reportClick("消息", newView);
            // Visiting the message tab stores the "operation_guide_view" flag as true in the
            // merchant preferences.
            SharedPrefsProvider.getMerchantPrefsEditor().putBoolean("operation_guide_view", true).apply();
            BadgeUtils.onTabBadgeClicked(getBadge2(1));
        } else if(tag.equals("tag_operate")){
            reportClick("经营参谋", newView);
            MerchantStatistics.writeClick("merchant", this, "b_p6dzmv8d", null, "c_776m8z0f", newView);
            BadgeUtils.onTabBadgeClicked(getBadge2(2));
        } else if(tag.equals("tag_bz")){
            reportClick("生意经", newView);
            BadgeUtils.onTabBadgeClicked(getBadge2(3));
        } else if(tag.equals("tag_mine")){
            reportClick("我的", newView);
            BadgeUtils.onTabBadgeClicked(getBadge2(4));
        }
        // Every non-reselect switch ends by refreshing badges through the view model stored by
        // removeTabView.
        BadgeUtils.refreshBadges(getViewModel());
    }

    @Override
    public void removeTabView(ViewGroup parent){
        if(PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, 16212284)){PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, 16212284);return;}
        FragmentActivity activity = null;
        // Only a FragmentActivity context proceeds; otherwise no view model is stored and no
        // observers are registered.
        if(context instanceof FragmentActivity) activity = (FragmentActivity) context;
        if(activity == null){return;}
        // ViewModelProviders.of(activity) gives the same instance across the activity, and storing
        // it lets showContent refresh badges through it.
        setViewModel(ViewModelProviders.of(activity).get(PlatformViewModel.class));
        PlatformViewModel viewModel = getViewModel();
        // Each observer is bound to the activity lifecycle; a store change reloads badges, while
        // unread-message changes only refresh them.
        viewModel.getStorePoiId().observe(activity,
                storeId -> onStorePoiChanged(viewModel, storeId)
        );
        // Badge payloads are applied to this parent view, the bar whose tab views carry the tags.
        viewModel.getBottomBadge().observe(activity,
                tabUnreadRes -> updateBadges(parent, tabUnreadRes)
        );
        viewModel.getDxUnReadMessage().observe(activity,
                dxUnRead -> onDxMessageChanged(viewModel, dxUnRead)
        );
        viewModel.getServiceUnReadMessage().observe(activity,
                serviceUnRead -> onServiceMessageChanged(viewModel, serviceUnRead)
        );
        // A badge refresh is posted 200 ms after the observers are registered.
        parent.postDelayed(() -> refreshTabState(viewModel), 200L);
    }

    public Uri buildMineUri(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10663983)){return (Uri)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10663983);}
        String miniAppId = "merchant-home-mine";
        String componentStr = "merchant-home-mine";
        // The base URI carries the same fixed id as both the mini app id and the component.
        Uri uri = Uri.parse("merchant://portal.example/doraemon?miniappid=" + miniAppId + "&mc_component=" + componentStr);
        if(context instanceof MainActivity){
            MainActivity activity = (MainActivity) context;
            BeginnerGuiderViewModel beginnerViewModel = ViewModelProviders.of(activity).get(BeginnerGuiderViewModel.class);

            Uri prevUriFromBeginner = beginnerViewModel.getUri();
            // Without a stored beginner URI, or outside MainActivity, the base URI is returned.
            if(prevUriFromBeginner == null) return uri;

            StringBuilder sb = new StringBuilder(uri.toString());
            // Carry the beginner guide parameters over once, then clear them
            if(TextUtils.equals(prevUriFromBeginner.getQueryParameter("isBeginner"), "1")){
                // Example: a stored URI with isBeginner=1 and taskId=42 yields the base plus
                // "&isBeginner=1&tabIndex=mine&taskId=42"; transitionName is added only when
                // present.
                sb.append("&isBeginner=1");
                sb.append("&tabIndex=mine");

                if(prevUriFromBeginner.getQueryParameter("taskId") != null){
                    sb.append("&taskId=");
                    sb.append(prevUriFromBeginner.getQueryParameter("taskId"));
                }

                if(prevUriFromBeginner.getQueryParameter("transitionName") != null){
                    sb.append("&transitionName=");
                    sb.append(prevUriFromBeginner.getQueryParameter("transitionName"));
                }
                // After clearing, a later call takes the early return and gets the base URI only.
                ViewModelProviders.of(activity).get(BeginnerGuiderViewModel.class).setUri(null);
            }

            // When isBeginner is not "1", the builder is unchanged, so the result equals the base
            // URI and the stored URI is kept.
            uri = Uri.parse(sb.toString());
        }

        return uri;
    }

    /**
     * Target of the delayed post in removeTabView.
     */
    private static void refreshTabState(PlatformViewModel viewModel){
        if(PatchProxy.isSupport(new Object[]{viewModel}, null, changeQuickRedirect, 11184196)){PatchProxy.accessDispatch(new Object[]{viewModel}, null, changeQuickRedirect, 11184196);return;}
        BadgeUtils.refreshBadges(viewModel);
    }

    /**
     * Any store id change, null included, triggers a full reload rather than a refresh.
     */
    private static void onStorePoiChanged(PlatformViewModel viewModel, Long storeId){
        if(PatchProxy.isSupport(new Object[]{viewModel, storeId}, null, changeQuickRedirect, 75255)){PatchProxy.accessDispatch(new Object[]{viewModel, storeId}, null, changeQuickRedirect, 75255);return;}
        BadgeUtils.reloadBadges(viewModel);
    }

    /**
     * The payload is ignored; any change just triggers a badge refresh.
     */
    private static void onDxMessageChanged(PlatformViewModel viewModel, String ignored){
        if(PatchProxy.isSupport(new Object[]{viewModel, ignored}, null, changeQuickRedirect, 5068024)){PatchProxy.accessDispatch(new Object[]{viewModel, ignored}, null, changeQuickRedirect, 5068024);return;}
        BadgeUtils.refreshBadges(viewModel);
    }

    /**
     * As with the other unread source, only the change itself matters, not its value.
     */
    private static void onServiceMessageChanged(PlatformViewModel viewModel, String ignored){
        if(PatchProxy.isSupport(new Object[]{viewModel, ignored}, null, changeQuickRedirect, 11544158)){PatchProxy.accessDispatch(new Object[]{viewModel, ignored}, null, changeQuickRedirect, 11544158);return;}
        BadgeUtils.refreshBadges(viewModel);
    }
}
