/*
 * Serializable bundle that groups three lists: One001hh007Entity items, home page id and praise
 * pairs, and thing id and praise pairs. Each list is null until it is set. The setters keep the
 * caller's list object itself, so later changes to that list show through the getters.
 */
package one.hh.oneclient.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class One003hh004Entity implements Serializable{

    private static final long serialVersionUID = -6753933944070480212L;

    private ArrayList<One001hh007Entity> lstConList;
    private ArrayList<One003hh002Entity> lstHpList;
    private ArrayList<One003hh003Entity> lstThingList;

    public ArrayList<One001hh007Entity> getLstConList() {
        return lstConList;
    }

    public void setLstConList(ArrayList<One001hh007Entity> lstConList) {
        this.lstConList = lstConList;
    }

    public ArrayList<One003hh002Entity> getLstHpList() {
        return lstHpList;
    }

    public void setLstHpList(ArrayList<One003hh002Entity> lstHpList) {
        this.lstHpList = lstHpList;
    }

    public ArrayList<One003hh003Entity> getLstThingList() {
        return lstThingList;
    }

    public void setLstThingList(ArrayList<One003hh003Entity> lstThingList) {
        this.lstThingList = lstThingList;
    }
}
