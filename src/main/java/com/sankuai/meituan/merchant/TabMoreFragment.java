package com.sankuai.meituan.merchant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.bills.BillsActivity;
import com.sankuai.meituan.merchant.data.AccountInfo;
import com.sankuai.meituan.merchant.deal.DealListActivity;
import com.sankuai.meituan.merchant.model.Feature;
import com.sankuai.meituan.merchant.more.AccountActivity;
import com.sankuai.meituan.merchant.more.BizSuggestActivity;
import com.sankuai.meituan.merchant.more.ContactBDActivity;
import com.sankuai.meituan.merchant.more.SettingActivity;
import com.sankuai.meituan.merchant.more.ShareAppActivity;
import com.sankuai.meituan.merchant.more.ShowAboutActivity;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.sankuai.meituan.merchant.msg.ViewMsgListActivity;
import com.sankuai.meituan.merchant.mylib.MTToast;

import unnamed.FeatureLoader;
import unnamed.UiUtils;

/**
 * Tab with the account label, an unread-notice bubble and shortcut rows. As loader callback it
 * shows the selfdeal row only when the loaded Feature allows it.
 */
public class TabMoreFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Feature> {
	public static TabMoreFragment newInstance() {
		return new TabMoreFragment();
	}

	private TextView accountText;
	private TextView bubbleView;
	private int noticeCount;
	
    @InjectView(R.id.selfdeal) View mSelfdeal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// accountText and bubbleView are looked up by hand. mSelfdeal is set by
		// ButterKnife.inject, which also wires every click handler below and needs all those ids
		// in this layout.
		View view = inflater.inflate(R.layout.main_tab_more, container, false);
		accountText = (TextView) view.findViewById(R.id.bizacct_login);
		bubbleView = (TextView) view.findViewById(R.id.bubble);
		ButterKnife.inject(this, view);
		return view;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hashCode() is passed as the loader id. onCreateLoader ignores both id and bundle, so
        // every call builds the same selfdeal FeatureLoader.
        getLoaderManager().initLoader(hashCode(), null, this);
    }

	@Override
	public void onResume() {
		super.onResume();
		// Label and bubble are rebuilt on every resume, so values stored while the tab was hidden
		// show when it returns.
		AccountInfo preAccountInfo = AccountInfo.getInstance(getActivity()
				.getApplicationContext());
		String accountString = (preAccountInfo.isAdmin() ? "管理员帐号" : "门店账号")
				+ " : " + preAccountInfo.getAccountName();
		accountText.setText(accountString);

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// A missing pref_notice_num reads as 0. Zero or negative counts hide the bubble.
		noticeCount = sp.getInt("pref_notice_num", 0);
		if (noticeCount > 0) {
			bubbleView.setVisibility(View.VISIBLE);
			// Over 99 shows "99+" and two-digit counts show the number, both on the wide
			// ic_msg_buddle2 background. 1 to 9 use ic_msg_buddle. E.g. 150 gives "99+", 42 gives
			// "42", 7 gives "7".
			if(noticeCount > 99){
				bubbleView.setText("99+");
				bubbleView.setBackgroundResource(R.drawable.ic_msg_buddle2);
			} else if (noticeCount >= 10) {
				bubbleView.setText(String.valueOf(noticeCount));
				bubbleView.setBackgroundResource(R.drawable.ic_msg_buddle2);
			} else {
				bubbleView.setText(String.valueOf(noticeCount));
				bubbleView.setBackgroundResource(R.drawable.ic_msg_buddle);
			}
		} else {
			bubbleView.setVisibility(View.GONE);
		}
	}

	@Override
	public Loader onCreateLoader(int id, Bundle bundle) {
        return new FeatureLoader(getActivity(), null, "selfdeal");
	}

	@Override
	public void onLoadFinished(Loader objectLoader, Feature result) {
        // A null result leaves the row as the layout set it.
        if (result != null) {
        	mSelfdeal.setVisibility(result.isSelfdeal() ? View.VISIBLE : View.GONE);
        }
    }

	@Override
	public void onLoaderReset(Loader objectLoader) {
		objectLoader.reset();
	}	
	
    @OnClick (R.id.shareapp)
    public void shareApp(View v) {
        Intent itShare = new Intent(getActivity(), ShareAppActivity.class);
        startActivity(itShare);
    }

    @OnClick (R.id.suggest)
    public void bizSuggest(View v) {
        Intent itSuggest = new Intent(getActivity(), BizSuggestActivity.class);
        startActivity(itSuggest);
    }

    @OnClick (R.id.call400)
    public void callPhone(View v) {
        try {
            // ACTION_CALL dials without a confirmation step. Any exception, such as no dialer or a
            // denied call permission, becomes a toast instead of a crash.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ getString(R.string.help_mobile))));
        } catch (Exception ex) {
            UiUtils.showToast(getActivity(), getString(R.string.more_dial_fail));
        }
    }

    @OnClick (R.id.contactbd)
    public void contactBd(View v) {
        Intent itBd = new Intent(getActivity(), ContactBDActivity.class);
        startActivity(itBd);
    }

    @OnClick (R.id.about)
    public void showAbout(View v) {
        Intent itAbout = new Intent(getActivity(), ShowAboutActivity.class);
        startActivity(itAbout);
    }

    @OnClick (R.id.selfdeal)
    public void selfDeal(View v) {
        Intent it = new Intent(getActivity(), WebviewActivity.class);
        AccountInfo account = AccountInfo.getInstance(getActivity());
        it.putExtra("url", UiUtils.resolveUrl(account, "mtpmc", "http://pmc.merchant.example/servicerate/public/index/mobile"));
        it.putExtra("title", getString(R.string.more_selfdeal));
        startActivity(it);
    }
    
    @OnClick (R.id.btn_setting)
    public void setting(View v) {
        Intent it = new Intent(getActivity(), SettingActivity.class);
        startActivity(it);
    }
    
    @OnClick ({R.id.viewdeals, R.id.viewdeals_all,R.id.viewdeals_tbd, R.id.viewdeals_online, R.id.viewdeals_offline})
    public void viewdeals(View v) {
        Intent itMgr = new Intent(getActivity(), DealListActivity.class);
        // The deal filter is the clicked view's tag as text. A null or untagged view opens the
        // list unfiltered.
        if (v != null && v.getTag() != null) {
            itMgr.putExtra("deal_filter", v.getTag().toString());
        }
        startActivity(itMgr);
    }

    @OnClick (R.id.viewmsglist)
    public void viewmsglist(View v) {
        Intent itMgr = new Intent(getActivity(), ViewMsgListActivity.class);
        startActivity(itMgr);
    }

    @OnClick (R.id.viewbills)
    public void viewbills(View v) {
        AccountInfo accountInfo = AccountInfo.getInstance(getActivity());
        // Only admin accounts reach BillsActivity. Others get a toast saying the account lacks
        // permission and should use an admin account.
        if (accountInfo.isAdmin()) {
            Intent itMgr = new Intent(getActivity(), BillsActivity.class);
            startActivity(itMgr);
        } else {
            MTToast mttoast = MTToast.makeText(getActivity(),"此账号无权限，请使用管理员账号查看");
            mttoast.show();
        }
    }
    
    @OnClick (R.id.account)
    public void showAccount(View v) {
        Intent it = new Intent(getActivity(), AccountActivity.class);
        startActivity(it);
    }
}
