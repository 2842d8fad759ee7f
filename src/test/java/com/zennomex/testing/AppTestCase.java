package com.zennomex.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.zennomex.baselibrary.config.Configurator;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.standin.server.StandInServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: one stand-in gateway per sandbox (the app's Retrofit clients keep the
 * first base URL they see), the app's process-wide singletons emptied before each test as a new
 * process would have them, and helpers to wait for network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static StandInServer server;
    /** ARouter paths the app navigated to that have no route in the build (home and the tabs). */
    public static final List<String> lostRoutes = new CopyOnWriteArrayList<>();

    protected static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // a test in another sandbox (another graphics mode) has its own stand-in and set its own
        System.setProperty("hippius.gateway", server.url());
        return server;
    }

    @Before
    public void freshProcess() throws Exception {
        server().store().im.resetSessions();
        lostRoutes.clear();
        clear(Configurator.getInstance(), "configs");
        SPConfig.getPreferences().edit().clear().commit();
        // butterknife's click debounce is a static flag, re-armed by a post that a test may not run
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // the event bus too: no sticky events, and no subscribers left from earlier tests' screens
        com.zennomex.baselibrary.rxbus.RxBus.get().removeAllStickyEvents();
        Field bus = com.zennomex.baselibrary.rxbus.RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(com.zennomex.baselibrary.rxbus.RxBus.get(), io.reactivex.subjects.PublishSubject.create().toSerialized());
        Field session = GreenDaoManager.class.getDeclaredField("mDaoSession");
        session.setAccessible(true);
        session.set(GreenDaoManager.getInstance(), null);
        GreenDaoManager.getInstance().init();
        // a sign-out on a 401 blocks the next for a second, reset by a post a finished test drops
        Field signingOut = com.zennomex.baselibrary.net.RetrofitClient.class.getDeclaredField("isLoginStatus");
        signingOut.setAccessible(true);
        signingOut.setBoolean(com.zennomex.baselibrary.net.RetrofitClient.getInstance(), false);
        // FileProvider keeps the roots it resolved against the first test's directories
        clear(android.support.v4.content.FileProvider.class, "sCache");
        // HandIM keeps the DAO of the database it first saw
        java.lang.reflect.Constructor<com.zennomex.im.HandIM> handIM = com.zennomex.im.HandIM.class.getDeclaredConstructor();
        handIM.setAccessible(true);
        Field holder = Class.forName("com.zennomex.im.HandIM$SingletonHolder").getDeclaredField("handIM");
        holder.setAccessible(true);
        holder.set(null, handIM.newInstance());
    }

    /** The IM client of a finished test stops, so its network answers don't reach the next test. */
    @After
    public void stopIM() throws InterruptedException {
        // answers still on their way (a login's other requests) land in this test, not the next one
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        io.rong.imlib.RongIMClient.getInstance().logout();
    }

    private static void clear(Object owner, String field) throws Exception {
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        ((Map<?, ?>) f.get(owner)).clear();
    }

    private static void clear(Class<?> owner, String staticField) throws Exception {
        Field f = owner.getDeclaredField(staticField);
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    /** Runs the main looper until the condition holds; answers from the gateway come on other threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The next activity the given one started, launched. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity was started from " + from.getClass().getSimpleName());
        }
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether home has been started (through its route) since the last look; consumes the starts it passes. */
    protected static boolean homeStarted() {
        Intent intent;
        while ((intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals("com.zennomex.mainlibrary.activity.HomeActivity")) {
                return true;
            }
        }
        return false;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // butterknife's debounce re-enables clicks on the next loop
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Signs in through the login screen as a user would; returns once the pattern-lock set-up that
     * follows a first login shows, with the token, user and tenant stored as the app stores them.
     */
    protected static com.elvivan.login.view.SRMLoginActivity signIn(String account, String password) {
        com.elvivan.login.view.SRMLoginActivity login =
                launch(com.elvivan.login.view.SRMLoginActivity.class, new Intent());
        type(login, com.elvivan.login.R.id.login_srm_edit_account, account);
        type(login, com.elvivan.login.R.id.login_srm_edit_method_account_password, password);
        click(login, com.elvivan.login.R.id.login_srm_check_privacy);
        click(login, com.elvivan.login.R.id.srm_tv_login);
        await(() -> login.getTopFragment() instanceof com.elvivan.login.lock.PatternFragment);
        return login;
    }

    /** Records routes that aren't in the build, through ARouter's own degrade hook. */
    @Route(path = "/test/lostroutes")
    public static class LostRoutes implements DegradeService {
        @Override
        public void onLost(android.content.Context context, Postcard postcard) {
            lostRoutes.add(postcard.getPath());
        }

        @Override
        public void init(android.content.Context context) {
        }
    }
}
