package com.meituan.epassport.manage.customer.find;

import com.meituan.epassport.libcore.ui.LoadingView;

/**
 * A screen that looks an account up and shows loading meanwhile.
 */
public interface FindView extends LoadingView {
}
