/*
 * Holds one row of PushHelper's message table. getMessages builds it from a cursor, and
 * updateMessage writes back only readState; every other field is fixed at construction.
 */
package com.talvetor.palm.wuhantongji.dao;

/**
 * A stored push message. readState: 1 unread, 2 read.
 */
public class MessageEntity {

    private long id;
    private int type;
    private String content;
    private String url;
    /**
     * The date text as the message carried it, not the time the row was stored.
     */
    private String date;
    private int readState;

    public MessageEntity(long id, int type, String content, String url, String date, int readState) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.url = url;
        this.date = date;
        this.readState = readState;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }
}
