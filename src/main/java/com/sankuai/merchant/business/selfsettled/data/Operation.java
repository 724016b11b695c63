/*
 * A Serializable pair of a status name and its forward operation string, both public and set only
 * through the constructor.
 */
package com.sankuai.merchant.business.selfsettled.data;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class Operation implements Serializable{
    //状态名
    public String statusName;
    //状态操作
    public String forwardOperation;
    public Operation( String statusName,String forwardOperation) {
        this.statusName = statusName;
        this.forwardOperation = forwardOperation;
    }


}
