/*
 * Request contract that adds page number and page-size setters for paging.
 */
package com.sankuai.model.pager;

import com.sankuai.model.Request;

public interface PageRequest<T> extends Request<T> {

  void setPageSize(int pageSize);

  int getPage();

  void setPage(int page);

}
