/*
 * Serializable pair of a home page id and its praise count. Both are stored as given Strings, so a
 * caller that needs the count as a number must parse it and handle null or non-numeric text.
 */
package one.hh.oneclient.model.entity;

import java.io.Serializable;

public class One003hh002Entity implements Serializable {

    private static final long serialVersionUID = -6753933944070480212L;

    private String strHomePageId;
    private String strPraiseNumber;

    public String getStrHomePageId() {
        return strHomePageId;
    }

    public void setStrHomePageId(String strHomePageId) {
        this.strHomePageId = strHomePageId;
    }

    public String getStrPraiseNumber() {
        return strPraiseNumber;
    }

    public void setStrPraiseNumber(String strPraiseNumber) {
        this.strPraiseNumber = strPraiseNumber;
    }
}
