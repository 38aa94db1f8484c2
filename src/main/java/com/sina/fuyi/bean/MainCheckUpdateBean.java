/*
 * Result of the version check. latest tells whether the installed build is current; desc, url and
 * version describe the build on offer.
 */
package com.sina.fuyi.bean;

public class MainCheckUpdateBean {

    private String desc;
    private boolean latest;
    private String url;
    private String version;

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    /**
     * A boolean field with the getter isLatest() and setter setLatest().
     */
    public boolean isLatest() {
        return latest;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLatest(boolean latest) {
        this.latest = latest;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
