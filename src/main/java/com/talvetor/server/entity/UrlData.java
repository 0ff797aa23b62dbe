/*
 * Holds the three trimmed strings UrlConfigParser reads, fixed at construction; no URL is chosen
 * here, and mode is returned as given.
 */
package com.talvetor.server.entity;

/**
 * The contents of assets/url.xml: the mode and the two server base URLs.
 */
public class UrlData {
    private String mode;
    private String debugUrl;
    private String releaseUrl;

    public UrlData(String mode, String debugUrl, String releaseUrl) {
        this.mode = mode;
        this.debugUrl = debugUrl;
        this.releaseUrl = releaseUrl;
    }

    public String getMode() {
        return mode;
    }

    public String getDebugUrl() {
        return debugUrl;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }
}
