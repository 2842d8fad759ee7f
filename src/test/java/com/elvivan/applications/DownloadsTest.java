/*
 * Exercises the app centre's downloads page and its download settings screen under Robolectric.
 * The first test opens the downloads page from home and presses update-all. It then replays the
 * download service start by hand and waits for the GreenDao application table to hold both entries
 * and for the unpacked index.html to exist. Finally it opens each entry: one launches its local
 * page, the other raises the maintenance dialog and must start nothing. The second test flips a
 * switch on the settings screen and reads the stored preference back.
 */
package com.elvivan.applications;

import static com.elvivan.applications.AppCentreTest.appTab;
import static com.elvivan.applications.AppCentreTest.item;
import static com.elvivan.applications.AppCentreTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.widget.Image4Dialog;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;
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
    public void offlineAppsAreDownloadedRecordedAndOpenedUnlessUnderMaintenance() {
        HomeActivity home = HomeTest.home();
        appTab(home);
        DownloadActivity.startActivity(home, "app");
        DownloadActivity downloads = (DownloadActivity) next(home);
        // The downloads activity holds several fragments, so the page is picked as the first one
        // whose view contains the apps list; get() fails the test if none has it.
        View page = downloads.getSupportFragmentManager().getFragments().stream()
                .map(Fragment::getView).filter(v -> v != null && v.findViewById(R.id.rcv_apps) != null).findFirst().get();
        RecyclerView apps = page.findViewById(R.id.rcv_apps);
        // Rows are filled asynchronously, so the test waits for exactly two before reading the
        // first one's name.
        await(() -> apps.getAdapter().getItemCount() == 2);
        assertEquals("Offline Forms", textOf(item(apps, 0), R.id.tv_app_name));
        page.findViewById(R.id.tv_update_all).performClick();

        Intent start;
        // The click can start more than one service, so intents are popped until the download
        // service's turns up; if the queue runs dry, start is null and the loop throws.
        do {
            start = shadowOf(downloads).getNextStartedService();
        } while (!AppDownloadService.class.getName().equals(start.getComponent().getClassName()));
        // the system hands the service a copy of the intent, as a parcel
        Parcel parcel = Parcel.obtain();
        // The read position must be rewound to 0 after writing, otherwise createFromParcel would
        // start reading at the end of the written data.
        start.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // A fresh service is built from the copied intent and given flags 0 and start id 1, so the
        // activity's own start request never runs the service itself.
        Robolectric.buildService(AppDownloadService.class, Intent.CREATOR.createFromParcel(parcel)).create().startCommand(0, 1);
        // Moves the main looper clock on by 500 ms so delayed work posted by the service runs
        // before the database is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> GreenDaoManager.getInstance().getDaoSession().getTApplicationDao().queryBuilder().list().size() == 2);
        // Key 8501 is the record shown in row 0, as the later open-click check relies on its
        // directory path.
        TApplication forms = GreenDaoManager.getInstance().getDaoSession().getTApplicationDao().load(8501L);
        assertEquals("1.2.0", forms.getMenuVersion());
        assertTrue(new File(forms.getMenuDirPath(), "index.html").exists());

        // Both open buttons must be visible, which happens only once the download results reach
        // the list rows.
        await(() -> item(apps, 0).findViewById(R.id.tv_open).getVisibility() == View.VISIBLE
                && item(apps, 1).findViewById(R.id.tv_open).getVisibility() == View.VISIBLE);
        item(apps, 0).findViewById(R.id.tv_open).performClick();
        assertTrue(AppCentreTest.startedUrl(downloads).contains("file://" + forms.getMenuDirPath() + "/index.html"));
        // Clears the recorded dialogs so the wait below can only match a dialog raised by the
        // second click.
        ShadowDialog.reset();
        item(apps, 1).findViewById(R.id.tv_open).performClick();
        String maintenance = downloads.getString(com.zennomex.baselibrary.R.string.base_system_maintenance);
        // contentEquals compares the title view's CharSequence with the maintenance string without
        // converting it first.
        await(() -> ShadowDialog.getLatestDialog() instanceof Image4Dialog && maintenance.contentEquals(((TextView)
                ShadowDialog.getLatestDialog().findViewById(com.zennomex.baselibrary.R.id.rlt_title)).getText()));
        // peek leaves the queue as it is; a null result means the maintenance click started no
        // activity.
        assertTrue(shadowOf(downloads).peekNextStartedActivity() == null);
    }

    @Test
    public void theDownloadSettingsAreKept() {
        HomeActivity home = HomeTest.home();
        AppDownloadSetActivity.startActivity(home);
        AppDownloadSetActivity settings = (AppDownloadSetActivity) next(home);
        // One click turns the switch on; the preference must then read true, and false is only the
        // default for a key never written.
        settings.findViewById(R.id.switch_g).performClick();
        assertTrue(SPConfig.getBoolean("sp_app_auto_update_when_g", false));
    }
}
