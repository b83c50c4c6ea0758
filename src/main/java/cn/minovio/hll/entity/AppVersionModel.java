/*
 * Serializable record describing an app version: type, version number, contents text, a download
 * URI and two boolean flags. Every accessor reads or writes its field directly, with no checks, so
 * null Strings pass through unchanged.
 */
package cn.minovio.hll.entity;

import java.io.Serializable;

public class AppVersionModel implements Serializable {

    /**
     * The field is named isForced, but its accessors are isForced() and setForced(), so JavaBeans
     * naming sees this pair as a property called forced.
     */
    private boolean isForced;
    private boolean hashUpdate;
    private String appType;
    private String versionNo;
    private String contents;
    private String downLoadUri;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getDownLoadUri() {
        return downLoadUri;
    }

    public void setDownLoadUri(String downLoadUri) {
        this.downLoadUri = downLoadUri;
    }

    public boolean isForced() {
        return isForced;
    }

    /**
     * Assigns the field without this, which works because the parameter is forced and the field is
     * isForced.
     */
    public void setForced(boolean forced) {
        isForced = forced;
    }

    public boolean isHashUpdate() {
        return hashUpdate;
    }

    public void setHashUpdate(boolean hashUpdate) {
        this.hashUpdate = hashUpdate;
    }
}
