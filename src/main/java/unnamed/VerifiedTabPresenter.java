/*
 * Loads the verified tab list for a keyword and hands it to the view. write shows a progress
 * dialog and starts the request. On either outcome the callback dismisses the dialog and then
 * calls onTabsLoaded.
 */
package unnamed;

import com.dianping.model.VerifiedTabListDo;

public class VerifiedTabPresenter implements LogWriter2 {

    static {
        com.meituan.android.paladin.a.c(-1563732928533612583L);
    }

    public VerifiedTabView view;
    public VerifiedTabListRequest requester;

    public VerifiedTabPresenter(VerifiedTabView view) {
        this.view = view;
        this.requester = new VerifiedTabListRequest();
    }

    @Override
    public void write(String keyword) {
        view.showProgressDialog("正在加载");
        requester.requestVerifiedTabs("https://api.example/mtuangou/transaction/mverifiedtabs.mp", keyword, VerifiedTabListDo.DECODER, new LoadCallback4<VerifiedTabListDo>() {
            @Override
            public void onSuccess(VerifiedTabListDo t) {
                view.dismissDialog();
                view.onTabsLoaded(t.list);
            }

            @Override
            public void onError(String message) {
                view.dismissDialog();
                // A failure reaches the view as a null list and the error message is dropped, so
                // onTabsLoaded must handle null.
                view.onTabsLoaded(null);
            }
        });
    }
}
