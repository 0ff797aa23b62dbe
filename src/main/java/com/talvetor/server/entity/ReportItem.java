/*
 * Holds one queue row as parseDoctorPage fills it from a page's list. Every field, the sequence
 * numbers and the waiting count included, is a string, so comparing positions needs parsing first;
 * an absent key leaves that getter returning null.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * One row of the clinic waiting queue.
 */
public class ReportItem implements Serializable {
    private String name;
    private String mySeq;
    private String predictTime;
    private String waitingNum;
    private String waitingRoomAddr;
    private String deptName;
    private String doctorName;
    private String currentSeq;

    public String getName() {
        return name;
    }

    public String getMySeq() {
        return mySeq;
    }

    public String getPredictTime() {
        return predictTime;
    }

    public String getWaitingNum() {
        return waitingNum;
    }

    public String getWaitingRoomAddr() {
        return waitingRoomAddr;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getCurrentSeq() {
        return currentSeq;
    }
}
