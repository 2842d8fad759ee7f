/*
 * Pages through a conversation's messages of one object type, links by default or the type passed
 * to the constructor, 20 per page. Before each change of year it inserts a header SearchMessage
 * whose object name is "YEAR" and whose id is the year. initUrlList resets page and lastYear and
 * loads page 0, while loadMore continues from the stored page. Because lastYear survives between
 * pages, a page that starts in the year the previous page ended in adds no header.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.im.activity.ILinkSearchActivity;
import com.zennomex.im.model.IMHistory;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A conversation's link messages (or files), newest first, with a "YEAR" row before each year.
 */
public class LinkSearchActPresenter extends BasePresenter<ILinkSearchActivity> {
    private static final int PAGE_SIZE = 20;
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    private final String objectName;
    private int page;
    private String lastYear;

    public LinkSearchActPresenter() {
        this(SearchMessage.Type.UrlMsg);
    }

    public LinkSearchActPresenter(String objectName) {
        this.objectName = objectName;
    }

    public void initUrlList(String targetId, int conversationType) {
        // Clearing lastYear makes the first message of a new list always get a header.
        page = 0;
        lastYear = null;
        loadMore(targetId, conversationType);
    }

    /**
     * The first argument of onMsgList tells whether the page arrived.
     */
    public void loadMore(String targetId, int conversationType) {
        IMHistory body = new IMHistory();
        body.setTargetId(targetId);
        body.setChannelType(conversationType == 2 ? "GROUP" : "PRIVATE");
        body.setObjectName(objectName);
        body.setPage(page);
        body.setSize(PAGE_SIZE);
        apiService.getHistories(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // page advances only on success, so a failed call is retried with the same
                    // page.
                    page++;
                    getView().onMsgList(true, withYears(list), null);
                }, e -> getView().onMsgList(false, null, getError(e)[1]));
    }

    private ArrayList<SearchMessage> withYears(ArrayList<SearchMessage> list) {
        ArrayList<SearchMessage> result = new ArrayList<>();
        // One Calendar in the default time zone is reused for every message, so the year follows
        // local time.
        Calendar calendar = Calendar.getInstance();
        for (SearchMessage message : list) {
            calendar.setTimeInMillis(message.getImTimeStamp());
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            if (!year.equals(lastYear)) {
                SearchMessage header = new SearchMessage();
                header.setObjectName("YEAR");
                header.setId(year);
                result.add(header);
                lastYear = year;
            }
            result.add(message);
        }
        return result;
    }
}
