package com.elvivan.search.bean;

import java.util.ArrayList;

/**
 * One page of the people of an external company, as picked in the contact picker.
 */
public class OutGroup {
    private ArrayList<OutChildUnit> content;

    public ArrayList<OutChildUnit> getContent() {
        return content;
    }

    public void setContent(ArrayList<OutChildUnit> content) {
        this.content = content;
    }
}
