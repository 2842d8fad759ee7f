/*
 * Fetches contacts data through ApiService and pushes results to the attached IContactsActivity
 * view. Each public method issues one request on the RxJava io scheduler and switches to the
 * Android main thread, so view callbacks run on the UI thread. The value then goes to a private
 * handler that logs it and calls the matching view method, or to error on failure. Requests are
 * independent and may overlap; apart from the service, no state is shared between them.
 */
package com.elvivan.search.presenter;

import android.util.Log;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.elvivan.search.activity.IContactsActivity;
import com.elvivan.search.bean.ContactsMenu;
import com.elvivan.search.bean.Group;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.bean.SrmContactsMenu;
import com.elvivan.contacts.bean.SrmGroup;
import com.elvivan.search.bean.UnitList;
import com.elvivan.search.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ContactsActivityPresenter extends BasePresenter<IContactsActivity> {
    private String TAG = "ContactsActivityPresenter";
    /**
     * Built once per presenter from the shared RetrofitClient instance.
     */
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    /**
     * Passes only the second element of getError's result to the view, so the view gets one
     * message string per failed request.
     */
    private void error(Throwable throwable) {
        String error[] = getError(throwable);
        getView().error(error[1]);
    }

    /**
     * Every subscribe in this class supplies an error consumer, so network and parsing failures
     * reach error instead of the RxJava global error handler.
     */
    public void getContactsDetails(String userId) {
        apiService.getContactsDetails(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> onPersonAccept(s), throwable -> error(throwable));
    }

    private void onPersonAccept(PersonInfo personInfo) {
        if (personInfo != null) {
            Log.i(TAG, personInfo.toString());
            getView().personInfo(personInfo);
        } else
            Log.i(TAG, "无数据");
    }


    public void getContactsMenu(String organizationId) {
        apiService.getContactsMenu(organizationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactsMenu -> onContactsMenuAccept(contactsMenu), throwable -> error(throwable));


    }

    /**
     * Wraps each SrmContactsMenu in a ContactsMenu in the same order; an empty response gives the
     * view an empty list.
     */
    private void onContactsMenuAccept(ArrayList<SrmContactsMenu> data) {
        if (data != null) {
            Log.i(TAG, data.toString());
            ArrayList<ContactsMenu> list = new ArrayList<>();
            for (SrmContactsMenu menu : data) {
                list.add(new ContactsMenu(menu));
            }
            getView().onContactsMenuAccept(list);
        } else
            Log.i(TAG, "无数据");
    }


    public void getOrganizationStructure(String organizationId, String unitId) {

        apiService.getOrganizationStructure(organizationId, unitId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orData -> onOrganizationStructureAccept(orData), throwable -> error(throwable));
    }

    /**
     * Converts the service's SrmGroup into the Group type the view expects before handing it over.
     */
    private void onOrganizationStructureAccept(SrmGroup oData) {
        if (oData != null) {
            Log.i(TAG, oData.toString());
            Group group = new Group(oData);
            getView().organizationStructure(group);
        } else
            Log.i(TAG, "无数据");
    }


    /**
     * Parameter order differs from ApiService, since name comes first here. organizationId fills
     * both the path segment and the organizationId query, so ("abc", "42", 1, 20) requests
     * smbl/v1/42/mobile-contact/search?name=abc&organizationId=42&page=1&size=20.
     */
    public void getSearchContactsData(String name, String organizationId, int page, int size) {
        apiService.getSearchContactsData(organizationId, name, organizationId, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchContacts -> onSearchAccept(searchContacts), throwable -> error(throwable));
    }

    private void onSearchAccept(SearchContacts data) {
        if (data != null) {
            Log.i(TAG, data.toString());
            getView().getContacts(data);
        } else
            Log.i(TAG, "无数据");
    }

    /**
     * 获取所有联系人信息
     */
    public void getAllCompanyPersonInfoData(UnitList unitList) {

        apiService.getAllCompanyPersonInfoData(unitList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> onAlPersonInfos(s), throwable -> error(throwable));
    }

    /**
     * Receives the employees for the unit ids sent by getAllCompanyPersonInfoData and passes the
     * list to the view unchanged.
     */
    private void onAlPersonInfos(ArrayList<PersonInfo> s) {
        if (s != null) {
            Log.i(TAG, s.toString());
            getView().onAlPersonInfos(s);
        } else
            Log.i(TAG, "无数据");
    }

}
