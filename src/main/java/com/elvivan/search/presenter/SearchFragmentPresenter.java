/*
 * Runs the search screen's lookups and hands each result to the ISearchFragment view: people,
 * departments, group chats and frequent contacts. A people search is a chain of two requests:
 * getSearchContactsData stores the keyword and organization, onSearchAccept merges the first
 * response with caller-supplied seed lists, and then starts the external request, whose handler
 * sends the combined list to the view. A group-chat search fetches the IM conversation list
 * through refreshConversationList. getMessageGroupList then keeps the groups whose locally stored
 * member names contain the keyword, and onMsgGroupResult sorts and delivers them. Network results
 * arrive on the main thread, and all failures go through error to the view.
 */
package com.elvivan.search.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TConversationInfo;
import com.zennomex.baselibrary.greendao.bean.TSrmOftenContact;
import com.zennomex.baselibrary.greendao.gen.TConversationInfoDao;
import com.zennomex.baselibrary.greendao.gen.TSrmOftenContactDao;
import com.zennomex.baselibrary.greendao.utils.SrmContactDaoUtil;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.im.HandIM;
import com.zennomex.im.ResultCallback;
import com.zennomex.im.model.ConversationInfo;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.messages.utils.Utils;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.bean.SearchDepartments;
import com.elvivan.search.fragment.ISearchFragment;
import com.elvivan.search.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class SearchFragmentPresenter extends BasePresenter<ISearchFragment> {

    private String TAG = "ContactsFragmentPresenter";

    /**
     * Results of the first search merged with the inner seed list (innerPersons) and of the
     * external search (outPersons). Both are rebuilt on each response.
     */
    private ArrayList<PersonInfo> innerPersons = new ArrayList<>();
    private ArrayList<PersonInfo> outPersons = new ArrayList<>();

    /**
     * Copies of the caller's seed lists, taken when the search starts and read again when the
     * first response arrives.
     */
    private ArrayList<PersonInfo> tmpInnerPersons = new ArrayList<>();
    private ArrayList<PersonInfo> tmpOutPersons = new ArrayList<>();

    /**
     * Combined list handed to the view. The same object is cleared and refilled on every external
     * response, so a view that keeps it sees later contents.
     */
    private ArrayList<PersonInfo> res = new ArrayList<>();

    /**
     * Saved by getSearchContactsData so that onSearchAccept can issue the second request with the
     * same keyword and organization.
     */
    private String key = "";
    private String organizationId = "";

    /**
     * List returned by getOftenContacts. It is cleared at the start of each call, so a list
     * returned earlier is emptied and refilled.
     */
    ArrayList<PersonInfo> personInfostmp = new ArrayList<>();

    /**
     * Latest IM conversations, converted to MsgGroupInfo. This is the input that
     * getMessageGroupList filters.
     */
    private List<MsgGroupInfo> imMsgGroupInfos = new ArrayList<>();

    /**
     * Groups that matched the last filter. getMessageGroupList refills it and onMsgGroupResult
     * reads it.
     */
    private List<MsgGroupInfo> imMsgGroupInfosRes = new ArrayList<>();

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    private TConversationInfoDao mConversationInfoDao = GreenDaoManager.getInstance().getDaoSession().getTConversationInfoDao();

    private SRMUserInfo userInfo;

    /**
     * Field initializers run before the constructor body, so gson is already set here even though
     * it is declared further down. If the preference is missing or empty, userInfo stays null
     * until setUserInfo is called.
     */
    public SearchFragmentPresenter(){
        String userInfoStr = SPConfig.getString("srm_user_info", null);
        if (!StringUtils.isEmpty(userInfoStr)) {
            userInfo = gson.fromJson(userInfoStr, SRMUserInfo.class);
        }
    }

    public SRMUserInfo getUserInfo(){
        return userInfo;
    }

    public void setUserInfo(SRMUserInfo userInfo){
        this.userInfo = userInfo;
    }

    Gson gson = new Gson();

    /**
     * 获取联系人
     */
    public void getSearchContactsData(String keyword, String organizationId, int page, int size, ArrayList<PersonInfo> tmpInnerPersons, ArrayList<PersonInfo> tmpOutPersons) {

        // Clearing first stops seeds from an earlier search from carrying into this one.
        this.tmpInnerPersons.clear();
        this.tmpOutPersons.clear();

        if (tmpInnerPersons.size() > 0) {
            this.tmpInnerPersons.addAll(tmpInnerPersons);
        }
        if (tmpOutPersons.size() > 0) {
            this.tmpOutPersons.addAll(tmpOutPersons);
        }

        key = keyword;
        this.organizationId = organizationId;

        // organizationId is passed as both the first and the third argument. A failure here ends
        // the chain in error, and the view gets no contact list.
        apiService.getSearchContactsData(organizationId, keyword, organizationId, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchAccept, this::error);
    }

    private void onSearchAccept(SearchContacts contacts) {
        // Rebuilt from the seeds on every response, and contains relies on PersonInfo equality.
        // Example: seeds [A] and a response [A, B, B] give [A, B].
        innerPersons.clear();
        outPersons.clear();

        if (tmpInnerPersons.size() > 0) {
            innerPersons.addAll(tmpInnerPersons);
        }
        if (tmpOutPersons.size() > 0) {
            outPersons.addAll(tmpOutPersons);
        }

        if (contacts != null) {

            Log.i(TAG, contacts.toString());

            if (contacts.getContent() != null) {
                for (int i = 0; i < contacts.getContent().size(); i++) {
                    if (!innerPersons.contains(contacts.getContent().get(i))) {
                        innerPersons.add(contacts.getContent().get(i));
                    }
                }
            }
        }
        // The second request starts only after the first has answered, and it uses the stored
        // fields rather than method parameters. Inner results are therefore always in place before
        // the external handler runs.
        getSearchOutContactsData(key , organizationId);
    }

    /***
     *
     * 获取搜索的外部联系人数据
     */
    public void getSearchOutContactsData(String keyword, String tenantId) {
        apiService.getSearchOutContactsDataNew(tenantId, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchOutAcceptNew, this::error);
    }

    private void onSearchOutAcceptNew(List<PersonInfo> list) {
        // The external list comes from this response alone, with duplicates dropped the same way
        // as the inner list.
        outPersons.clear();

        if (list != null) {
            Log.i(TAG, list.toString());
            for (int i = 0; i < list.size(); i++) {
                if (!outPersons.contains(list.get(i))) {
                    outPersons.add(list.get(i));
                }
            }
        }
        else{
            Log.i(TAG, "无数据");
        }

        // Inner people come first, then external ones.
        res.clear();
        res.addAll(innerPersons);
        res.addAll(outPersons);

        getView().getContacts(res, innerPersons, outPersons);
    }

    private void onSearchOutAccept(SearchContacts contacts) {

        outPersons.clear();

        if (contacts != null) {
            Log.i(TAG, contacts.toString());
            if (contacts.getContent() != null) {
                for (int i = 0; i < contacts.getContent().size(); i++) {
                    if (!outPersons.contains(contacts.getContent().get(i))) {
                        outPersons.add(contacts.getContent().get(i));
                    }
                }
            }
        }
        else{
            Log.i(TAG, "无数据");
        }

        res.clear();
        res.addAll(innerPersons);
        res.addAll(outPersons);

        getView().getContacts(res, innerPersons, outPersons);
    }

    private void error(Throwable t) {
        // The view receives the second element of the array that getError returns.
        String error[] = getError(t);
        getView().error(error[1]);
    }

    /**
     * 获取部门
     */
    public void getSearchDepartmentData(String keyword, String tenantId, int page, int size) {
        apiService.getSearchDepartmentData(tenantId, keyword, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDepartmentAccept, this::error);
    }

    private void onDepartmentAccept(SearchDepartments departments) {
        // A null body sends nothing to the view. A failed body sends its message instead of
        // departments.
        if (departments != null) {
            if (!departments.isFailed()) {
                getView().getDepartment(departments);
            } else {
                getView().error(departments.getMessage());
            }
        }
    }

    /**
     * 刷新列表
     */
    public void refreshConversationList(final String key) {
        // On success the list is filtered by key. On error no filter runs, and the view is sent
        // whatever imMsgGroupInfosRes already holds, because nothing resets it on this path.
        HandIM.getConversationList(new ResultCallback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(int i, List<ConversationInfo> listObtainResult) {
                onIMConversations(listObtainResult,key);
            }

            @Override
            public void onError(int i, String s) {
                onMsgGroupResult();
            }
        });
    }

    private void onIMConversations(List<ConversationInfo> result, String key) {

        imMsgGroupInfos = Utils.conversationInfos2MsgGroupInfos(result);

        getMessageGroupList(key);
    }

    private void onMsgGroupResult() {
        // Sorting a copy leaves the stored field's order untouched. A MsgGroupInfo instance is
        // passed as the Comparator.
        if (imMsgGroupInfosRes!=null){

            ArrayList<MsgGroupInfo> msgGroupInfos = new ArrayList<>();
            msgGroupInfos.addAll(imMsgGroupInfosRes);

            Log.d(TAG,"排序前："+msgGroupInfos);
            Collections.sort(msgGroupInfos,new MsgGroupInfo());
            Log.d(TAG,"排序后："+msgGroupInfos);

            getView().onMessageGroupList(msgGroupInfos);
        }
    }

    /**
     * 获取聊天列表
     */
    public void getMessageGroupList(String key) {

        // Only local conversations of type 2 are searched, and their member lists supply the
        // names.
        List<TConversationInfo> tConversationInfos = mConversationInfoDao.queryBuilder().where(TConversationInfoDao.Properties.ConversationType.eq(2)).list();

        imMsgGroupInfosRes.clear();

        LinkedHashMap<String, ArrayList<IMGroupInfo.User>> userInfo = new LinkedHashMap<String, ArrayList<IMGroupInfo.User>>();
        if (tConversationInfos != null && tConversationInfos.size() > 0) {
            // For each IM group whose description is "2", the loop looks for a local conversation
            // with the same target id whose member names contain key. The break adds each group at
            // most once. Cost grows as groups × local conversations.
            for (int i = 0; i < imMsgGroupInfos.size(); i++) {

                for (int j = 0; j < tConversationInfos.size(); j++) {
                    if (imMsgGroupInfos.get(i).getGroupDescription().equals("2")) {

                        String content = tConversationInfos.get(j).getMemberList();
                        Log.i("content", String.valueOf(content));
                        // The map is cleared before each conversation. A conversation with an
                        // empty memberList therefore yields an empty name, not the previous
                        // conversation's members. An empty name matches only an empty key.
                        userInfo.clear();
                        if (!StringUtils.isEmpty(content)){
                            Type type = new TypeToken<LinkedHashMap<String, ArrayList<IMGroupInfo.User>>>() {
                            }.getType();
                            userInfo.clear();
                            userInfo = gson.fromJson(content, type);
                        }

                        String name = getName(userInfo);

                        // Names are joined with "|", so members Ann and Bob give "Ann|Bob|". Key
                        // "Bob" matches, and so does "nn|B", which spans two names. An empty key
                        // matches every group whose id matches.
                        if (name.contains(key) && imMsgGroupInfos.get(i).getGroupId().equals(tConversationInfos.get(j).getTargetId())) {
                            imMsgGroupInfosRes.add(imMsgGroupInfos.get(i));
                            break;
                        }
                    }
                }
            }
        }

        onMsgGroupResult();
    }

    /**
     * Appends each user's realName followed by "|", for all users in all lists, in the map's
     * insertion order.
     */
    private String getName(LinkedHashMap<String, ArrayList<IMGroupInfo.User>> userInfo) {

        String name = "";
        Set set = userInfo.keySet();
        for (Object key : set) {
            for (IMGroupInfo.User user : userInfo.get(key)) {
                name = name + user.getRealName() + "|";
            }
        }
        return name;
    }

    public ArrayList<PersonInfo> getOftenContacts(TSrmOftenContactDao contactDao) {

        personInfostmp.clear();

        List<TSrmOftenContact> contacts = SrmContactDaoUtil.query(null, 0);

        if (contacts != null && contacts.size() > 0) {

            for (TSrmOftenContact contact : contacts) {

                PersonInfo personInfo = SrmContactDaoUtil.convertTSrmOftenContact2PersonInfo(contact);

                // Only contacts with a non-empty userId, tenantId and realName are returned.
                if (!TextUtils.isEmpty(personInfo.getUserId()) && !TextUtils.isEmpty(personInfo.getTenantId())
                        && !TextUtils.isEmpty(personInfo.getRealName())) {

                    personInfostmp.add(personInfo);
                }
            }
        }

        return personInfostmp;
    }
}
