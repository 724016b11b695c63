/*
 * Shows a list of robot message models three at a time in an adapter-backed list view. data holds
 * every model and list holds the rows of the current page. index picks the page, intoList copies
 * that page's models from data into list, and notifyDataSetChanged then makes the view re-read
 * getCount and getView. setData starts at page 0 and changeIndex steps to the next page, wrapping
 * to 0 after page 2 or when no models remain, so at most the first nine models are ever shown.
 * Tapping a row with content hands its page position and model to the registered IItemSendMessage.
 */
package com.dianping.parrot.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dianping.parrot.kit.album.entity.RobotMessageModel;
import com.dianping.richtext.BaseRichTextView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class RobotMessageAdapter extends BaseAdapter {

    /**
     * Shared by every instance. Each PatchProxy.isSupport guard below passes it with that method's
     * numeric key, and when a replacement is registered, accessDispatch runs the replacement
     * instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives row taps. postion is the row index within the current page of up to three, not the
     * index in data, so row 0 of page 1 reports 0 for data item 3.
     */
    public interface IItemSendMessage {
        void itemSendMessage(int postion, RobotMessageModel model);
    }

    static {
        a.c(5378325635422434201L);
    }

    public Context mContext;
    /**
     * Rows of the current page, rebuilt by intoList; getView reads from it by position.
     */
    public List<RobotMessageModel> list;
    /**
     * Every model. setData keeps the caller's list itself, so later changes to that list change
     * what getCount returns.
     */
    public List<RobotMessageModel> data;
    /**
     * Current page number, kept in 0..2 by changeIndex; page n covers data indexes 3n to 3n+2.
     */
    public int index = 0;
    public IItemSendMessage listener;

    public RobotMessageAdapter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8907303)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8907303);
            return;
        }
        // Both lists start empty, so getCount returns 0 and changeIndex leaves list empty if
        // called before setData.
        this.mContext = context;
        data = new ArrayList<>();
        list = new ArrayList<>();
    }

    // Fills the visible page with up to three items starting at index * 3
    private void intoList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 902068)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 902068);
            return;
        }
        list.clear();
        // Only counts 1 to 3 copy models, and a count of 0 leaves list empty. Example: 7 models at
        // index 2 give a count of 1, so only data item 6 is copied.
        if (getCount() == 3) {
            RobotMessageModel model = data.get(index * 3);
            list.add(model);
            model = data.get(index * 3 + 1);
            list.add(model);
            model = data.get(index * 3 + 2);
            list.add(model);
            return;
        }
        if (getCount() == 1) {
            RobotMessageModel model = data.get(index * 3);
            list.add(model);
            return;
        }
        if (getCount() == 2) {
            RobotMessageModel model = data.get(index * 3);
            list.add(model);
            model = data.get(index * 3 + 1);
            list.add(model);
            return;
        }
    }

    public void changeIndex() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6927281)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6927281);
            return;
        }
        // Example with 5 models: index 0 becomes 1 (items 3 and 4), then 2, where isEnd sees 5 <=
        // 6 and wraps it back to 0.
        this.index++;
        if (isEnd()) {
            index = 0;
        }
        // list is rebuilt before notifyDataSetChanged so that the redraw reads the new page.
        intoList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15799326)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15799326);
        }
        // Gives a full page when data reaches the end of page index, otherwise the remainder.
        // Example: 7 models give 3 at index 1 (7 >= 6) and 7 % 3 = 1 at index 2. A multiple of
        // three past the last page would give 0, but isEnd wraps changeIndex before it stops
        // there.
        if (data.size() >= ((index + 1) * 3)) {
            return 3;
        } else {
            return data.size() % 3;
        }
    }

    @Override
    public Object getItem(int i) {
        // Always null, and getItemId always returns 0; rows reach their model through list in
        // getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Object[] objArr = {new Integer(i), view, viewGroup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11256359)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11256359);
        }
        // A fresh row is inflated on every call and the passed-in view is ignored, so no row state
        // carries over between calls.
        view = LayoutInflater.from(mContext).inflate(a.d(R.layout.item_robot_text), null);
        try {

            // Hides the divider under the last row of the page. The catch only logs, for example
            // when findViewById finds no line view.
            if (i == list.size() - 1) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.line).setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseRichTextView baseRichTextView = (BaseRichTextView) view.findViewById(R.id.richText);
        final RobotMessageModel messageModel = list.get(i);
        if (messageModel != null) {
            String str = messageModel.contentMessage;
            // Both fields must be non-null for the text to be set and the click handler attached;
            // otherwise the row stays blank and ignores taps.
            if (str != null && messageModel.sendMessage != null) {
                baseRichTextView.setRichText(str);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // listener is read at tap time, so a listener set after the row was built
                        // is still called.
                        if (listener != null) {
                            listener.itemSendMessage(i, messageModel);
                        }
                    }
                });
            }
        }
        return view;
    }

    public boolean isEnd() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 344057)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 344057);
        }
        // Pages run 0 to 2 only, so index 3 always counts as the end. Below that, the end is
        // reached once index * 3 is at or past the model count; for example, 4 models end at index
        // 2 (4 <= 6).
        if (index > 2) {
            return true;
        }
        return data.size() <= index * 3;
    }

    public void setData(List<RobotMessageModel> model) {
        Object[] objArr = {model};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16336242)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16336242);
            return;
        }
        // model must not be null, because intoList calls getCount, which reads its size.
        this.data = model;
        // Starts from page 0 so that a shorter new list never leaves index past its end.
        index = 0;
        intoList();
        notifyDataSetChanged();
    }

    /**
     * Passing null stops click callbacks, since onClick checks for it.
     */
    public void setListener(IItemSendMessage listener) {
        this.listener = listener;
    }


}
