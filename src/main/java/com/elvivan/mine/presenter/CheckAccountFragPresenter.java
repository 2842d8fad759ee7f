/*
 * Checks the user's current password with the server and passes the result to
 * ICheckAccountFragment. On success the view gets the LastCheckKey; otherwise it gets a null key
 * and a message.
 */
package com.elvivan.mine.presenter;

import com.zennomex.baselibrary.dto.LastCheckKey;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.elvivan.mine.fragment.ICheckAccountFragment;
import com.elvivan.mine.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CheckAccountFragPresenter extends BasePresenter<ICheckAccountFragment> {

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    /**
     * The request runs on the io scheduler, and one of the two handlers runs on the main thread.
     */
    public void checkPassword(String businessScope, String password) {

        apiService.checkPassword(businessScope, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(key -> onCheckAccountAccept(key), e -> onCheckAccountError(e));
    }


    private void onCheckAccountAccept(LastCheckKey key) {
        // A parsed reply flagged isFailed is a rejection, so its message goes to the view without
        // a key.
        if (!key.isFailed()) {
            getView().onCheckAccount(true, key, null);
        } else {
            getView().onCheckAccount(false, null, key.getMessage());
        }
    }

    private void onCheckAccountError(Throwable e) {
        String[] string = getError(e);
        getView().onCheckAccount(false, null, string[1]);
    }
}
