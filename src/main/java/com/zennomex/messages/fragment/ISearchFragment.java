package com.zennomex.messages.fragment;

/**
 * A search tab: runs the search for the key typed in the search screen.
 */
public interface ISearchFragment {
    void search(String key);
}
