package com.meituan.fin.living.analyse;

import android.content.Context;

import com.dianping.monitor.impl.BaseMonitorService;
import com.meituan.uuid.GetUUID;

/**
 * The living module's CAT monitor: pv4 samples and DNS reports under the finance business's app
 * id (96, as the loan module's DefaultMonitorService), with the device UUID as union id.
 */
public class FinMonitorService extends BaseMonitorService {
    private final Context context;

    public FinMonitorService(Context context) {
        super(context, 96);
        this.context = context;
    }

    @Override
    public String getUnionid() {
        return GetUUID.getInstance().getUUID(context);
    }
}
