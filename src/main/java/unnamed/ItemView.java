/*
 * Holds one dynamic list item's position, bound view description and render state, filled from a
 * BaseViewInfo by either bind method. The view type is resolved from that bound description, the
 * load listener is notified at most once per instance, and cloning copies the component holder so
 * copies do not share it.
 */
package unnamed;

import com.dianping.shield.dynamic.model.view.BaseViewInfo;
import com.dianping.shield.dynamic.utils.DMConstant;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ItemView implements Cloneable, PriorityProvider {
    @Nullable
    @Override
    public Integer getPriority() {
        // Priority is the hash of data, so items with equal data strings get equal priority; null
        // when data is unset.
        return data != null ? data.hashCode() : null;
    }

    public int fileIndex;
    public int pageIndex;
    public int rowCount;
    public int columnIndex;
    // 组件识别 id
    public String identifier;
    public String data;
    public JSONObject context;
    // 绑定的 js 名
    public String jsName;
    public ComponentHolder viewState;
    public String reuseId;
    public ResultCallback44 adapterHelper;
    public ItemLoadListener loadListener;

    // 在屏幕中的起始位置
    public int startIndex;

    //点击态样式
    public int selectionStyle;

    // 最大展示次数
    public int maxCount;

    public BaseViewInfo viewInfo;

    public boolean loaded;

    /**
     * maxCount starts at Integer.MAX_VALUE, so display is unlimited until set, and selection style
     * starts as NONE.
     */
    public ItemView() {
        startIndex = 0;
        columnIndex = 0;
        selectionStyle = DMConstant.SelectionStyle.NONE.value;
        maxCount = Integer.MAX_VALUE;
        loaded = false;

    }

    /**
     * Needs viewInfo bound first; a null view type maps to ordinal 0, e.g. a type of 2 returns
     * values()[2].
     */
    public DMConstant.DynamicModuleViewType getViewType() {
        int viewType = 0;
        if (this.viewInfo.getViewType() != null) {
            viewType = this.viewInfo.getViewType();
        }
        return DMConstant.DynamicModuleViewType.values()[viewType];
    }

    /**
     * The loaded flag makes this fire at most once per instance even if called repeatedly.
     */
    public void notifyItemLoad() {
        if (!loaded && loadListener != null) {
            loadListener.onItemLoad(this);
            loaded = true;
        }
    }

    /**
     * Fields are copied shallowly except viewState, which is cloned so the copy gets its own
     * holder; null is returned if cloning throws.
     */
    @Override
    public Object clone() {
        try {
            ItemView itemView = (ItemView) super.clone();
            if (itemView.viewState != null) {
                itemView.viewState = (ComponentHolder) viewState.clone();
            }
            return itemView;
        } catch (CloneNotSupportedException mE) {
            mE.printStackTrace();
        }
        return null;
    }

    public void bindViewInfo(BaseViewInfo viewInfo) {
        this.viewInfo = viewInfo;
        this.jsName = viewInfo.getJsName();
        this.data = viewInfo.getData();
        this.context = viewInfo.getContext();
        this.reuseId = viewInfo.getReuseid();
        this.identifier = viewInfo.getIdentifier();
    }

    /**
     * Same as bindViewInfo but also builds a fresh ComponentHolder for this item, replacing any
     * previous one.
     */
    public void bindViewInfoAndState(BaseViewInfo viewInfo) {
        this.viewInfo = viewInfo;
        this.viewState = ComponentHolder.create(this);
        this.jsName = viewInfo.getJsName();
        this.data = viewInfo.getData();
        this.context = viewInfo.getContext();
        this.reuseId = viewInfo.getReuseid();
        this.identifier = viewInfo.getIdentifier();
    }
}
