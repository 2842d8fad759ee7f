/*
 * Tags each search result row with an int kind and holds the one payload that kind uses. The
 * static factories are the only way to build a row, so each row gets its kind and its matching
 * field together. Getters for the other kinds return null, so readers should switch on getType
 * before picking a getter.
 */
package com.zennomex.baselibrary.bean;

/**
 * One row of the search result list: a divider (0), a section title (1), a contact (2), a group
 * (3), a chat history hit (4) or a channel (5).
 */
public class SearchModel {
    /**
     * The kind codes are 0 to 5, as listed above. A divider carries no payload at all.
     */
    private int type;
    private String title;
    private ContactSearch.Employee employee;
    private GroupSearch groupSearch;
    private MsgSearch msgSearch;
    private MsgGroupInfo msgGroupInfo;

    /**
     * Private, so rows come only from the factories, which set type and payload as a pair.
     */
    private SearchModel(int type) {
        this.type = type;
    }

    public static SearchModel createDivider() {
        return new SearchModel(0);
    }

    public static SearchModel createTitle(String title) {
        SearchModel model = new SearchModel(1);
        model.title = title;
        return model;
    }

    public static SearchModel createEmployee(ContactSearch.Employee employee) {
        SearchModel model = new SearchModel(2);
        model.employee = employee;
        return model;
    }

    public static SearchModel createGroup(GroupSearch groupSearch) {
        SearchModel model = new SearchModel(3);
        model.groupSearch = groupSearch;
        return model;
    }

    public static SearchModel createMsgs(MsgSearch msgSearch) {
        SearchModel model = new SearchModel(4);
        model.msgSearch = msgSearch;
        return model;
    }

    public static SearchModel createChannel(MsgGroupInfo msgGroupInfo) {
        SearchModel model = new SearchModel(5);
        model.msgGroupInfo = msgGroupInfo;
        return model;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public ContactSearch.Employee getEmployee() {
        return employee;
    }

    public GroupSearch getGroupSearch() {
        return groupSearch;
    }

    public MsgSearch getMsgSearch() {
        return msgSearch;
    }

    public MsgGroupInfo getMsgGroupInfo() {
        return msgGroupInfo;
    }
}
