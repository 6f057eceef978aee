package com.LorneTia.Beans;

import java.io.Serializable;

/**
 * A server request kept while offline, to be sent once the network is back.
 */
public class PendingRequestBean implements Serializable {
    private String url;
    private String recieverIDJson;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getRecieverIDJson() { return recieverIDJson; }
    public void setRecieverIDJson(String recieverIDJson) { this.recieverIDJson = recieverIDJson; }
}
