/*
 * Both public methods fetch a list of groups off the main thread and keep only the groups whose
 * organization id equals the given tenant id. getGroupList uses the service's my-group list, and
 * getAllGroupList uses its full list. The filtered list, or false with the error message, reaches
 * the view on the main thread.
 */
package com.zennomex.im.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.im.activity.IMyGroupAct;
import com.zennomex.im.model.IMGroupInfo;
import com.zennomex.im.net.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The groups saved to contacts, or all the user's groups; of one tenant when a tenant is given.
 */
public class MyGroupActPresenter extends BasePresenter<IMyGroupAct> {

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getGroupList(String tenantId) {
        load(apiService.getMyGroupList(), tenantId);
    }

    public void getAllGroupList(String tenantId) {
        load(apiService.getAllGroupList(), tenantId);
    }

    private void load(Observable<ArrayList<IMGroupInfo>> call, String tenantId) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groups -> {
                    ArrayList<IMGroupInfo> list = new ArrayList<>();
                    for (IMGroupInfo group : groups) {
                        // An empty or null tenant keeps every group. Example: tenant "t1" with
                        // groups from t1 and t2 keeps only the t1 group.
                        if (StringUtils.isEmpty(tenantId) || tenantId.equals(group.getOrganizationId())) {
                            list.add(group);
                        }
                    }
                    getView().onGroupList(true, list, null);
                }, e -> getView().onGroupList(false, null, getError(e)[1]));
    }
}
