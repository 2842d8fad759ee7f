package com.elvivan.search.bean;

import com.zennomex.baselibrary.bean.PersonInfo;

import java.util.ArrayList;

/**
 * One page of people found by name.
 */
public class SearchContacts {
    private ArrayList<PersonInfo> content;
    private int size;
    private boolean empty;

    public ArrayList<PersonInfo> getContent() {
        return content;
    }

    public void setContent(ArrayList<PersonInfo> content) {
        this.content = content;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    @Override
    public String toString() {
        return "SearchContacts{content=" + content + ", size=" + size + ", empty=" + empty + "}";
    }
}
