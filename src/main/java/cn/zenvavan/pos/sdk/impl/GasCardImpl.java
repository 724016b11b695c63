/*
 * Gas card wrapper built on BaseServiceImpl. It names service_gascard as the service to look up
 * and stores the bound binder as an IGasCardService.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;

import cn.zenvavan.pos.sdk.GasCard;
import cn.zenvavan.service.gasCard.IGasCardService;

public class GasCardImpl extends BaseServiceImpl implements GasCard {

    IGasCardService gasCardService;

    @Override
    void onServiceBound(IBinder binder) {
        gasCardService = null;
        if (binder != null) {
            gasCardService = IGasCardService.Stub
                    .asInterface(binder);

        }
    }

    @Override
    String getServiceName() {
        return "service_gascard";
    }

    @Override
    void onServiceConnected() {
    }
}
