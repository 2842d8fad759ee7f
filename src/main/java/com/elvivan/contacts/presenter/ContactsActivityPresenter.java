/*
 * Fetches organization trees, company lists and person details for the contacts activity, and
 * hands each result to a callback on the attached IContactsActivity view. Every public method
 * follows one pattern. It calls ApiService, runs the request on the RxJava io scheduler and
 * switches back to the Android main thread. It then routes success to a private accept handler and
 * failure to the shared error handler. Accept handlers log the payload and forward it, sometimes
 * after converting or tagging it; a null payload is only logged, and the view gets no call.
 */
package com.elvivan.contacts.presenter;

import android.util.Log;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.PersonInfo;
import com.zennomex.baselibrary.bean.SrmPersonInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.im.model.SrmSimpleUserInfo;
import com.elvivan.contacts.activity.IContactsActivity;
import com.elvivan.contacts.bean.Group;
import com.elvivan.contacts.bean.OutCompany;
import com.elvivan.contacts.bean.OutGroup;
import com.elvivan.contacts.bean.SrmGroup;
import com.elvivan.contacts.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContactsActivityPresenter extends BasePresenter<IContactsActivity> {

    private String TAG = "ContactsActivityPresenter";
    /**
     * Created once per presenter from the shared Retrofit client, so every request in this class
     * goes through the same configured service.
     */
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getSrmOrganizationStructure(String organizationId, String unitId) {
        // Observing on the main thread means the view callbacks in the handlers below run on the
        // UI thread.
        apiService.getSrmOrganizationStructure(organizationId, unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSrmOrganizationStructureAccept, this::error);
    }

    private void onSrmOrganizationStructureAccept(SrmGroup srmGroup) {
        if (srmGroup != null) {
            Log.i(TAG, srmGroup.toString());
            // Wraps the SrmGroup in a Group so that both organization-structure requests reach the
            // view through the same organizationStructure callback.
            Group group = new Group(srmGroup);
            getView().organizationStructure(group);
        } else {
            Log.i(TAG, "无数据");
        }
    }

    public void getOrganizationStructure(String organizationId, String unitId){
        apiService.getOrganizationStructure(organizationId,unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrganizationStructureAccept, this::error);
    }

    private void onOrganizationStructureAccept(Group group) {
        if (group != null) {
            Log.i(TAG, group.toString());
            getView().organizationStructure(group);
        } else {
            Log.i(TAG, "无数据");
        }
    }

    /**
     * getError returns a string array, and its second element is passed to the view as the message
     * to show. The first element is not used here.
     */
    private void error(Throwable e) {
        String[] error = getError(e);
        getView().error(error[1]);
    }

    public void getOutOrganizationStructure(String unitId, String type, int page, int size) {

        // Unlike the other methods, the organization id is not a parameter. It is read from the
        // SRM user info stored in SPConfig, so that info must already be saved before this is
        // called.
        apiService.getOutOrganizationStructure(SPConfig.getSrmUserInfo().getOrganizationId(), unitId, type, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOutOrganizationStructureAccept, this::error);
    }

    private void onOutOrganizationStructureAccept(OutGroup outGroup) {
        if (outGroup != null) {
            Log.i(TAG, outGroup.toString());
            getView().outOrganizationStructure(outGroup);
        } else {
            Log.i(TAG, "无数据");
        }
    }

    public void getSrmContactsDetails(String organizationId, String userId) {
        apiService.getSrmContactsDetails(organizationId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSrmPersonAccept, this::error);
    }

    private void onSrmPersonAccept(SrmPersonInfo personInfo) {
        if (personInfo != null) {
            Log.i(TAG, personInfo.toString());
            getView().personInfoSrm(personInfo);
        } else {
            Log.i(TAG, "无数据");
        }
    }

    public void getContactsDetails(String userId){
        apiService.getContactsDetails(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPersonAccept, this::error);
    }

    private void onPersonAccept(PersonInfo personInfo) {
        if (personInfo != null) {
            Log.i(TAG, personInfo.toString());
            getView().personInfo(personInfo);
        } else {
            Log.i(TAG, "无数据");
        }
    }

    public void getOutCompany(String organizationId) {
        // Uses the two-argument endpoint with an empty company name rather than the overload that
        // takes only the organization.
        apiService.getOutCompany(organizationId,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOutCompanyAccept, this::error);
    }

    private void onOutCompanyAccept(OutCompany outCompany) {
        if (outCompany != null) {
            Log.i(TAG, outCompany.toString());
            getView().outCompany(outCompany);
        } else {
            Log.i(TAG, "无数据");
        }
    }

    public void getOutContactsDetails(String id) {
        apiService.getOutContactsDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOutPersonAccept, this::error);
    }

    private void onOutPersonAccept(PersonInfo personInfo) {
        if (personInfo != null) {
            // Marks the person as an external contact before reusing the same personInfo callback
            // as internal contacts, so the view can tell the two sources apart.
            personInfo.setAddressBookType("externalContact");
            Log.i(TAG, personInfo.toString());
            getView().personInfo(personInfo);
        } else {
            Log.i(TAG, "无数据");
        }
    }

    public void getSrmUserDetailsInfo(String organizationId, String userId) {
        // Hits the same endpoint as getSrmContactsDetails, but delivers the result to
        // srmPersonInfo instead of personInfoSrm.
        apiService.getSrmContactsDetails(organizationId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSrmPersonInfoAccept, this::error);
    }

    private void onSrmPersonInfoAccept(SrmPersonInfo srmPersonInfo) {
        if (srmPersonInfo != null) {
            Log.i(TAG, srmPersonInfo.toString());
            getView().srmPersonInfo(srmPersonInfo);
        } else {
            Log.i(TAG, "无数据");
        }
    }


    public void getSrmUserInfoDetails(String organizationId, String userId) {
        // Requests the chat-detail endpoint. Its handler calls the srmPersonInfo overload that
        // takes a SrmSimpleUserInfo.
        apiService.getSrmSimpleUserInfo(organizationId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPersonInfoAccept, this::error);
    }

    private void onPersonInfoAccept(SrmSimpleUserInfo personInfo) {
        if (personInfo != null) {
            Log.i(TAG, personInfo.toString());
            getView().srmPersonInfo(personInfo);
        } else {
            Log.i(TAG, "无数据");
        }
    }

}
