/*
 * Binder contract for a RecyclerView holder that works on JSON: it exposes its data, binds one
 * item by position, and handles removals and extra JSON fields.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import org.json.JSONObject;

public interface RecyclerItemBinder<T extends RecyclerView.ViewHolder> extends ViewHolderAdapter<T> {
    JSONObject getData();

    void bindData(int position, JSONObject itemData);

    void onItemRemoved(int position);

    void setField(JSONObject jsonObject, String imagePath);

    void setExtras(JSONObject rightTag);
}
