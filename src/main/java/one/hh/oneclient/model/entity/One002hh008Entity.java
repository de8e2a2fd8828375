/*
 * Serializable carrier for one question record and its answer data: twelve String fields, each
 * with a plain getter and setter and no validation or derived values. Identifiers, times and the
 * flag are all kept as text, so any numeric, date or true/false handling has to happen outside
 * this class.
 */
package one.hh.oneclient.model.entity;

import java.io.Serializable;

public class One002hh008Entity implements Serializable{

    private static final long serialVersionUID = 1L;

    /** 检测是否有问题标记 */
    private String queAnswerFlg;

    /** 问题ID */
    private String questionId;

    /** 回答ID */
    private String strAnswerId;

    /** 问题标题 */
    private String question_title;

    /** 问题产生时间 */
    private String question_makettime;

    /** 问题更新时间 */
    private String strQup;

    /**
     * Like every other field here, this is a String with no default value, so it stays null until
     * its setter is called.
     */
    private String strCnt;

    /**
     * These five fields are plain String slots; their getters and setters only store and return
     * the value, so their meaning comes entirely from the code that fills them.
     */
    private String strD;
    private String strPn;
    private String strUi;
    private String strUn;
    private String strWu;

    public String getStrWu() {
        return strWu;
    }

    public void setStrWu(String strWu) {
        this.strWu = strWu;
    }
    public String getStrUi() {
        return strUi;
    }
    public void setStrUi(String strUi) {
        this.strUi = strUi;
    }
    public String getStrUn() {
        return strUn;
    }
    public void setStrUn(String strUn) {
        this.strUn = strUn;
    }
    public String getStrCnt() {
        return strCnt;
    }
    public void setStrCnt(String strCnt) {
        this.strCnt = strCnt;
    }
    public String getStrD() {
        return strD;
    }
    public void setStrD(String strD) {
        this.strD = strD;
    }
    public String getStrPn() {
        return strPn;
    }
    public void setStrPn(String strPn) {
        this.strPn = strPn;
    }
    public String getQueAnswerFlg() {
        return queAnswerFlg;
    }
    public void setQueAnswerFlg(String queAnswerFlg) {
        this.queAnswerFlg = queAnswerFlg;
    }
    public String getQuestionId() {
        return questionId;
    }
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
    public String getStrAnswerId() {
        return strAnswerId;
    }
    public void setStrAnswerId(String strAnswerId) {
        this.strAnswerId = strAnswerId;
    }
    /**
     * The underscore names produce the bean properties question_title and question_makettime
     * rather than camel-case ones, so any mapping by property name has to use these exact
     * spellings.
     */
    public String getQuestion_title() {
        return question_title;
    }
    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }
    public String getQuestion_makettime() {
        return question_makettime;
    }
    public void setQuestion_makettime(String question_makettime) {
        this.question_makettime = question_makettime;
    }
    public String getStrQup() {
        return strQup;
    }
    public void setStrQup(String strQup) {
        this.strQup = strQup;
    }
}
