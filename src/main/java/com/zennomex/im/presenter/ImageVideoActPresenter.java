/*
 * Each getImgList call fetches the next page of 40 picture messages, converts them into message
 * objects for the current user, and inserts a header text message whenever the month changes. page
 * and lastMonth persist between calls and nothing here resets them, so starting over needs a new
 * presenter. A page that begins in the month the previous page ended in adds no header.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.im.HIMUtils;
import com.zennomex.im.HandIM;
import com.zennomex.im.activity.IImgVideoActivity;
import com.zennomex.im.message.HTextMessage;
import com.zennomex.im.model.IMHistory;
import com.zennomex.im.model.MessageType;
import com.zennomex.im.model.SearchMessage;
import com.zennomex.im.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A conversation's pictures, newest first, page by page, with a month row (a text message holding
 * "yyyy-MM") before each month.
 */
public class ImageVideoActPresenter extends BasePresenter<IImgVideoActivity> {
    private static final int PAGE_SIZE = 40;
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    private int page;
    private String lastMonth;

    public void getImgList(String targetId, int conversationType) {
        IMHistory body = new IMHistory();
        body.setTargetId(targetId);
        // Conversation type 2 is sent as GROUP, and every other value as PRIVATE.
        body.setChannelType(conversationType == 2 ? "GROUP" : "PRIVATE");
        body.setObjectName(SearchMessage.Type.ImgMsg);
        body.setPage(page);
        body.setSize(PAGE_SIZE);
        apiService.getHistories(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // page advances only on success, so a failed page is requested again on the
                    // next call.
                    page++;
                    getView().onImgList(true, withMonths(HIMUtils.searchMessage2MessageTypes(list, HandIM.getInstance().getUserId())), null);
                }, e -> getView().onImgList(false, null, getError(e)[1]));
    }

    private ArrayList<MessageType> withMonths(ArrayList<MessageType> list) {
        // The month key uses the default locale and time zone, so a message near a month's edge
        // can fall into a different month on another device.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        ArrayList<MessageType> result = new ArrayList<>();
        for (MessageType message : list) {
            // The send time is read as milliseconds since the epoch.
            String month = format.format(new Date(message.getSendTime()));
            if (!month.equals(lastMonth)) {
                HTextMessage header = new HTextMessage();
                header.setText(month);
                // The id is derived from the month, so every header has a distinct id, and two
                // headers for the same month share one.
                header.setMessageId("month-" + month);
                result.add(header);
                lastMonth = month;
            }
            result.add(message);
        }
        return result;
    }
}
