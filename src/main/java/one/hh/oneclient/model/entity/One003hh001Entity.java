/*
 * Serializable record that ties a Sina user, given by uid, nickname and photo URL, to a separate
 * user id issued by the application's own server. All four values are Strings stored exactly as
 * given.
 */
package one.hh.oneclient.model.entity;

import java.io.Serializable;

public class One003hh001Entity implements Serializable{

    private static final long serialVersionUID = 1L;

    /** 新浪用户ID */
    private String strSinaUid;

    //新浪用户昵称
    private String strUserName;

    //新浪用户图像URL
    private String strUserPhotoUrl;

    /** 服务器用户id */
    private String strServiceId;



    /**
     * The Sina uid and the server id are independent fields; nothing here derives one from the
     * other, so each must be set explicitly.
     */
    public String getStrSinaUid() {
        return strSinaUid;
    }
    public void setStrSinaUid(String strSinaUid) {
        this.strSinaUid = strSinaUid;
    }
    public String getStrServiceId() {
        return strServiceId;
    }
    public void setStrServiceId(String strServiceId) {
        this.strServiceId = strServiceId;
    }

    public String getStrUserPhotoUrl() {
        return strUserPhotoUrl;
    }

    public void setStrUserPhotoUrl(String strUserPhotoUrl) {
        this.strUserPhotoUrl = strUserPhotoUrl;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }
}
