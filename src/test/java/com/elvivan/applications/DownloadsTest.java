package com.elvivan.applications;

import static com.elvivan.applications.AppCentreTest.appTab;
import static com.elvivan.applications.AppCentreTest.item;
import static com.elvivan.applications.AppCentreTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.elvivan.applications.activity.AppDownloadSetActivity;
import com.elvivan.applications.activity.DownloadActivity;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.baselibrary.service.AppDownloadService;
import com.zennomex.mainlibrary.HomeTest;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.testing.AppTestCase;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadsTest extends AppTestCase {

    @Test
    public void anOfflineAppIsDownloadedUnzippedAndRecorded() {
        HomeActivity home = HomeTest.home();
        appTab(home);
        DownloadActivity.startActivity(home, "app");
        DownloadActivity downloads = (DownloadActivity) next(home);
        RecyclerView apps = downloads.getSupportFragmentManager().getFragments().stream()
                .map(Fragment::getView).filter(v -> v != null && v.findViewById(R.id.rcv_apps) != null)
                .findFirst().get().findViewById(R.id.rcv_apps);
        await(() -> apps.getAdapter().getItemCount() == 1);
        assertEquals("Offline Forms", textOf(item(apps, 0), R.id.tv_app_name));
        item(apps, 0).findViewById(R.id.tv_update).performClick();

        Intent start;
        do {
            start = shadowOf(downloads).getNextStartedService();
        } while (!AppDownloadService.class.getName().equals(start.getComponent().getClassName()));
        // the system hands the service a copy of the intent, as a parcel
        Parcel parcel = Parcel.obtain();
        start.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Robolectric.buildService(AppDownloadService.class, Intent.CREATOR.createFromParcel(parcel)).create().startCommand(0, 1);
        await(() -> !GreenDaoManager.getInstance().getDaoSession().getTApplicationDao().queryBuilder().list().isEmpty());
        List<TApplication> rows = GreenDaoManager.getInstance().getDaoSession().getTApplicationDao().queryBuilder().list();
        assertEquals("8501", rows.get(0).getMenuId());
        assertEquals("1.2.0", rows.get(0).getMenuVersion());
        assertTrue(new File(rows.get(0).getMenuDirPath(), "index.html").exists());
    }

    @Test
    public void theDownloadSettingsAreKept() {
        HomeActivity home = HomeTest.home();
        AppDownloadSetActivity.startActivity(home);
        AppDownloadSetActivity settings = (AppDownloadSetActivity) next(home);
        settings.findViewById(R.id.switch_g).performClick();
        assertTrue(SPConfig.getBoolean("sp_app_auto_update_when_g", false));
    }
}
