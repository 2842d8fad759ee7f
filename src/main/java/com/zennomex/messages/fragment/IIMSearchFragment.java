package com.zennomex.messages.fragment;

/**
 * View contract of a paged search tab.
 */
public interface IIMSearchFragment extends ISearchPageFragment {
}
