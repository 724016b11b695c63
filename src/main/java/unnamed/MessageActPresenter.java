package unnamed;

import com.dianping.model.SalesContactsList;
import com.dianping.my.model.MessageActModel;
import com.dianping.my.view.MessageActContract;

/**
 * Presenter of the message screen: loads the shop's sales contacts through MessageActModel and
 * hands the list, or the failure message, to the view. Destroying it drops the model's pending
 * requests.
 */
public class MessageActPresenter implements MessageActContract.Presenter {

    public final MessageActContract.View view;
    public final MessageActModel model;

    public MessageActPresenter(MessageActContract.View view) {
        this.view = view;
        this.model = new MessageActModel();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void loadData(String shopId, String dealId) {
        model.loadData(SalesContactsList.DECODER, shopId, dealId, new LoadCallback4<SalesContactsList>() {
            @Override
            public void onSuccess(SalesContactsList salesContactsList) {
                view.dismissDialog();
                if (salesContactsList == null) {
                    view.loadDataFailed(null);
                } else {
                    view.loadDataSuccess(salesContactsList);
                }
            }

            @Override
            public void onError(String errorMsg) {
                view.dismissDialog();
                view.loadDataFailed(errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
    }
}
