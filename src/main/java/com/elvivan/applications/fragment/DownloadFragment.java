/*
 * Lists applications and lets the user update, pause or open each one, or update them all at once.
 * newInstance stores the list as a parcelable argument, which is read back when the view binds and
 * given to a DownloadAdapter. The adapter's row buttons call back through
 * onDownloadItemClickListener. Update and pause send a reused Intent to AppDownloadService with an
 * action code, and download events are passed to the adapter to refresh the row status.
 */
package com.elvivan.applications.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.service.AppDownloadService;
import com.elvivan.applications.AppCenter;
import com.elvivan.applications.R;
import com.elvivan.applications.adapter.DownloadAdapter;
import com.elvivan.applications.callback.OnDownloadItemClickListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class DownloadFragment extends BaseAppFragment {

    private DownloadAdapter mAdapter;
    TextView tvUpdateAll;
    RecyclerView rcvApps;

    /**
     * The apps shown by the adapter, restored from the arguments bundle in readArguments.
     */
    public ArrayList<Application> mApplications;

    public static final String ARGS_APPS = "args_app";
    private Intent downloadIntent;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private OnDownloadItemClickListener onDownloadItemClickListener = new OnDownloadItemClickListener() {
        @Override
        public void onUpdateClick(int pos, Application app) {
            onUpdate(pos, app);
        }

        @Override
        public void onOpenClick(int pos, Application app) {
            onOpen(pos, app);
        }

        @Override
        public void onPauseClick(int pos, Application app) {
            onAppPause(pos, app);
        }
    };

    /**
     * The list is kept under ARGS_APPS so readArguments can restore it when the view binds,
     * including after the fragment is recreated.
     */
    public static DownloadFragment newInstance(ArrayList<Application> applications) {

        DownloadFragment downloadFragment = new DownloadFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(ARGS_APPS, applications);
        downloadFragment.setArguments(args);


        return downloadFragment;

    }

    @Override
    protected Object setLayout() {
        return R.layout.app_fragment_download;
    }

    @Override
    protected void onBindView(Bundle viewCreated) {
        readArguments();
        init();
    }

    void onUpdateAll() {
        ArrayList<Application> apps = mAdapter.getUpdateAbleAppList();
        final Intent downloadIntent = getDownIntent();
        // The intent is cached and shared with the single-app actions, so any earlier single-app
        // extra is removed and only the list reaches the service.
        downloadIntent.removeExtra("extra_app");
        downloadIntent.putExtra("extra_app_list", apps);

        getActivity().startService(downloadIntent);
        // Unlike onUpdate, which hands its event only to this fragment, each app's event here is
        // posted on RxBus, so every subscriber is told about it.
        for (Application application : apps) {
            AppDownloadEvent event = new AppDownloadEvent(0, application.getMenuResource(), 0);
            RxBus.get().post(event);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        ArrayList<Application> apps = bundle.getParcelableArrayList(ARGS_APPS);
        mApplications = bundle.getParcelableArrayList(ARGS_APPS);


    }


    /**
     * Must run after readArguments, because the adapter is built from mApplications. The click
     * listener is attached once the adapter is set.
     */
    private void init() {
        mAdapter = new DownloadAdapter(getContext(), mApplications);
        rcvApps.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvApps.setAdapter(mAdapter);
        mAdapter.setOnDownloadItemClickListener(onDownloadItemClickListener);
    }


    /**
     * The base class handling runs first, then the adapter updates the row that the event
     * describes.
     */
    @Override
    public void onDownloadUpdate(AppDownloadEvent event) {
        super.onDownloadUpdate(event);
        mAdapter.updateStatus(event);
    }

    private void onUpdate(int pos, Application app) {
        // An app with no menu resource is ignored entirely, with no service request and no status
        // change.
        if (app.getMenuResource() == null)
            return;
        final Intent intent = getDownIntent();
        intent.putExtra("extra_app", app);
        // Update uses action 0 and onAppPause uses action 1, both sent under extra_action to the
        // same service.
        intent.putExtra("extra_action", 0);
        getActivity().startService(intent);
        AppDownloadEvent event = new AppDownloadEvent(0, app.getMenuResource(), 0);
        // The event goes straight to onDownloadUpdate instead of the bus, so only this screen's
        // row status changes here.
        onDownloadUpdate(event);
    }


    private void onOpen(int pos, Application app) {
       openApplication(app);
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId) {
        return AppCenter.getInstance().getMaintenanceInfoByMenuId(menuId);
    }


    private void onAppPause(int pos, Application app) {
        Intent intent = getDownIntent();
        intent.putExtra("extra_app", app);
        intent.putExtra("extra_action", 1);
        getActivity().startService(intent);
    }


    /**
     * Builds the service intent once and reuses it, so extras from earlier calls stay on it until
     * they are overwritten or removed.
     */
    private Intent getDownIntent() {
        if (downloadIntent == null)
            downloadIntent = new Intent(getActivity(), AppDownloadService.class);
        return downloadIntent;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }

    }

    /**
     * This screen creates no presenter and no view layer, so both factories return null.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }


}
