/*
 * Holds a result code, a message and a nested Data payload that describes a run of actions: the
 * list of action values, their total, the current index, the type, a duration and a retry value.
 * Every field is set only through the constructors and read through getters. All numeric fields
 * are boxed Integers that may be null, so a caller that unboxes one must check it first.
 */
package com.meituan.fin.living.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class Attr {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Integer code;
    private Data data;
    private String message;

    /**
     * The actionList reference is stored as given, so later changes to the caller's list show
     * through getActionList.
     */
    @Keep
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Integer actionDuration;
        private Integer actionIndex;
        private List<Integer> actionList;
        private Integer actionType;
        private Integer retry;
        private Integer totalActions;

        /**
         * Arguments come in the order retry, actionList, totalActions, actionType, actionIndex,
         * actionDuration, which is not the field order. Swapping two Integer arguments still
         * compiles, so check the order at each call site.
         */
        public Data(Integer retry, List<Integer> actionList, Integer totalActions, Integer actionType, Integer actionIndex, Integer actionDuration) {
            Object[] objArr = {retry, actionList, totalActions, actionType, actionIndex, actionDuration};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // When a redirect applies to this constructor, dispatch takes over and every field of
            // the new Data stays null.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "89c96c14bff17a8a6d37a40ae3e2522c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "89c96c14bff17a8a6d37a40ae3e2522c");
                return;
            }
            this.retry = retry;
            this.actionList = actionList;
            this.totalActions = totalActions;
            this.actionType = actionType;
            this.actionIndex = actionIndex;
            this.actionDuration = actionDuration;
        }

        public Integer getRetry() {
            return this.retry;
        }

        public List<Integer> getActionList() {
            return this.actionList;
        }

        public Integer getTotalActions() {
            return this.totalActions;
        }

        public Integer getActionType() {
            return this.actionType;
        }

        public Integer getActionIndex() {
            return this.actionIndex;
        }

        public Integer getActionDuration() {
            return this.actionDuration;
        }
    }

    /**
     * The order here is code, message, data. The fields are assigned in a different order, which
     * has no effect because the assignments are independent.
     */
    public Attr(Integer code, String message, Data data) {
        Object[] objArr = {code, message, data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c29758133486a9b125697834c6bbb278", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c29758133486a9b125697834c6bbb278");
            return;
        }
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public Integer getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public Data getData() {
        return this.data;
    }
}
