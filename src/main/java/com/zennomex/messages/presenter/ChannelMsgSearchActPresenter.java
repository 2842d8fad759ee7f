/*
 * Pages through a channel's history messages for a search screen. A search restarts at page 0, a
 * load more advances one page, and each result is tagged SEARCH or LOAD_MORE along with the key
 * that was current when the request was sent. The page number and request fields live in one
 * shared PageSearch, so init must set the group id before the first search. Each page of server
 * beans is converted to Message objects and then expanded, so that a multi-entry rich-text or link
 * message becomes one row per entry before the view receives it.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.SrmChannelMessage;
import com.zennomex.baselibrary.dto.PageSearch;
import com.zennomex.baselibrary.greendao.utils.SrmUserInfoUtil;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.messages.activity.IChannelMsgSearchActivity;
import com.zennomex.messages.net.ApiService;
import com.zennomex.messages.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChannelMsgSearchActPresenter extends BasePresenter<IChannelMsgSearchActivity> {
    /**
     * Tags passed back with each result so the view can tell a fresh search from an appended page.
     */
    public static final int SEARCH = 0;
    public static final int LOAD_MORE = 1;
    private static final String TAG = "ChannelMsgSearchActPres";
    /**
     * Page size, set once on pageSearch in the constructor.
     */
    public static final int LOAD_NUM = 15;
    /**
     * Zero-based page index, copied into pageSearch before every request.
     */
    private int page = 0;
    private String orgId = "";
    private ApiService apiService;
    private PageSearch pageSearch;
    public ChannelMsgSearchActPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        pageSearch = new PageSearch();
        pageSearch.setSize(LOAD_NUM);
        orgId = SrmUserInfoUtil.getOrganizationId();
    }

    public void init(String enterDate, String groupId) {
        pageSearch.setEnterDate(enterDate);
        pageSearch.setGroupId(groupId);
    }

    /**
     * 搜索
     * @param currentKey
     */
    public void search(String currentKey) {
        // Resets to the first page so a new key never continues an older key's paging.
        page = 0;
        pageSearch.setPage(page);
        pageSearch.setParam(currentKey);
        querySrmMessages(SEARCH);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Load-more pages go through querySrmHistoryMessage, as search does.
        page++;
        pageSearch.setPage(page);
        querySrmMessages(LOAD_MORE);
    }

    private void queryMessages(int searchType) {
        apiService.queryHistoryMessage(pageSearch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> onMessagesAccept(messages, searchType, pageSearch.getParam()),
                        throwable -> onError(throwable, pageSearch.getParam()));
    }

    private void onMessagesAccept(ArrayList<Message> messages, int searchType, String key) {
        if (messages != null){
            dealMessages(messages);
            getView().onMessages(messages, searchType, key);
        }
    }

    private void onError(Throwable throwable, String key) {
        String[] strings = getError(throwable);
        LogUtils.d(TAG, strings[1]);
        getView().onMessagesError(strings[1]);
    }

    /**
     * The message type is fixed to "NORMAL". Page and size come from pageSearch. Results are
     * tagged with the key in force when the request was sent.
     */
    private void querySrmMessages(int searchType) {
        // Key and page are captured now because both fields may change before the response
        // arrives.
        String key = pageSearch.getParam();
        int requested = page;
        apiService.querySrmHistoryMessage(orgId, pageSearch.getGroupId(), "NORMAL", pageSearch.getPage(), pageSearch.getSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> onSrmMessagesAccept(messages, searchType, key),
                        throwable -> {
                            // Rolls back only when no later request has moved page since. For
                            // example, if page 2 fails while page is still 2, it goes back to 1;
                            // if another load more has already made it 3, it is left alone. A
                            // failed search is not rolled back, since a search resets to 0 anyway.
                            if (searchType == LOAD_MORE && page == requested) {
                                page--;
                            }
                            onError(throwable, key);
                        });
    }

    private void onSrmMessagesAccept(SrmChannelMessage msg, int searchType, String key) {
        // A failed response is only logged, and the view gets no callback in that case.
        if (!msg.isFailed()){
            List<SrmChannelMessage.MessageBean> messageList = msg.getMessages();
            ArrayList<Message> messages = new ArrayList<>();
            // A null list from the server becomes an empty page rather than an error.
            if (messageList != null) {
                for (SrmChannelMessage.MessageBean message : messageList){
                    messages.add(Utils.MessageBean2Message(message));
                }
            }
            dealMessages(messages);
            getView().onMessages(messages, searchType, key);
        } else {
            LogUtils.d(TAG, msg.getMessage());
        }
    }
    /**
     * 处理多链接或者多图文
     * @param messages
     */
    private void dealMessages(ArrayList<Message> messages){
        // The size is read again on each pass because the helpers insert rows after index i; each
        // inserted row holds one entry, so it is passed over without further expansion.
        for (int i = 0; i < messages.size(); i++){
            Message msg = messages.get(i);
            // Type 3 is checked for rich-text entries and type 4 for link entries; only messages
            // with more than one entry are split.
            if (msg.getUIType() == 3){
                if(msg.getRtMsgs() != null && msg.getRtMsgs().size() > 1){
                    addToListRich(messages, msg, i+1);
                }
            }

            if (msg.getUIType() == 4){
                if(msg.getUrlMsgs() != null && msg.getUrlMsgs().size() > 1){
                    addToListUrl(messages, msg, i+1);
                }
            }
        }
    }

    /**
     * 图文
     * @param messages
     * @param msg
     * @param position
     */
    private void addToListRich(ArrayList<Message> messages, Message msg, int position){
        // Entry 0 stays on the original message, and entries 1 to n-1 each get a new message with
        // the same type code and date; for example, a message at index 2 with three entries gains
        // two rows at indexes 3 and 4.
        List<Message> items = new ArrayList<>();
        for (int j = 1; j < msg.getRtMsgs().size(); j++){
            Message info = new Message();
            info.setMessageTypeCode(msg.getMessageTypeCode());
            info.setCreationDate(msg.getCreationDate());
            ArrayList richTextMessageContentList = new ArrayList<>();
            richTextMessageContentList.add(msg.getRtMsgs().get(j));
            info.setRtMsgs(richTextMessageContentList);
            items.add(info);
        }

        // When the message is last, position equals the size and the new rows are appended at the
        // end.
        if (position >= messages.size()){
            messages.addAll(items);
        }else {
            messages.addAll(position, items);
        }
    }

    /**
     * 链接
     * @param messages
     * @param msg
     * @param position
     */
    private void addToListUrl(ArrayList<Message> messages, Message msg, int position){
        // The same split as addToListRich, applied to link entries.
        List<Message> items = new ArrayList<>();
        for (int j = 1; j < msg.getUrlMsgs().size(); j++){
            Message info = new Message();
            info.setMessageTypeCode(msg.getMessageTypeCode());
            info.setCreationDate(msg.getCreationDate());
            ArrayList urlMessageContentList = new ArrayList<>();
            urlMessageContentList.add(msg.getUrlMsgs().get(j));
            info.setUrlMsgs(urlMessageContentList);
            items.add(info);
        }

        if (position >= messages.size()){
            messages.addAll(items);
        }else {
            messages.addAll(position, items);
        }
    }

}
