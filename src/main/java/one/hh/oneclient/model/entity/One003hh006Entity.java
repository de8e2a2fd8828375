/*
 * Holds six independent String values with plain accessors; no field is chosen or derived here, so
 * choosing among them is left to the code that reads the object.
 */
package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * ad实体类，继承自Serializable，因此传输中均使用此类的实体来做，界面展示时根据具体情况分别取用
 *
 */
public class One003hh006Entity implements Serializable {

    private static final long serialVersionUID = -6753933944070480212L;
    private String sIPad;
    private String sMini;
    private String strAd800480url;
    private String strI4;
    private String strI5;
    private String strI6;


    /**
     * The getter names getsIPad and getsMini keep the lowercase s, so JavaBeans introspection
     * reports the properties sIPad and sMini, matching the fields; renaming them to getSIPad would
     * turn the property into SIPad.
     */
    public String getsIPad() {
        return sIPad;
    }

    public void setsIPad(String sIPad) {
        this.sIPad = sIPad;
    }

    public String getsMini() {
        return sMini;
    }

    public void setsMini(String sMini) {
        this.sMini = sMini;
    }

    public String getStrAd800480url() {
        return strAd800480url;
    }

    public void setStrAd800480url(String strAd800480url) {
        this.strAd800480url = strAd800480url;
    }

    public String getStrI4() {
        return strI4;
    }

    public void setStrI4(String strI4) {
        this.strI4 = strI4;
    }

    public String getStrI5() {
        return strI5;
    }

    public void setStrI5(String strI5) {
        this.strI5 = strI5;
    }

    public String getStrI6() {
        return strI6;
    }

    public void setStrI6(String strI6) {
        this.strI6 = strI6;
    }

}
