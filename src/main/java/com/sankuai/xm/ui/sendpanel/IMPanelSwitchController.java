/*
 * Drives the chat screen's send panel on top of AdjustHeightPanelSwitchController. It stores each
 * panel height the parent reports and restores it on the next construction, reacts to panel
 * operations, and sends the typed text. Text goes out as a TextMessage through the
 * SessionFragment. When that call returns 10002, the same text is written into a cached .txt file
 * and sent as a file message whose name and description come from process, SmileyParser and the
 * shared describeSize/nameSize fields. The controller registers itself for application-wide
 * activity callbacks at construction and unregisters only in onDestroy, using resumes of its own
 * activity to refresh the quick picture window.
 */
package com.sankuai.xm.ui.sendpanel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.chatkit.panel.InputPanel;
import com.sankuai.xm.chatkit.panel.controller.AdjustHeightPanelSwitchController;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.chatkit.widget.SoftMonitorLayout;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.processors.SmileyParser;
import com.sankuai.xm.ui.sendpanel.plugins.PluginsManager;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionFragment;
import com.sankuai.xm.ui.util.FileMimeType;
import com.sankuai.xm.ui.util.IMKitMessageUtils;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM Panel Switch: 管理输入栏和表情，菜单的切换逻辑
 */
public class IMPanelSwitchController extends AdjustHeightPanelSwitchController implements Application.ActivityLifecycleCallbacks, AdjustHeightPanelSwitchController.Callback{
    /**
     * Redirect consulted at the top of each method: when PatchProxy.isSupport reports a
     * replacement, the call is forwarded through accessDispatch and the method's own body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "DxPanelSwitchController";
    private static final String INPUT_HEIGHT = "input_height";

    private SessionActivity mActivity;
    /**
     * Pixel value of 210 dp on this device, used as the panel's minimum height, its default height
     * and the fallback when no height has been saved.
     */
    private int DEFAULT_HEIGHT;

    /**
     * Passed to PluginsManager in supportQuickSendPicture to get the plugin types offered on this
     * channel.
     */
    private short channel = 0;
    private Pattern mLinkTextPattern;

    private PictureQuickSendManager mPictureQuickSendManager;

    public int LONG_TEXT_SHOW_SIZE = 200;
    public int LONG_TEXT_NAME_SIZE = 10;
    /**
     * These start at the 200/10 limits. process, sendTextAsFile and addSmileySpans overwrite them,
     * and sendTextAsFile resets them to these limits at the start of each send.
     */
    public int describeSize = LONG_TEXT_SHOW_SIZE;
    public int nameSize = LONG_TEXT_NAME_SIZE;

    public IMPanelSwitchController(short channel, SessionActivity activity, SoftMonitorLayout softMonitorLayout) {
        super(activity);
        if (PatchProxy.isSupport(new Object[]{new Short(channel), activity, softMonitorLayout}, this, changeQuickRedirect, false, "fcc3cae775bdedbebd187e4f5692dbc5", RobustBitConfig.DEFAULT_VALUE, new Class[]{short.class, SessionActivity.class, SoftMonitorLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(channel), activity, softMonitorLayout}, this, changeQuickRedirect, false, "fcc3cae775bdedbebd187e4f5692dbc5", new Class[]{short.class, SessionActivity.class, SoftMonitorLayout.class}, Void.TYPE);
            return;
        }
        this.mActivity = activity;
        this.channel = channel;
        DEFAULT_HEIGHT = UiUtils.dp2px(getContext(), 210);

        // Matches bracketed link markup of the form [text|target], where neither part may contain
        // '[', ']' or '|' (the class lists '|' literally); process keeps only the text part, so
        // "[docs|target]" becomes "docs".
        mLinkTextPattern = Pattern
                .compile("\\[[^\\[|\\]]+\\|[^\\[|\\]]+\\]");

        mPictureQuickSendManager = new PictureQuickSendManager(activity);
        bindSoftMonitorLayout(softMonitorLayout);
        setMinHeight(DEFAULT_HEIGHT);
        setDefaultHeight(DEFAULT_HEIGHT);
        // The height saved by an earlier onGetInputHeiht report is applied after the minimum and
        // default are set; with nothing saved it is DEFAULT_HEIGHT.
        setInputHeight(getInputHeight());
        // Registers this as its own Callback, so height, state and operation events arrive in the
        // overrides below; the application-wide lifecycle registration that follows stays in
        // effect until onDestroy.
        setCallback(this);
        ((Application) mActivity.getApplicationContext())
                .registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b813554bed46201c5db9ede7f6da5659", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b813554bed46201c5db9ede7f6da5659", new Class[0], Void.TYPE);
        } else {
            // Unregistering stops activity callbacks after teardown; otherwise the Application's
            // callback list keeps holding this controller and, through mActivity, its activity.
            super.onDestroy();
            ((Application) mActivity.getApplicationContext())
                    .unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onGetInputHeiht(AdjustHeightPanelSwitchController controller, int height) {
        if (PatchProxy.isSupport(new Object[]{controller, new Integer(height)}, this, changeQuickRedirect, false, "f248cb113413e0141399207d25cbd3ac", RobustBitConfig.DEFAULT_VALUE, new Class[]{AdjustHeightPanelSwitchController.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller, new Integer(height)}, this, changeQuickRedirect, false, "f248cb113413e0141399207d25cbd3ac", new Class[]{AdjustHeightPanelSwitchController.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Persists every reported height under INPUT_HEIGHT, so the next controller built
            // starts from it via getInputHeight.
            saveInputHeight(height);
        }
    }

    @Override
    public void onPanelStateChanged(AdjustHeightPanelSwitchController controller, InputPanel.State state) {
    }

    @Override
    public void onPanelOperationTrigger(AdjustHeightPanelSwitchController controller, InputPanel.Operation operation) {
        if (PatchProxy.isSupport(new Object[]{controller, operation}, this, changeQuickRedirect, false, "cb600a6b5bc03ae8eaa5418842653375", RobustBitConfig.DEFAULT_VALUE, new Class[]{AdjustHeightPanelSwitchController.class, InputPanel.Operation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller, operation}, this, changeQuickRedirect, false, "cb600a6b5bc03ae8eaa5418842653375", new Class[]{AdjustHeightPanelSwitchController.class, InputPanel.Operation.class}, Void.TYPE);
            return;
        }
        // Every listed operation except SEND scrolls the message list to its last item; SEND only
        // sends, and unlisted operations do nothing.
        switch (operation){
            case SEND:
                sendMessage();
                break;

            case OPEN_SMILEYS:
                setMessageListScrollBottom();
                break;
            case CLOSE_SMILEYS:
                setMessageListScrollBottom();
                break;

            case SWITCH_VOICE:
                setMessageListScrollBottom();
                break;

            case OPEN_PLUGINS:
                if (supportQuickSendPicture()) {
                    // The quick-send window is offered before the scroll, and showWindowIfNeed
                    // decides whether it actually appears.
                    mPictureQuickSendManager.showWindowIfNeed(getSendPanel());
                }
                setMessageListScrollBottom();
                break;
            case CLOSE_PLUGINS:
            case SWITCH_TEXT:
            case FOCUS_EDIT:
                setMessageListScrollBottom();
                break;

            default:
                break;
        }
    }

    private int getInputHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cde2679c06769c383f9446dc4a2a62b", RobustBitConfig.DEFAULT_VALUE, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cde2679c06769c383f9446dc4a2a62b", new Class[0], Integer.TYPE);
        }
        // Falls back to DEFAULT_HEIGHT when nothing has been stored under INPUT_HEIGHT yet.
        return ElephantSharedPreference.getInstance()
                .getInt(INPUT_HEIGHT, DEFAULT_HEIGHT);
    }

    private void saveInputHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "bb5192ae3026b74b477fbafc502b9745", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "bb5192ae3026b74b477fbafc502b9745", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        ElephantSharedPreference.getInstance()
                .edit().putInt(INPUT_HEIGHT, height)
                .apply();
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "387855a64af7e32bd47e0fa6fd5c1824", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "387855a64af7e32bd47e0fa6fd5c1824", new Class[0], Void.TYPE);
            return;
        }
        InputPanel.EditView editText = getSendPanel().getInputPanel().getEditView();

        String content = editText.getText().toString();
        // Whitespace-only input such as "  \n " reduces to an empty string, so nothing is sent; a
        // toast explains why and the box is cleared.
        if(TextUtils.isEmpty(content.replaceAll("\\s",""))){
            ToastUtils.showToast(mActivity, R.string.tips_empty_message);
            editText.setText(null);
            return;
        }

        TextMessage textMessage = IMKitMessageUtils.createTextMessage(content);
        SessionFragment sessionFragment = (SessionFragment) mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.list);
        // Without the list fragment nothing is sent and the text stays in the box.
        if (sessionFragment != null) {
            // A return of 0 clears the box; any code other than 0 and 10002 keeps the text by
            // setting it back into the view.
            int result = sessionFragment.sendMessage(textMessage, false);
            // 10002: message too long, resend it as a text file
            if (result == 10002) {
                ToastUtils.showToast(mActivity, "消息过长，已转为文本文件发送");
                sendTextAsFile(content, editText);
            } else if (result == 0) {
                editText.setText(null);
            }else{
                editText.setText(editText.getText());
            }
        }
    }

    /**
     * 刷新消息列表至最后一项
     */
    private void setMessageListScrollBottom(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e18e0e510ee4a3fe344afd8615e7d16b", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e18e0e510ee4a3fe344afd8615e7d16b", new Class[0], Void.TYPE);
            return;
        }
        // Does nothing when either the activity or its session fragment is null.
        if(mActivity != null){
            SessionFragment sessionFragment = mActivity.getSessionFragment();
            if(sessionFragment != null){
                sessionFragment.setListViewSelectionLast();
            }
        }
    }

    private void sendTextAsFile(String rawContent, InputPanel.EditView editText) {
        if (PatchProxy.isSupport(new Object[]{rawContent, editText}, this, changeQuickRedirect, false, "0c5773f7d6fc85d73665d9759a1cb232", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, InputPanel.EditView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rawContent, editText}, this, changeQuickRedirect, false, "0c5773f7d6fc85d73665d9759a1cb232", new Class[]{String.class, InputPanel.EditView.class}, Void.TYPE);
            return;
        }
        // A null content sends nothing and leaves the box as it is.
        if (rawContent != null) {
            // The limits go back to 200 and 10 before process runs, so cuts made for an earlier
            // send do not shrink this one.
            describeSize = LONG_TEXT_SHOW_SIZE;
            nameSize = LONG_TEXT_NAME_SIZE;
            // Only the first 250 characters of the trimmed text become the preview; process strips
            // link markup and may pull describeSize and nameSize back to the start of a link that
            // crosses 200 or 10.
            CharSequence mDescribe = process(rawContent.trim().substring(0, 250));
            SmileyParser parser = SmileyParser.getInstance(mActivity);
            // addSmileySpans receives the preview and the current limit, and its return value
            // becomes the cut length for the description.
            describeSize = parser.addSmileySpans(mDescribe, describeSize);
            // Only a preview longer than describeSize is cut; for example, 250 characters with
            // describeSize 200 keeps characters 0 to 199.
            if (mDescribe.length() > describeSize) {
                mDescribe = mDescribe.subSequence(0, describeSize);
            }

            // The file name length is derived the same way from the first 20 description
            // characters, starting from the nameSize that process left.
            nameSize = parser.addSmileySpans(mDescribe.subSequence(0, 20), nameSize);
            // The cache file is named by the description's hashCode plus ".txt", so equal
            // descriptions map to the same path.
            File file = new File(mActivity.getCacheDir(), mDescribe.hashCode() + ".txt");

            // The file holds the full trimmed text, not the shortened preview.
            FileUtils.writeFile(file, rawContent.trim(), false);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("style", "text");
                // The length is the raw, untrimmed length minus the shown description length; for
                // example, 1000 raw characters with describeSize 200 gives 800.
                jsonObject.put("length", rawContent.length() - describeSize);
                jsonObject.put("description", mDescribe);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The display name is the first nameSize description characters plus ".txt", so
            // nameSize 10 gives a 14-character name.
            IMMessage fileMessage = IMKitMessageUtils
                    .createFileMessage(file.getPath(), mDescribe.subSequence(0, nameSize) + ".txt", FileMimeType.getMIMEType(file.getPath()));
            fileMessage.setExtension(jsonObject.toString());
            SessionFragment sessionFragment = (SessionFragment) mActivity.getSupportFragmentManager()
                    .findFragmentById(R.id.list);
            if (sessionFragment != null) {
                int result = sessionFragment.sendMessage(fileMessage, false);
                // Only a successful send clears the box; otherwise the long text stays for another
                // attempt.
                if (result == 0) {
                    editText.setText(null);
                }
            }
        }
    }

    private CharSequence process(CharSequence raw) {
        if (PatchProxy.isSupport(new Object[]{raw}, this, changeQuickRedirect, false, "7c67707ee8e17cb4f757f1b0a9c836db", RobustBitConfig.DEFAULT_VALUE, new Class[]{CharSequence.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{raw}, this, changeQuickRedirect, false, "7c67707ee8e17cb4f757f1b0a9c836db", new Class[]{CharSequence.class}, CharSequence.class);
        }
        // Edits go into a copy while the matcher scans raw, so match positions keep referring to
        // the unedited text.
        CharSequence spannable = new SpannableStringBuilder(raw);

        Matcher matcher = mLinkTextPattern.matcher(raw);
        int startIndex, endIndex, subCount = 0;
        // subCount is the total number of characters removed by earlier replacements, which turns
        // each raw match position into its position in the builder. In "ab[xy|u]cd[p|q]", the
        // first match at 2..8 becomes "xy" and subCount becomes 4; the second match, raw 10..15,
        // maps to 6..11 and becomes "p", giving "abxycdp".
        while (matcher.find()) {
            startIndex = matcher.start() - subCount;
            endIndex = matcher.end() - subCount;
            String group = matcher.group().trim();
            // The display text is everything between the opening '[' and the first '|'.
            String text = group.substring(1, group.indexOf('|'));
            int textLen = text.length();
            ((SpannableStringBuilder) spannable).replace(startIndex, endIndex,
                    text);
            subCount += (endIndex - startIndex - textLen);
            // When a link starts at or before position 200 and ends after it, the description cut
            // moves to the link's start so its text is not split; the next check does the same for
            // the 10-character name.
            if (startIndex <= LONG_TEXT_SHOW_SIZE
                    && endIndex > LONG_TEXT_SHOW_SIZE) {
                describeSize = startIndex;
            }
            if (startIndex <= LONG_TEXT_NAME_SIZE
                    && endIndex > LONG_TEXT_NAME_SIZE) {
                nameSize = startIndex;
            }
        }
        return spannable;
    }

    private boolean supportQuickSendPicture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8ba642422b0d7f37bb91a578a62a491", RobustBitConfig.DEFAULT_VALUE, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8ba642422b0d7f37bb91a578a62a491", new Class[0], Boolean.TYPE);
        }
        // A null type list counts as having no picture plugin.
        List<Integer> types = PluginsManager.getInstance(mActivity).getPluginTypes(channel);
        // plugin type 5 is the picture plugin
        return types != null && types.contains(5);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "b0fdd5c9e95ce4c63c301ba2736dd550", RobustBitConfig.DEFAULT_VALUE, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "b0fdd5c9e95ce4c63c301ba2736dd550", new Class[]{Activity.class, Bundle.class}, Void.TYPE);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Callbacks arrive for every activity in the app; only resumes of this controller's own
        // activity make the quick-send manager re-check its state.
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "db55d369acb00ed7894cb645954d8ab8", RobustBitConfig.DEFAULT_VALUE, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "db55d369acb00ed7894cb645954d8ab8", new Class[]{Activity.class}, Void.TYPE);
        } else if (mActivity == activity) {
            mPictureQuickSendManager.checkState();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
