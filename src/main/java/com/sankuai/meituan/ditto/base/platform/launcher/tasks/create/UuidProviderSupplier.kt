/*
 * Supplies CashierService through LazyValue, building a fresh UuidProviderImpl each time
 * createInstance is called.
 */
package com.sankuai.meituan.ditto.base.platform.launcher.tasks.create

import unnamed.CashierService
import unnamed.LazyValue

class UuidProviderSupplier : LazyValue<CashierService>() {


    override fun createInstance(): CashierService {
        return UuidProviderImpl();
    }
}
