/*
 * Wraps one page of items with the total page and item counts, built by the parser from the list,
 * totalPage and totalCount keys.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list. getItems and getList are the same list, getTotalPages and getTotalPage the
 * same count.
 */
public class PageEntity<E> implements Serializable {
    private List<E> list;
    private int totalPage;
    private int totalCount;

    /**
     * The list is stored as passed, not copied, so later changes to it show through both getItems
     * and getList.
     */
    public PageEntity(List<E> list, int totalPage, int totalCount) {
        this.list = list;
        this.totalPage = totalPage;
        this.totalCount = totalCount;
    }

    public List<E> getItems() {
        return list;
    }

    public List<E> getList() {
        return list;
    }

    public int getTotalPages() {
        return totalPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
