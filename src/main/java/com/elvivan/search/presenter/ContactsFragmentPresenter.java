/*
 * Presenter that loads contacts, organization structures, external companies and contact search
 * results through the Retrofit ApiService and hands them to an ISearchContactsFragment view. Each
 * public get* method runs its request on the io scheduler, delivers the result on the Android main
 * thread and passes it to a private on*Accept handler. That handler logs the result and calls the
 * matching view method, or logs "无数据" when the result is null; any request error goes to error.
 * The combined search chains two requests through shared fields: getSearchContactsDataTwo stores
 * the key, the organization id and the seed lists, and its handler starts the external search. The
 * external handler then rebuilds res as internal entries followed by external ones, so overlapping
 * combined searches write into the same lists.
 */
package com.elvivan.search.presenter;

import android.util.Log;

import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.elvivan.search.bean.ContactsMenu;
import com.elvivan.search.bean.Employee;
import com.elvivan.search.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.search.bean.OutGroup;
import com.elvivan.search.bean.SearchContacts;
import com.elvivan.search.bean.SrmContactsMenu;
import com.elvivan.contacts.bean.SrmGroup;
import com.elvivan.search.fragment.ISearchContactsFragment;
import com.elvivan.search.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragmentPresenter extends BasePresenter<ISearchContactsFragment> {
    /**
     * Log tag used by every handler message in this presenter.
     */
    private String TAG = "ContactsActivityPresenter";

    /**
     * Created once in the constructor; every request in this presenter goes through this service.
     */
    private ApiService apiService;

    /**
     * Internal contacts for the combined search: seeded from the caller's list, then extended with
     * the internal search hits in onSearchAcceptTwo.
     */
    private ArrayList<PersonInfo> innerPersons = new ArrayList<>();
    /**
     * External contacts for the combined search: seeded from the caller's list, then cleared and
     * replaced by the external search result.
     */
    private ArrayList<PersonInfo> outPersons = new ArrayList<>();
    /**
     * Merged list sent to the view; it is rebuilt on each combined search, and the same instance
     * is passed every time, so a view holding it sees later searches overwrite it.
     */
    private ArrayList<PersonInfo> res = new ArrayList<>();
    /**
     * Kept so that the follow-up external request in the combined search can reuse the key.
     */
    private String key = "";
    /**
     * Kept for the follow-up external request, which sends it as the company id.
     */
    private String organizationId = "";

    public ContactsFragmentPresenter() {
        this.apiService = RetrofitClient.getInstance().getService(ApiService.class);
    }

    /**
     * getError returns an array; element 1 is used as the message for both the log and the view.
     */
    private void error(Throwable e) {
        String[] error = this.getError(e);
        Log.i("*****", error[1]);
        this.getView().error(error[1]);
    }

    /**
     * The organization id sent comes from the stored SRM user info, not from a parameter;
     * companyId, departmentId and the paging values pass straight through.
     */
    public void getOutOrganizationStructure(String companyId, String departmentId, int page, int size) {
        this.apiService.getOutOrganizationStructure(SPConfig.getSrmUserInfo().getOrganizationId(), companyId, departmentId, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((group) -> {this.onOutOrganizationStructureAccept(group);}, (err) -> {this.error(err);});
    }

    private void onOutOrganizationStructureAccept(OutGroup group) {
        if (group != null) {
            Log.i(this.TAG, group.toString());
            this.getView().outOrganizationStructure(group);
        } else {
            Log.i(this.TAG, "无数据");
        }

    }

    public void getContactsDetails(String userId) {
        this.apiService.getContactsDetails(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((info) -> {this.onPersonAccept(info);}, (err) -> {this.error(err);});
    }

    private void onPersonAccept(PersonInfo info) {
        if (info != null) {
            Log.i(this.TAG, info.toString());
            this.getView().personInfo(info);
        } else {
            Log.i(this.TAG, "无数据");
        }

    }

    public void getContactsMenu(String organizationId) {
        this.apiService.getContactsMenu(organizationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((dataList) -> {this.onContactsMenuAccept(dataList);}, (err) -> {this.error(err);});
    }

    /**
     * Wraps each SrmContactsMenu in a ContactsMenu, keeping the order; an empty response still
     * reaches the view, as an empty list.
     */
    private void onContactsMenuAccept(ArrayList<SrmContactsMenu> dataList) {
        if (dataList != null) {
            Log.i(this.TAG, dataList.toString());
            ArrayList<ContactsMenu> list = new ArrayList<>();
            for (SrmContactsMenu menu : dataList) {
                list.add(new ContactsMenu(menu));
            }

            ((ISearchContactsFragment)this.getView()).onContactsMenuAccept(list);
        } else {
            Log.i(this.TAG, "无数据");
        }


    }

    public void getOrganizationStructure(String organizationId, String departmentId) {
        this.apiService.getOrganizationStructure(organizationId, departmentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((group) -> {this.onOrganizationStructureAccept(group);}, (err) -> {this.error(err);});
    }

    /**
     * A failed SrmGroup is only logged, and the view is not called; a successful one is wrapped in
     * a Group before it is passed on.
     */
    private void onOrganizationStructureAccept(SrmGroup group) {
        if (group != null && group.isFailed()) {
            Log.i(this.TAG, group.getMessage());
        } else {
            if (group != null) {
                Log.i(this.TAG, group.toString());
                Group group1 = new Group(group);
                this.getView().organizationStructure(group1);
            } else {
                Log.i(this.TAG, "无数据");
            }

        }
    }

    /**
     * The second argument of getOutCompany is always an empty string.
     */
    public void getOutCompany(String organizationId) {
        this.apiService.getOutCompany(organizationId, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((outCompany) -> {this.onOutCompanyAccept(outCompany);}, (err) -> {this.error(err);});
    }

    private void onOutCompanyAccept(OutCompany outCompany) {
        if (outCompany != null) {
            Log.i(this.TAG, outCompany.toString());
            this.getView().outCompany(outCompany);
        } else {
            Log.i(this.TAG, "无数据");
        }

    }

    /**
     * External details use the same personInfo view callback as internal details, so the view
     * cannot tell which request answered.
     */
    public void getOutContactsDetails(String outUserId) {
        this.apiService.getOutContactsDetails(outUserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((info) -> {this.onOutPersonAccept(info);}, (err) -> {this.error(err);});
    }

    private void onOutPersonAccept(PersonInfo info) {
        if (info != null) {
            Log.i(this.TAG, info.toString());
            this.getView().personInfo(info);
        } else {
            Log.i(this.TAG, "无数据");
        }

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
     * Wraps the plain list into SearchContacts for the external search's getOutContacts callback.
     * The size is the number of items returned (for example 7), not a page size. The cast requires
     * the list to be an ArrayList at runtime.
     */
    private void onSearchOutAcceptNew(List<PersonInfo> contacts){
        SearchContacts contacts1 = new SearchContacts();
        if (contacts != null) {
            Log.i(this.TAG, contacts.toString());
            contacts1.setContent((ArrayList<PersonInfo>) contacts);
            contacts1.setSize(contacts.size());
            this.getView().getOutContacts(contacts1);
        } else {
            Log.i(this.TAG, "无数据");
        }
    }

    /**
     * Forwards a paged SearchContacts response unchanged to the view's getOutContacts.
     */
    private void onSearchOutAccept(SearchContacts contacts) {
        if (contacts != null) {
            Log.i(this.TAG, contacts.toString());
            this.getView().getOutContacts(contacts);
        } else {
            Log.i(this.TAG, "无数据");
        }

    }

    /**
     * Starts the chained internal-then-external search. The caller's lists are copied into the
     * presenter's own lists with clear and addAll, so later appends leave the caller's lists
     * untouched. For example, 2 seeded internal entries plus 3 search hits make 5 in innerPersons.
     */
    public void getSearchContactsDataTwo(String key, String organizationId, int page, int size, ArrayList<PersonInfo> innerPerson, ArrayList<PersonInfo> outPerson) {
        this.innerPersons.clear();
        this.outPersons.clear();
        this.innerPersons.addAll(innerPerson);
        this.outPersons.addAll(outPerson);
        this.key = key;
        this.organizationId = organizationId;
        Log.i("key=====:", key);
        this.apiService.getSearchContactsData(organizationId, key, organizationId, page, size).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((contacts) -> {this.onSearchAcceptTwo(contacts);}, (err) -> {this.error(err);});
    }

    /**
     * The external search starts whether or not the internal response is null, so the view gets
     * getContactsTwo unless a request fails; a failure goes to error and ends the chain.
     */
    private void onSearchAcceptTwo(SearchContacts contacts) {
        if (contacts != null) {
            Log.i(this.TAG, contacts.toString());
            if (contacts.getContent() != null) {
                Log.i("key=====size:", contacts.getContent().size()+"");
                this.innerPersons.addAll(contacts.getContent());
            }

            // The stored organizationId is sent as the company id of the external search.
            this.getSearchOutContactsDataTwo(key, organizationId);
        } else {
            this.getSearchOutContactsDataTwo(key, organizationId);
        }

    }

    public void getSearchOutContactsDataTwo(String key, String companyId) {
        this.apiService.getSearchOutContactsDataNew(companyId, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((outContacts) -> {this.onSearchOutAcceptTwoNew(outContacts);}, (err) -> {this.error(err);} );
    }

    /**
     * outPersons is cleared first, so the caller's seeded external entries are replaced by the
     * search result, and a null result leaves the list empty. Then res becomes inner followed by
     * outer: 5 internal and 2 external entries give 7, internal first.
     */
    private void onSearchOutAcceptTwoNew(List<PersonInfo> outContacts){
        this.outPersons.clear();
        if (outContacts != null) {
            Log.i(this.TAG, outContacts.toString());
            this.outPersons.addAll(outContacts);
        } else {
            Log.i(this.TAG, "无数据");
        }
        this.res.clear();
        this.res.addAll(this.innerPersons);
        this.res.addAll(this.outPersons);
        ((ISearchContactsFragment)this.getView()).getContactsTwo(this.res, this.innerPersons, this.outPersons);
    }

    /**
     * Same merge as above for a paged SearchContacts response; a null response or null content
     * counts as no external entries.
     */
    private void onSearchOutAcceptTwo(SearchContacts outContacts) {
        this.outPersons.clear();
        if (outContacts != null) {
            Log.i(this.TAG, outContacts.toString());
            if (outContacts.getContent() != null) {
                this.outPersons.addAll(outContacts.getContent());
            }
        } else {
            Log.i(this.TAG, "无数据");
        }

        this.res.clear();
        this.res.addAll(this.innerPersons);
        this.res.addAll(this.outPersons);
        ((ISearchContactsFragment)this.getView()).getContactsTwo(this.res, this.innerPersons, this.outPersons);
    }

    /**
     * Copies only the listed Employee fields into a new PersonInfo, with the employee's checked
     * flag becoming selectedFlg; employee must not be null.
     */
    public PersonInfo convertEmployee2PersonInfo(Employee employee){
        PersonInfo personInfo = new PersonInfo();
        personInfo.setTenantId(employee.getTenantId());
        personInfo.setUserId(employee.getUserId());
        personInfo.setEmployeeId(employee.getEmployeeId());
        personInfo.setRealName(employee.getRealName());
        personInfo.setImageUrl(employee.getImageUrl());
        personInfo.setGender(employee.getGender());
        personInfo.setEnable(employee.isEnable());
        personInfo.setSelectedFlg(employee.isChecked());
        return personInfo;
    }
}
