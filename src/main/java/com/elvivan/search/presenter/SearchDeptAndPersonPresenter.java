/*
 * Runs department and person searches for an ISearchDeptAndPersonActivity view. The constructor
 * parses the saved SRM user info JSON, and setUserInfo can replace the parsed value. Each search
 * runs on the io scheduler and delivers on the main thread. Person results reach the view's
 * getContacts and department results reach getDepartment. Internal and external person searches
 * both report through getContacts, so the view gets them through the same callback.
 */
package com.elvivan.search.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.StringUtils;
import com.elvivan.search.activity.ISearchDeptAndPersonActivity;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.bean.SearchDepartments;
import com.elvivan.search.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchDeptAndPersonPresenter extends BasePresenter<ISearchDeptAndPersonActivity> {
    private String TAG = "ContactsFragmentPresenter";

    private SRMUserInfo userInfo;

    private Gson gson = new Gson();

    private ApiService apiService;

    public SearchDeptAndPersonPresenter() {
        this.apiService = RetrofitClient.getInstance().getService(ApiService.class);
        // userInfo stays null when nothing is stored under this key or the stored string is empty.
        String userInfoString = SPConfig.getString("srm_user_info", null);
        if (!StringUtils.isEmpty(userInfoString)) {
            this.userInfo = this.gson.fromJson(userInfoString, SRMUserInfo.class);
        }

    }

    public SRMUserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(SRMUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * organizationId is sent as both the first and the third argument, with the key between them.
     */
    public void getSearchContactsData(String key, String organizationId, int page, int size) {
        this.apiService.getSearchContactsData(organizationId, key, organizationId, page, size).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((contacts) -> {this.onSearchAccept(contacts);}, (err) -> {this.error(err);});
    }

    private void onSearchAccept(SearchContacts contacts) {
        if (contacts != null) {
            Log.i(this.TAG, contacts.toString());
            this.getView().getContacts(contacts);
        } else {
            Log.i(this.TAG, "无数据");
        }

    }

    /**
     * Unlike the contacts fragment presenter, nothing is logged; only element 1 of getError's
     * array reaches the view.
     */
    private void error(Throwable e) {
        String[] error = this.getError(e);
        this.getView().error(error[1]);
    }

    /**
     * Parameters are reordered for the service, with organizationId first, then key, page and
     * size.
     */
    public void getSearchDepartmentData(String key, String organizationId, int page, int size) {
        this.apiService.getSearchDepartmentData(organizationId, key, page, size).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((departments) -> {this.onDepartmentAccept(departments);}, (err) -> {this.error(err);});
    }

    /**
     * A null response is dropped without any view call; a failed one sends its own message to the
     * view's error callback.
     */
    private void onDepartmentAccept(SearchDepartments departments) {
        if (departments != null) {
            if (!departments.isFailed()) {
                this.getView().getDepartment(departments);
            } else {
                this.getView().error(departments.getMessage());
            }
        }
    }

    /**
     * page and size are not sent; this endpoint takes only companyId and key and returns a plain
     * list.
     */
    public void getSearchOutContactsData(String key, String companyId, int page, int size) {
        this.apiService.getSearchOutContactsDataNew(companyId, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((outContacts) -> {this.onSearchOutAcceptNew(outContacts);}, (err) -> {this.error(err);});
    }

    /**
     * Wraps the plain list in a SearchContacts whose size is the item count, such as 4 for four
     * people; the cast needs the list to be an ArrayList at runtime, and a null list reaches no
     * view method.
     */
    private void onSearchOutAcceptNew(List<PersonInfo> contacts){
        SearchContacts contacts1 = new SearchContacts();
        if (contacts != null) {
            Log.i(this.TAG, contacts.toString());
            contacts1.setContent((ArrayList<PersonInfo>) contacts);
            contacts1.setSize(contacts.size());
            this.getView().getContacts(contacts1);
        } else {
            Log.i(this.TAG, "无数据");
        }
    }

    /**
     * Forwards a paged SearchContacts response unchanged to getContacts.
     */
    private void onSearchOutAccept(SearchContacts contacts) {
        if (contacts != null) {
            Log.i(this.TAG, contacts.toString());
            this.getView().getContacts(contacts);
        } else {
            Log.i(this.TAG, "无数据");
        }

    }
}
