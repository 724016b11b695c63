package com.sankuai.xm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.sendpanel.SendPanel;
import com.sankuai.xm.ui.sendpanel.plugins.PluginsManager;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.service.SuggestManager;
import com.sankuai.xm.ui.service.TextChangeListener;
import com.sankuai.xm.ui.service.UnreadCountChangedListener;
import com.sankuai.xm.ui.titlebar.LeftBackRightImageTitleBar;
import com.sankuai.xm.ui.util.UiUtils;

import java.util.List;

public class ChatActivity extends BaseActivity implements UnreadCountChangedListener {

	public static final String CHAT_TITLE = "chat_title";
	public static final String SESSION_UNREADCOUNT = "session_unreadcount";
	public static final String RIGHT_IMG_RES = "right_img_res";

	CharSequence title;
	LeftBackRightImageTitleBar titleBar;

	private int unReadCount;
	private ChatFragment chatFragment;
	/**
	 * 聊天标题栏右上角图标 资源文件
	 */
	private int rightImgRes = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar = new LeftBackRightImageTitleBar(this);
		titleBar.onRreActivityLayout();
		setContentView(R.layout.chat_activity_layout);
		titleBar.onPostActivityLayout();
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getCharSequenceExtra(CHAT_TITLE);
			unReadCount = intent.getIntExtra(SESSION_UNREADCOUNT, 0);
			rightImgRes = intent.getIntExtra(RIGHT_IMG_RES, 0);
		}

		if (rightImgRes > 0) {
			titleBar.setRightImage(rightImgRes);
		} else {
			// 默认图标
			titleBar.setRightImage(R.drawable.chat_ic_title_chat_info);
		}

		titleBar.setTitle(title);
		titleBar.setOnImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 群聊时打开群设置
				if (MessageTransferManager.getInstance().getChatFormat() == 2) {
					Intent intent = new Intent(ChatActivity.this, GroupSettingActivity.class);
					intent.putExtra("gid", MessageTransferManager.getInstance().getChatId());
					startActivity(intent);
				} else if (ActionManager.getInstance().getRightImgClickListener() != null) {
					ActionManager.getInstance().getRightImgClickListener().onClick(ChatActivity.this);
				}
			}
		});

		// 初始化功能面板
		((SendPanel) findViewById(R.id.send_panel)).initPluginsInteractFragment(savedInstanceState);

		setUnreadCount(unReadCount);

		chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.list);
		if (chatFragment == null) {
			chatFragment = new ChatFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.list, chatFragment).commit();
		}
	}

	private void setUnreadCount(int unreadCount) {
		if (unreadCount > 0) {
			titleBar.showCountText();
			if (unreadCount > 99) {
				titleBar.setCountText("99+");
			} else {
				titleBar.setCountText(String.valueOf(unreadCount));
			}
		} else {
			titleBar.hideCountText();
		}

	}

	@Override
	public void onBackPressed() {
		SendPanel sendPanel = (SendPanel) findViewById(R.id.send_panel);
		if (sendPanel.isExtraVisible()) {
			sendPanel.closeExtra();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		UiUtils.hideKeyBoard(this);
		((SendPanel) findViewById(R.id.send_panel)).closeExtra();

	}

	public LeftBackRightImageTitleBar getTitleBar() {
		return titleBar;
	}

	public void setTextChangeListener(TextChangeListener listener) {
		SuggestManager.getInstance().setTextChangeListener(listener);
	}

	public void notifySuggest(List<String> list) {
		SuggestManager.getInstance().notifySuggest(list);
	}

	public void installPlugins(PluginsManager.PluginType... installPluginTypes) {
		PluginsManager.getInstance().installPlugins(installPluginTypes);
	}

	public void setTitleString(final CharSequence title) {
		this.title = title;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				titleBar.setTitle(ChatActivity.this.title);
			}
		});
	}

	/**
	 * While waiting for a public account's answer to a menu click, the title says that the other
	 * side is replying; false puts the chat's own title back.
	 */
	public void setTitle(final boolean waiting) {
		titleBar.setTitle(waiting ? getString(R.string.xm_ui_title_waiting_reply) : title);
	}

	@Override
	public void onUnreadCountChanged(int unreadCount) {
		setUnreadCount(unreadCount);
	}

}
