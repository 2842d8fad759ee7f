package com.zennomex.baselibrary.bean;

import java.util.List;

/**
 * One page of a paged listing: the rows of the page and the page's number (from 0).
 */
public class BaseResponseDTO<T> {
    private List<T> content;
    private Integer number;

    public List<T> getContent() {
        return content;
    }

    public Integer getNumber() {
        return number;
    }
}
