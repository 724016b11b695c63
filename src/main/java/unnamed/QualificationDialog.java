package unnamed;

import android.app.Dialog;
import unnamed.QualificationDialog.Listener;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meituan.epassport.manage.customer.model.CustomerBottomInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list at the bottom of the screen to pick one qualification type from; the listener hears the
 * one tapped.
 */
public class QualificationDialog extends Dialog {

    public interface Listener {
        void onSelected(CustomerBottomInfo info);
    }

    private final List<CustomerBottomInfo> items = new ArrayList<>();
    private Listener listener;

    public QualificationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The types to offer, id to title, in the map's order. */
    public void setData(Map<String, String> types) {
        items.clear();
        if (types != null) {
            for (Map.Entry<String, String> entry : types.entrySet()) {
                items.add(new CustomerBottomInfo(entry.getKey(), entry.getValue()));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        for (CustomerBottomInfo item : items) {
            titles.add(item.getTitle());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onSelected(items.get(position));
            }
        });
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
