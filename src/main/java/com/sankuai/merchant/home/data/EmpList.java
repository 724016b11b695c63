/*
 * Groups a list of employees, a merchant service model and a list of business lines into one
 * value. The constructor stores the three references as given. Only getters are offered, though
 * the public fields can still be reassigned directly.
 */
package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import com.sankuai.merchant.home.message.data.BizLinesListData;
import com.sankuai.merchant.home.message.data.EmployeeInfo;
import com.sankuai.merchant.home.message.data.ServiceModel;

import java.util.List;

@Keep
public class EmpList {
    public List<EmployeeInfo> emps;
    public ServiceModel merchantService;
    public List<BizLinesListData> bizLines;

    public EmpList(List<EmployeeInfo> emps, ServiceModel merchantService, List<BizLinesListData> bizLines) {
        this.emps = emps;
        this.merchantService = merchantService;
        this.bizLines = bizLines;
    }

    public List<EmployeeInfo> getEmps() {
        return emps;
    }

    public ServiceModel getMerchantService() {
        return merchantService;
    }

    public List<BizLinesListData> getBizLines() {
        return bizLines;
    }
}
