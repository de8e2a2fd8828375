/*
 * Serializable holder for the single String strLevStatus, with a plain getter and setter; the
 * value is null until it is set.
 */
package one.hh.oneclient.model.entity;

import java.io.Serializable;

public class One002hh009Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String strLevStatus;

    public String getStrLevStatus() {
        return strLevStatus;
    }

    public void setStrLevStatus(String strLevStatus) {
        this.strLevStatus = strLevStatus;
    }
}
