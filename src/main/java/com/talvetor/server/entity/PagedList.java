/*
 * Holds one page's items and the total count, with no page count, unlike PageEntity.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.List;

public class PagedList<E> implements Serializable {
    public List<E> list;
    public int totalCount;

    public PagedList(List<E> list, int totalCount) {
        this.list = list;
        this.totalCount = totalCount;
    }
}
