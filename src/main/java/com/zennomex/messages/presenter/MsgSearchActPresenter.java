package com.zennomex.messages.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.messages.activity.IMsgSearchActivity;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Keeps the search history of the older search screen in preferences, newest first, at most ten
 * keys without repeats.
 */
public class MsgSearchActPresenter extends BasePresenter<IMsgSearchActivity> {
    private static final String KEY_HISTORY = "msg_search_history";
    private static final int MAX_HISTORY = 10;

    public Collection<String> getHistorySearch() {
        String json = SPConfig.getString(KEY_HISTORY, "");
        if (StringUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * Puts the key at the front of the shown tags and stores them.
     */
    public void putHistorySearch(ArrayList<String> tags, String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        tags.remove(key);
        tags.add(0, key);
        while (tags.size() > MAX_HISTORY) {
            tags.remove(tags.size() - 1);
        }
        SPConfig.putString(KEY_HISTORY, new Gson().toJson(tags));
    }

    public void clearHistorySearch(ArrayList<String> tags) {
        SPConfig.removeKey(KEY_HISTORY);
    }
}
