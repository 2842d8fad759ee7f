package com.elvivan.search.bean;

import com.zennomex.baselibrary.dto.Response;

import java.util.ArrayList;

/**
 * One page of units found by name.
 */
public class SearchDepartments extends Response {
    private ArrayList<Department> content;
    private boolean empty;

    public ArrayList<Department> getContent() {
        return content;
    }

    public void setContent(ArrayList<Department> content) {
        this.content = content;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
