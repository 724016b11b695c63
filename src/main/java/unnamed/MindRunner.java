package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.sankuai.wme.asg.model.AsgMindModel;
import com.sankuai.wme.asg.model.MindBean;
import com.sankuai.wme.asg.view.MindLayerFragment;

/**
 * Runs a "mind" guide: a set of cards (MindBean entries) shown one at a time over the current
 * screen, starting with the first; a card's buttons jump to another card or end the guide, which
 * is then reported to the host and to the caller.
 */
public class MindRunner {

    private static final MindRunner INSTANCE = new MindRunner();

    private AsgMindModel model;
    private LoadCallback2 callback;
    private int shownCount;

    public static MindRunner getInstance() {
        return INSTANCE;
    }

    public synchronized void start(AsgMindModel mindModel, LoadCallback2 loadCallback) {
        model = mindModel;
        callback = loadCallback;
        shownCount = 0;
        if (mindModel == null || mindModel.entries == null || mindModel.entries.isEmpty()) {
            fail("mind guide has no entries");
            return;
        }
        AsgManager.getInstance().setRunning(true);
        show(mindModel.entries.get(0));
    }

    /**
     * Shows the card destination of the running guide asgId; an unknown card ends the guide with
     * an error.
     */
    public synchronized void jumpTo(String asgId, String destination) {
        MindBean bean = find(asgId, destination);
        if (bean == null) {
            fail("mind entry not found: " + destination);
            return;
        }
        show(bean);
    }

    /**
     * Ends the guide asgId from card mindEntryId with the given click type, reports it and tells
     * the caller it succeeded.
     */
    public synchronized void reportResult(String asgId, String mindEntryId, String clickType) {
        AsgEnvironment environment = AsgManager.getInstance().getPageInfoProvider();
        if (environment != null && environment.getAdapter() != null) {
            environment.getAdapter().reportStatus(asgId, shownCount, 0, "mind", mindEntryId, clickType);
        }
        LoadCallback2 done = callback;
        finish();
        if (done != null) {
            done.onSuccess();
        }
    }

    private MindBean find(String asgId, String id) {
        if (model == null || model.entries == null || id == null) {
            return null;
        }
        if (asgId != null && model.asgId != null && !asgId.equals(model.asgId)) {
            return null;
        }
        for (MindBean bean : model.entries) {
            if (bean != null && id.equals(bean.id)) {
                return bean;
            }
        }
        return null;
    }

    private void show(MindBean bean) {
        Activity activity = AsgManager.getInstance().getCurrentActivity();
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            fail("no screen to show the mind guide on");
            return;
        }
        bean.setAsgId(model.asgId);
        shownCount++;
        MindLayerFragment.show((FragmentActivity) activity, bean);
        if (bean.data != null && !TextUtils.isEmpty(bean.data.voice)) {
            AsgManager.getInstance().playVoice(bean.data.voice);
        }
    }

    private void fail(String msg) {
        SmartGuideLog.errorMessage(msg);
        LoadCallback2 done = callback;
        finish();
        if (done != null) {
            done.onError(-1, msg, 0);
        }
    }

    private void finish() {
        model = null;
        callback = null;
        AsgManager.getInstance().setRunning(false);
    }
}
