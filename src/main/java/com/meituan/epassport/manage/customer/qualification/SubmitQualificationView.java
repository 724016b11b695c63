package com.meituan.epassport.manage.customer.qualification;

/**
 * A screen that submits qualification material (see SubmitView).
 */
public interface SubmitQualificationView extends SubmitView {
}
