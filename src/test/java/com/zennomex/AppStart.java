/*
 * Drives the app through Robolectric from the splash screen to the home screen and prints the
 * visible text of every screen it reaches, for a person to read rather than to assert on. A server
 * is started once for the class, and its URL is put into the hippius.gateway system property
 * before any activity is built. run() then walks through the splash, the guide, the login, the
 * lock set-up page and each home tab, in that order. Each next activity is built by hand from the
 * intent the previous one recorded. idle() pumps the main looper between steps so that replies
 * from other threads can land.
 */
package com.zennomex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.elvivan.login.R;
import com.elvivan.login.lock.PatternFragment;
import com.elvivan.login.view.SRMLoginActivity;
import com.zennomex.hippius.activity.SplashActivity;
import com.zennomex.standin.server.StandInServer;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): runs the app in Robolectric from its
 * launcher against the stand-in gateway and prints what each screen it reaches shows. Not part of
 * the test suite (surefire's default includes don't match its name).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Created in startServer and closed in stopServer, so one server serves the whole run.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port comes from the standin.port system property; 0 is passed when that property is
        // unset.
        server = StandInServer.start(Integer.getInteger("standin.port", 0));
        // Set in the class hook so the property is already in place when run() builds the first
        // activity.
        System.setProperty("hippius.gateway", server.url());
        System.out.println("stand-in gateway at " + server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void run() {
        // Robolectric does not start the next activity itself, so the intent the splash recorded
        // is picked up and launched below.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        print(splash);

        // getNextStartedActivity consumes the recorded intent; if the splash started nothing,
        // open() receives null and fails with a NullPointerException.
        Activity guide = open(shadowOf(splash).getNextStartedActivity());
        print(guide);
        System.out.println("-> swipe to the last guide page, tap \"Log in now\"");
        ((ViewPager) guide.findViewById(com.zennomex.mainlibrary.R.id.vp_guide)).setCurrentItem(1);
        // The pager was moved to index 1, the second page, so that the click lands on the button
        // shown there.
        guide.findViewById(com.zennomex.mainlibrary.R.id.tv_login_now).performClick();
        idle();

        Activity login = open(shadowOf(guide).getNextStartedActivity());
        print(login);
        System.out.println("-> log in as zhang.wei");
        ((TextView) login.findViewById(R.id.login_srm_edit_account)).setText("zhang.wei");
        ((TextView) login.findViewById(R.id.login_srm_edit_method_account_password)).setText("Zhang#2024");
        // The privacy box is ticked and the looper is idled before the login tap, so that the tap
        // sees the ticked state.
        login.findViewById(R.id.login_srm_check_privacy).performClick();
        idle();
        login.findViewById(R.id.srm_tv_login).performClick();
        // Waits for up to 100 idle rounds for the login reply to put PatternFragment on top. That
        // is 10 s of looper time and at least 5 s of real time from the sleeps. If the fragment
        // never appears, the loop simply ends and the current screen is printed anyway.
        for (int i = 0; i < 100 && !(((SRMLoginActivity) login).getTopFragment() instanceof PatternFragment); i++) {
            idle();
        }
        print(login);

        System.out.println("-> skip the lock set-up");
        // tv_pass skips the pattern set-up, after which the login screen starts the home activity
        // picked up next.
        login.findViewById(R.id.tv_pass).performClick();
        idle();
        Activity home = open(shadowOf(login).getNextStartedActivity());
        // A fixed 50 rounds, about 2.5 s of real sleep, lets the home screen's requests finish
        // before the tabs are read.
        for (int i = 0; i < 50; i++) {
            idle();
        }
        android.support.design.widget.TabLayout tabs = home.findViewById(com.zennomex.mainlibrary.R.id.tb_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ((ViewPager) home.findViewById(com.zennomex.mainlibrary.R.id.vp_fragment)).setCurrentItem(i);
            for (int j = 0; j < 20; j++) {
                idle();
            }
            // The tab title is read from each tab's custom view; a tab without one would throw
            // here.
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(com.zennomex.mainlibrary.R.id.tv_tab);
            System.out.println("== " + home.getClass().getSimpleName() + ", tab \"" + title.getText() + "\"");
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                // Only fragments that have a view and a true user-visible hint are printed, so
                // pages the pager keeps off screen stay out of the current tab's listing.
                if (f.getView() != null && f.getUserVisibleHint()) {
                    System.out.println("   [" + f.getClass().getSimpleName() + "]");
                    print(f.getView(), "   ");
                }
            }
        }
    }

    /**
     * Advances the main looper's clock by 100 ms so that delayed tasks run. It then sleeps 50 ms
     * of real time so background threads, such as network calls, can post their results. Finally
     * it runs whatever they posted. Without the sleep, replies posted from other threads would
     * only show up in a later round.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity open(Intent intent) {
        try {
            // Loads the class named in the intent's component, so only explicit intents work.
            // asSubclass throws a ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        // A screen that has already finished itself still prints its last layout, so it is
        // flagged.
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "   ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is tested before TextView because it is a TextView subclass. Its hint is
        // printed even when the text is empty, giving "[hint: ]" for an empty field.
        if (view instanceof EditText) {
            System.out.println(indent + "[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // TextViews with empty text fall through and print nothing.
            System.out.println(indent + ((TextView) view).getText());
        } else if (view.getClass().getName().endsWith("ImageView") && ((android.widget.ImageView) view).getDrawable() != null) {
            // Image views are matched by class name, so framework and support subclasses whose
            // names end in ImageView are caught. Only those that hold a drawable are noted.
            System.out.println(indent + "(image)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the parent's indent, so the output is a flat list in layout order.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
