/*
 * Checks how RetrofitClient handles a rejected token. The request carries the stored token as a
 * bearer Authorization header, and the server's 401 comes back as an HttpException. The app then
 * clears the token and starts SRMLoginActivity, which shows the login-expired toast.
 */
package com.zennomex.baselibrary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvivan.login.view.SRMLoginActivity;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.mainlibrary.net.ApiService;
import com.zennomex.testing.AppTestCase;

import okhttp3.mockwebserver.RecordedRequest;

import retrofit2.HttpException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RetrofitClientTest extends AppTestCase {

    @Test
    public void requestsCarryTheTokenAndARejectedOneAwayFromLoginLogsOut() {
        Hippius.setAccessToken("expired-token");
        // TYPE 2 is the mode the splash uses for the unlock page, so the 401 arrives while that
        // page, not the plain login screen, is in front.
        launch(SRMLoginActivity.class, new Intent().putExtra("TYPE", 2));

        // map and onErrorReturn turn an error into the emitted item, so blockingFirst returns the
        // exception instead of throwing it.
        Object answer = RetrofitClient.getInstance().getService(ApiService.class).getSRMUserInfo()
                .map(Object.class::cast).onErrorReturn(e -> e).blockingFirst();
        assertEquals(401, ((HttpException) answer).code());
        RecordedRequest sent = server().requests().get(server().requests().size() - 1);
        // The scheme word is lower case, followed by the stored token as it was set.
        assertEquals("bearer expired-token", sent.getHeader("Authorization"));

        // The logout and the restart happen asynchronously, so the test waits for a started
        // activity before taking it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SRMLoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(Hippius.getAccessToken());
        // Relaunching with the captured intent shows the expired message, so that intent carries
        // what tells the login screen why it opened.
        launch(SRMLoginActivity.class, login);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.base_login_expired), ShadowToast.getTextOfLatestToast());
    }
}
