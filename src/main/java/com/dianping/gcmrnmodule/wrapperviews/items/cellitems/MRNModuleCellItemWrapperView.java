package com.dianping.gcmrnmodule.wrapperviews.items.cellitems;

import com.dianping.gcmrnmodule.wrapperviews.MRNModuleBaseWrapperView;
import com.dianping.shield.dynamic.model.cell.CellInfo;
import com.facebook.react.bridge.ReactContext;

/**
 * A wrapper of one cell of a module section: its info is the cell's description.
 */
public class MRNModuleCellItemWrapperView extends MRNModuleBaseWrapperView<CellInfo> {

    public MRNModuleCellItemWrapperView(ReactContext reactContext) {
        super(reactContext);
    }

    @Override
    public CellInfo createViewInfo() {
        return new CellInfo.BaseCellInfo();
    }
}
