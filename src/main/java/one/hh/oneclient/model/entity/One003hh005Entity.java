/*
 * Serializable holder of seven String fields with plain getters and setters and no other logic;
 * every field starts as null, and each setter stores the given value unchanged.
 */
package one.hh.oneclient.model.entity;

import java.io.Serializable;

public class One003hh005Entity implements Serializable {

    private static final long serialVersionUID = -6753933944070480212L;

    /**
     * The fields are independent; none is derived from or checked against another, so any mix of
     * set and unset values can occur.
     */
    private String strId;
    private String strT;
    private String strTc;
    private String strD;
    private String strSu;
    private String strBu;
    private String strCD;


    public String getStrT() {
        return strT;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public void setStrT(String strT) {
        this.strT = strT;
    }

    public String getStrTc() {
        return strTc;
    }

    public void setStrTc(String strTc) {
        this.strTc = strTc;
    }

    public String getStrD() {
        return strD;
    }

    public void setStrD(String strD) {
        this.strD = strD;
    }

    public String getStrSu() {
        return strSu;
    }

    public void setStrSu(String strSu) {
        this.strSu = strSu;
    }

    public String getStrBu() {
        return strBu;
    }

    public void setStrBu(String strBu) {
        this.strBu = strBu;
    }

    /**
     * Under JavaBeans naming, the getter getStrCD yields the property strCD, which matches the
     * field, so name-based mapping sees the same spelling.
     */
    public String getStrCD() {
        return strCD;
    }

    public void setStrCD(String strCD) {
        this.strCD = strCD;
    }
}
