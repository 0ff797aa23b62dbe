/*
 * Collects the paging, department, search and ordering values of a doctor search and hands them
 * out through getters. It is a plain holder, not Serializable, unlike the reply entities.
 */
package com.talvetor.server.entity;

/**
 * The filters of a doctor search. area, contract and haoyuan are sent only when 0 or above.
 */
public class DoctorSearchParamEntity {
    private int pageNo;
    private int pageSize;
    private String deptId;
    /**
     * searchType and orderType start at 0 until their setters run.
     */
    private int searchType;
    private int orderType;
    private String query;
    private String doctor;
    private String hospital;
    /**
     * The -1 start values sit below the 0-or-above threshold, so these three filters are left out
     * until a value of 0 or more is stored.
     */
    private int area = -1;
    private int contract = -1;
    private int haoyuan = -1;
    private String committee;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Returns the id stored by setDeptId; the getter's name differs from the field's.
     */
    public String getDepartment() {
        return deptId;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getQuery() {
        return query;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getHospital() {
        return hospital;
    }

    public int getArea() {
        return area;
    }

    public int getContract() {
        return contract;
    }

    public int getHaoyuan() {
        return haoyuan;
    }

    public String getCommittee() {
        return committee;
    }
}
