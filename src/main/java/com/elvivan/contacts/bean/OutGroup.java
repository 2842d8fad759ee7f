package com.elvivan.contacts.bean;

import com.zennomex.baselibrary.bean.PersonInfo;

import java.util.ArrayList;

/**
 * One page of the people of an external company.
 */
public class OutGroup {
    private ArrayList<PersonInfo> content;

    public ArrayList<PersonInfo> getContent() {
        return content;
    }

    public void setContent(ArrayList<PersonInfo> content) {
        this.content = content;
    }
}
