/*
 * Serializable holder of one listed app's id, title, description, icon URL, app URI, web URL and
 * store name, filled through setters.
 */
package com.LorneTia.Beans;

import java.io.Serializable;

/**
 * An entry of the more-apps list.
 */
public class MoreAppInfoBean implements Serializable {
    /**
     * id and appStoreName have setters but no getters here, so only title, description, icon URL,
     * app URI and web URL can be read back.
     */
    private int id;
    private String title;
    private String description;
    private String appIconURL;
    private String app_URI;
    private String http_Url;
    private String appStoreName;

    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAppIconURL() { return appIconURL; }
    public void setAppIconURL(String appIconURL) { this.appIconURL = appIconURL; }
    public String getApp_URI() { return app_URI; }
    public void setApp_URI(String app_URI) { this.app_URI = app_URI; }
    public String getHttp_Url() { return http_Url; }
    public void setHttp_Url(String http_Url) { this.http_Url = http_Url; }
    public void setAppStoreName(String appStoreName) { this.appStoreName = appStoreName; }
}
