/*
 * Serializable pair of a thing id and its praise count, both Strings that are set and read exactly
 * as given.
 */
package one.hh.oneclient.model.entity;

import java.io.Serializable;

public class One003hh003Entity implements Serializable{

    /**
     * The same UID value appears in other classes; serialization compares it only within one class
     * name, so these classes do not clash.
     */
    private static final long serialVersionUID = -6753933944070480212L;

    private String strThingId;
    private String strPraiseNumber;

    public String getStrThingId() {
        return strThingId;
    }

    public void setStrThingId(String strThingId) {
        this.strThingId = strThingId;
    }

    public String getStrPraiseNumber() {
        return strPraiseNumber;
    }

    public void setStrPraiseNumber(String strPraiseNumber) {
        this.strPraiseNumber = strPraiseNumber;
    }
    
}
