/*
 * Implements CashierService while declaring no members of its own.
 */
package com.sankuai.meituan.ditto.base.platform.launcher.tasks.create

import unnamed.CashierService

class UuidProviderImpl :CashierService
