/*
 * Holds an update offer as parseVersionInfo fills it; versionCode is an integer, and the other
 * fields are strings that stay null when the reply omits them.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
