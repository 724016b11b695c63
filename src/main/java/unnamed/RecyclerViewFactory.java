package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 创建 RecyclerView 的工厂接口
 */
public interface RecyclerViewFactory {
    /**
     * @param context 用于创建 RecyclerView 的 Context
     * @return 创建的 RecyclerView
     */
    RecyclerView createRecyclerView(Context context);
}
