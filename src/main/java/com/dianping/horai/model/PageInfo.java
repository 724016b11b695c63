package com.dianping.horai.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged server list: its items and where it stands (page number, page size, the
 * number of pages and of items in all). Starts empty.
 */
public class PageInfo<T> {

    private long total;
    private int pageNum;
    private int pageSize;
    private int totalPage;
    private List<T> list = new ArrayList<>();

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list != null ? list : new ArrayList<T>();
    }
}
