/*
 * Runs one search term against four sources at once, contacts, IM groups, IM message history and
 * subscribed channels, each kept to at most three results, and merges them into a single sectioned
 * list for the view. searchAll clears the section lists, records the term in currentKey and starts
 * the four requests on the io scheduler with replies delivered on the Android main thread. Each
 * success or error callback first drops replies for a term other than currentKey, then refills its
 * own section and rebuilds the whole list, so the view receives an updated list after every reply
 * rather than once at the end.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.bean.ContactSearch;
import com.zennomex.baselibrary.bean.GroupSearch;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.MsgSearch;
import com.zennomex.baselibrary.bean.SearchModel;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.im.HandIM;
import com.zennomex.messages.R;
import com.zennomex.messages.fragment.IAllSearchFragment;
import com.zennomex.messages.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class AllSearchFragPresenter extends BasePresenter<IAllSearchFragment> {

    /**
     * Term of the latest searchAll call; callbacks compare their captured term with it to ignore
     * replies from earlier searches.
     */
    private String currentKey;
    /**
     * Reused output list: onResult clears and refills it and hands this same instance to the view
     * each time.
     */
    private ArrayList<SearchModel> searchModels = new ArrayList<>();
    private ArrayList<ContactSearch.Employee> employees = new ArrayList<>();
    private ArrayList<GroupSearch> groups = new ArrayList<>();
    private ArrayList<MsgSearch> imMsgs = new ArrayList<>();
    private ArrayList<MsgGroupInfo> channels = new ArrayList<>();

    private ApiService apiService;
    private com.zennomex.baselibrary.net.ApiService contactApiService;

    public AllSearchFragPresenter() {
        apiService = RetrofitClient.getInstance().getService(ApiService.class);
        contactApiService = RetrofitClient.getInstance().getService(com.zennomex.baselibrary.net.ApiService.class);
    }

    public void searchAll(String key) {
        reset();
        // Set before any request starts so every callback of this search matches it; the contact
        // search then picks the multi-tenant or organization variant by Constants.MULTI_TENANT,
        // asking for page 0 with size 3.
        currentKey = key;
        (Constants.MULTI_TENANT ? contactApiService.searchContact(key, 0, 3, null)
                : contactApiService.searchContactOrg(key, 0, 3, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(search -> onContactSearch(search, key), e -> onContactError(e, key));
        apiService.searchGroup(key, 0, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onGroupSearch(s, key), e -> onGroupSearchError(e, key));
        // Each call captures key in its lambdas, and that captured value is what the callbacks
        // compare against currentKey.
        apiService.searchMsg(key, 0, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onMsgSearch(s, key), e -> onMsgSearchError(e, key));
        // Channel search reuses the subscribed-channel listing with the term as its param; the
        // reply is a map from a key to channel lists and is cut to three entries locally.
        apiService.getSubscribedChannel(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onChannelSearch(s, key), e -> onChannelSearchError(e, key));
    }

    /**
     * Empties only the four sections; searchModels is left for onResult to clear, so the view
     * keeps its last list until the first reply for the new term.
     */
    private void reset() {
        employees.clear();
        groups.clear();
        imMsgs.clear();
        channels.clear();
    }

    /**
     * A reply whose term no longer matches currentKey is dropped without touching the lists.
     */
    private void onContactSearch(ContactSearch<ContactSearch.Employee> search, String key) {
        if (!currentKey.equals(key)) {
            return;
        }
        employees.clear();
        employees.addAll(search.getContent());
        onResult(key);
    }

    /**
     * A failure renders the search with an empty contact section, so the other sections still
     * show.
     */
    private void onContactError(Throwable e, String key) {
        if (!currentKey.equals(key)) {
            return;
        }
        employees.clear();
        onResult(key);
    }

    private void onGroupSearch(ArrayList<GroupSearch> s, String key) {
        if (!currentKey.equals(key)) {
            return;
        }
        groups.clear();
        groups.addAll(s);
        onResult(key);
    }

    private void onGroupSearchError(Throwable e, String key) {
        if (!currentKey.equals(key)) {
            return;
        }
        groups.clear();
        onResult(key);
    }

    private void onMsgSearch(ArrayList<MsgSearch> s, String key) {
        if (!currentKey.equals(key)) {
            return;
        }
        imMsgs.clear();
        imMsgs.addAll(s);
        onResult(key);
    }

    private void onMsgSearchError(Throwable e, String key) {
        if (!currentKey.equals(key)) {
            return;
        }
        imMsgs.clear();
        onResult(key);
    }

    /**
     * Flattens the map in its key order, which a LinkedHashMap keeps as decoded, and stops after
     * three channels in total across all keys.
     */
    private void onChannelSearch(LinkedHashMap<String, ArrayList<MsgGroupInfo>> list, String key) {
        if (!currentKey.equals(key)) {
            return;
        }

        channels.clear();

        Set<String> keys = list.keySet();
        // Worked example: keys A with [a1, a2] and B with [b1, b2] give a1 (i=1), a2 (i=2), then
        // b1 (i=3), which ends the inner loop, and the outer check stops before any further key.
        int i = 0;
        for (String k : keys) {
            //最多取3条
            if (i >= 3) {
                break;
            }
            ArrayList<MsgGroupInfo> v = list.get(k);
            for (MsgGroupInfo groupInfo : v) {
                i++;
                channels.add(groupInfo);
                // Stops within a key once the total reaches three; the check at the top of the
                // outer loop then ends the walk.
                if (i==3){
                    break;
                }
            }
        }

        onResult(key);

    }

    private void onChannelSearchError(Throwable e, String key) {
        if (!currentKey.equals(key)) {
            return;
        }
        channels.clear();
        onResult(key);
    }

    /**
     * Rebuilds the list from scratch in fixed order, contacts, groups, history, channels, giving
     * each non-empty section a divider and a localized title before its items; empty sections add
     * nothing.
     */
    private void onResult(String key) {
        searchModels.clear();
        if (employees != null && employees.size() > 0) {
            searchModels.add(SearchModel.createDivider());
            searchModels.add(SearchModel.createTitle(HandIM.getString(R.string.base_contact)));
            for (ContactSearch.Employee employee : employees) {
                SearchModel model = SearchModel.createEmployee(employee);
                searchModels.add(model);
            }
        }
        if (groups != null && groups.size() > 0) {
            searchModels.add(SearchModel.createDivider());
            searchModels.add(SearchModel.createTitle(HandIM.getString(R.string.base_group)));
            for (GroupSearch group : groups) {
                SearchModel model = SearchModel.createGroup(group);
                searchModels.add(model);
            }
        }
        if (imMsgs != null && imMsgs.size() > 0) {
            searchModels.add(SearchModel.createDivider());
            searchModels.add(SearchModel.createTitle(HandIM.getString(R.string.base_conversation_history)));
            for (MsgSearch msgSearch : imMsgs) {
                SearchModel model = SearchModel.createMsgs(msgSearch);
                searchModels.add(model);
            }
        }
        if (channels != null && channels.size() > 0) {
            searchModels.add(SearchModel.createDivider());
            searchModels.add(SearchModel.createTitle(HandIM.getString(R.string.base_ent_channel)));
            for (MsgGroupInfo channelDTO : channels) {
                SearchModel model = SearchModel.createChannel(channelDTO);
                searchModels.add(model);
            }
        }
        // Called once per reply, so one search produces up to four view updates.
        getView().onSearchResult(searchModels, key);
    }
}
