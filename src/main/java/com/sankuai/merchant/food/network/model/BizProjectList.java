/*
 * Response model holding a list of projects, each with an id and a name, exposed as public fields
 * without accessors.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

@NoProGuard
public class BizProjectList {
    public List<BizProject> data;
    
    @SuppressWarnings("unused")
    @NoProGuard
    public static class BizProject {
        //项目id
        public int dealId;
        //项目名称
        public String dealName;
    }
}
