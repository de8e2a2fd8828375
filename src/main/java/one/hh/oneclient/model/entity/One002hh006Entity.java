/*
 * Serializable value object holding three Strings, which the field comments describe as an author,
 * a month and a title; it has no logic, and each setter stores the given reference unchanged, null
 * included.
 */
package one.hh.oneclient.model.entity;

import java.io.Serializable;

public class One002hh006Entity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 作者
     */
    private String strA;

    /**
     * 月份
     */
    private String strM;

    /**
     * 标题
     */
    private String strT;

    public String getStrA() {
        return strA;
    }
    public void setStrA(String strA) {
        this.strA = strA;
    }
    public String getStrM() {
        return strM;
    }
    public void setStrM(String strM) {
        this.strM = strM;
    }
    public String getStrT() {
        return strT;
    }
    public void setStrT(String strT) {
        this.strT = strT;
    }

}
