/*
 * Holds one survey's title and url, read as strings from the survey list.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class SurveyListEntity implements Serializable {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
