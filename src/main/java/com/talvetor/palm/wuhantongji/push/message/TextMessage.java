/*
 * Keeps the text handed to parseContext and returns it from getSummary, which PushHelper stores as
 * a row's content. It is null until parseContext has run.
 */
package com.talvetor.palm.wuhantongji.push.message;

/**
 * The push message the hospital sends, as a chat message or a notice: its module is its type
 * number (4 and 5 link to a web page), media the page's link and context the text shown.
 */
public class TextMessage extends AbsInstantMessage {

    private static final long serialVersionUID = 1L;
    private String text;

    @Override
    protected void parseContext(String message) {
        this.text = message;
    }

    @Override
    public String getSummary() {
        return text;
    }
}
