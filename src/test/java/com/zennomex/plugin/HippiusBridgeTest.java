/*
 * Exercises the web container's JavaScript bridge. openPage starts WebActivity on a page. page()
 * builds the JSON message a page would post, calls the registered HippiusBridge on a thread named
 * JavaBridge, and rethrows anything that call threw. The tests then read the last javascript: URL
 * that the WebView loaded, to see whether the ok or the fail callback was called and with what.
 * Plugins that open another screen are answered by passing a result back to the activity with
 * receiveResult, and permission prompts through answerPermission. The nested PhoneContacts
 * provider supplies one contact for the native picker.
 */
package com.zennomex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.webkit.WebView;

import com.google.zxing.client.android.CaptureActivity;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.jsbridge.HippiusBridge;
import com.zennomex.contact.ContactSelectActivity;
import com.zennomex.testing.AppTestCase;
import com.zennomex.webview.WebActivity;
import com.zennomex.webview.WebViewFragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A page in the web container calls the bridge as window.HippiusBridge.postMessage(json) does, on
 * a thread of its own (no JavaScript runs here), and reads what reaches its callbacks: the
 * javascript: URL the WebView is asked to load.
 */
public class HippiusBridgeTest extends AppTestCase {
    /**
     * This is the first URL loaded. A call that answers nothing leaves it as the last loaded URL.
     */
    private static final String PAGE = "https://mobile.srm.example/app/orders/index.html";
    private Application app;
    private WebActivity web;

    @Before
    public void openPage() {
        app = RuntimeEnvironment.getApplication();
        // startActivity only records an intent on the application; launch takes that intent and
        // sets the activity up as visible.
        WebActivity.startActivity(app, PAGE, true, "Orders", null, "8");
        web = launch(WebActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private WebView webView() {
        // The bridge belongs to the WebView of the fragment currently on top.
        return ((WebViewFragment) web.getTopFragment()).getWebView();
    }

    /** The page's call: {className, function, params, successCallBack: "ok", failCallBack: "fail"}. */
    private void page(String className, String function, JSONObject params) throws Exception {
        // The callback names "ok" and "fail" are the prefixes that the loaded URLs are matched
        // against.
        String message = new JSONObject().put("className", className).put("function", function)
                .put("params", params).put("successCallBack", "ok").put("failCallBack", "fail").toString();
        // The bridge is found by the name under which it was added as a JavaScript interface.
        HippiusBridge bridge = (HippiusBridge) shadowOf(webView()).getJavascriptInterface("HippiusBridge");
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // A WebView calls interface methods off the main thread. Running postMessage on a separate
        // thread keeps that, so anything the plugin needs on the main thread has to be posted
        // there.
        Thread javaBridge = new Thread(() -> {
            try {
                bridge.postMessage(message);
            } catch (Throwable t) {
                thrown.set(t);
            }
        }, "JavaBridge");
        javaBridge.start();
        // join waits for postMessage to return. A throwable is carried back through the reference
        // and rethrown, so it fails the test instead of being lost on the other thread.
        javaBridge.join();
        if (thrown.get() != null) {
            throw new AssertionError(thrown.get());
        }
        // Runs the work the bridge posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String loaded() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    /** The argument the page's success callback got. */
    private String answerText() {
        await(() -> loaded().startsWith("javascript:ok('"));
        String js = loaded();
        // the JS string literal's content, unescaped as the page's JavaScript reads it
        String literal = js.substring("javascript:ok('".length(), js.length() - 2);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            // Removes the backslash escapes: \n and \r become line breaks, and any other escaped
            // character stands for itself. For example, a\'b becomes a'b, and \\ becomes \. A lone
            // backslash at the end would throw.
            if (c == '\\') {
                c = literal.charAt(++i);
                c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
            }
            text.append(c);
        }
        return text.toString();
    }

    private JSONObject answer() throws Exception {
        return new JSONObject(answerText());
    }

    private Intent started() {
        // Waits because plugins may start their screen only after the call returns.
        await(() -> shadowOf(web).peekNextStartedActivity() != null);
        return shadowOf(web).getNextStartedActivity();
    }

    /** The system's answer to the permission the page's plugin asked for. */
    private void answerPermission(String permission, int result) {
        // Takes the last permission request, and discards the activity started with it, so that
        // started() later sees the plugin's own intent.
        ShadowActivity.PermissionsRequest request = shadowOf(web).getLastRequestedPermission();
        shadowOf(web).getNextStartedActivity(); // the system's permission dialog
        assertEquals(permission, request.requestedPermissions[0]);
        // Only a grant is recorded in the shadow, so that later permission checks pass; a denial
        // is only reported back.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(permission);
        }
        // Passes the result back as the system would, with one result code for the single
        // requested permission.
        web.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void baseInfoGivesThePageTheSignedInUserAndTheGateway() throws Exception {
        // home fetches the user's employee records when it refreshes the user
        com.zennomex.mainlibrary.HomeTest.home();
        await(() -> Hippius.getConfig("tenant_user_info") != null);

        page("BaseBridge", "getBaseInfo", new JSONObject());

        JSONObject info = answer();
        // The token must equal the stored access token, and baseUrl must equal the test server's
        // URL.
        assertEquals(Hippius.getAccessToken(), info.getString("token"));
        assertEquals("2", info.getString("userId"));
        assertEquals("zhang.wei", info.getString("loginAccount"));
        assertEquals("2001", info.getString("employeeId"));
        assertEquals("Zhang Wei", info.getString("employeeName"));
        assertEquals(server().url(), info.getString("baseUrl"));
    }

    @Test
    public void closeWebViewClosesTheScreen() throws Exception {
        page("BaseBridge", "closeWebView", new JSONObject());
        // Awaited because the activity may finish in a posted step.
        await(web::isFinishing);
    }

    @Test
    public void userDetailNavigatesToTheEmployeeRoute() throws Exception {
        page("BaseBridge", "gotoUserDetail", new JSONObject().put("tenantId", "8").put("employeeId", "1003").put("userId", "3"));
        // Checks the class of the activity started for the employee detail.
        assertEquals("com.elvivan.contacts.activity.MaleDetailActivity", started().getComponent().getClassName());
    }

    @Test
    public void nativeContactAnswersWithThePickedNameAndMobile() throws Exception {
        // PhoneContacts is registered under the contacts authority, so the plugin's queries reach
        // it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        page("ContactBridge", "openNativeContact", new JSONObject());

        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // Contact id 3 is the only one for which PhoneContacts returns a phone number.
        Uri liNa = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "3");
        // Returns the picked contact's URI as the pick result.
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(liNa));
        JSONObject contact = answer();
        assertEquals("Li Na", contact.getString("name"));
        assertEquals("13800000003", contact.getString("mobile"));
    }

    @Test
    public void cancelledNativeContactAnswersTheFailCallback() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        page("ContactBridge", "openNativeContact", new JSONObject());

        // A cancelled result with no data.
        shadowOf(web).receiveResult(started(), Activity.RESULT_CANCELED, null);
        await(() -> loaded().equals("javascript:fail('user cancel')"));
    }

    @Test
    public void refusedContactsPermissionToastsAndAnswersTheFailCallback() throws Exception {
        // No permission is granted beforehand, so the plugin has to ask for it.
        page("ContactBridge", "openNativeContact", new JSONObject());

        answerPermission(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_DENIED);

        // The toast text comes from the plugin library's string resource.
        awaitToast(app.getString(com.zennomex.pluginlibrary.R.string.base_permission_contact));
        // After the refusal, no picker is started.
        assertNull(shadowOf(web).peekNextStartedActivity());
        await(() -> loaded().equals("javascript:fail('Permission denied')"));
    }

    @Test
    public void tenantContactOpensThePickerAndAnswersWithThePicked() throws Exception {
        // selectList is a JSON string of preselected employees. The intent passes it to the picker
        // as a parcelable list under select_list.
        page("ContactBridge", "openTenantContact", new JSONObject().put("selectList", "[{\"employeeId\":\"1003\"}]"));

        Intent open = started();
        ContactSelectActivity picker = (ContactSelectActivity) launch(ContactSelectActivity.class, open);
        assertTrue(picker.getTopFragment() instanceof com.zennomex.baselibrary.contact.fragment.ContactSelectFragment);
        assertEquals("1003", open.<UnitInfo.Employee>getParcelableArrayListExtra("select_list").get(0).getEmployeeId());
        UnitInfo.Employee liNa = new UnitInfo.Employee();
        liNa.setEmployeeId("1003");
        liNa.setName("Li Na");
        // Acts as a user picking one employee. The picker sets its result, which is then handed
        // back to the web activity.
        picker.onUserResult(new ArrayList<>(Collections.singletonList(liNa)));
        shadowOf(web).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The success answer is a JSON array of the picked employees.
        assertEquals("Li Na", new org.json.JSONArray(answerText()).getJSONObject(0).getString("name"));
    }

    @Test
    public void downloadFileHandsTheUrlToTheBrowser() throws Exception {
        String url = "https://files.standin.example/docs/price-list.pdf";
        // downloadFile does not fetch the file; it starts ACTION_VIEW with the URL.
        page("FileBridge", "downloadFile", new JSONObject().put("url", url));

        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
    }

    @Test
    public void locationAnswersWithTheDevicePosition() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The simulated position that the plugin reads from LocationManager.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        page("LocationBridge", "getLocation", new JSONObject());

        JSONObject position = answer();
        // The coordinates come back as strings with the same digits.
        assertEquals("31.2304", position.getString("latitude"));
        assertEquals("121.4737", position.getString("longitude"));
    }

    @Test
    public void officeDocumentIsDownloadedAndOpenedThroughTheFileProvider() throws Exception {
        // Storage permission is granted first, so the download can be written.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        page("OfficeBridge", "open", new JSONObject().put("url", server().url() + "/docs/supply-contract-2024.docx"));

        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The type follows from the .docx ending, and the URI is a content URI from the app's
        // FileProvider. The file itself lands in the external cache directory under its own name.
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", view.getType());
        assertEquals("com.zennomex.hippiusSRM.pro.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/supply-contract-2024.docx"));
        File document = new File(app.getExternalCacheDir(), "supply-contract-2024.docx");
        assertTrue(new String(Files.readAllBytes(document.toPath()), StandardCharsets.UTF_8).startsWith("Supply contract 2024"));
    }

    @Test
    public void officeDocumentWithNoViewerAnswersTheFailCallback() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, starting an intent that no activity resolves throws, and the
        // plugin answers fail.
        shadowOf(app).checkActivities(true); // the phone has no app for the document

        page("OfficeBridge", "open", new JSONObject().put("url", server().url() + "/docs/supply-contract-2024.docx"));

        await(() -> loaded().equals("javascript:fail('No application can open the file')"));
    }

    @Test
    public void scannerAsksForTheCameraThenAnswersWithTheScan() throws Exception {
        page("ScanBridge", "scanner", new JSONObject());
        // With the camera granted, the plugin goes on to start the scanner.
        answerPermission(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

        Intent scan = started();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // the camera reads a code
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scan).putExtra(CaptureActivity.EXTRA_TEXT, "PO-2024-0042")).setup().get();
        shadowOf(web).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        assertEquals("PO-2024-0042", answer().getString("result"));
    }

    @Test
    public void refusedCameraOrCancelledScanAnswersTheFailCallback() throws Exception {
        page("ScanBridge", "scanner", new JSONObject());
        // A refused permission and a cancelled scan both reach fail, each with its own message.
        answerPermission(Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        await(() -> loaded().equals("javascript:fail('Permission denied')"));

        // The second call has the camera granted, so no prompt is shown and the scanner starts
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        page("ScanBridge", "scanner", new JSONObject());
        shadowOf(web).receiveResult(started(), Activity.RESULT_CANCELED, null);
        await(() -> loaded().equals("javascript:fail('user cancel')"));
    }

    @Test
    public void unknownPluginOrFunctionAnswersNothing() throws Exception {
        // Neither an unknown class nor an unknown function loads a callback or closes the screen.
        page("NoSuchBridge", "getBaseInfo", new JSONObject());
        page("BaseBridge", "noSuchFunction", new JSONObject());

        assertEquals(PAGE, loaded());
        assertFalse(web.isFinishing());
    }

    /** The phone's contacts: Li Na (id 3) with her mobile. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone queries return a number only when the first selection argument is 3; any other
            // id gets an empty cursor.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ("3".equals(args[0])) {
                    phones.addRow(new Object[]{"13800000003"});
                }
                return phones;
            }
            // Any other query is treated as a contact lookup. It returns one row, with the URI's
            // last segment as the id and a fixed display name.
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contact.addRow(new Object[]{uri.getLastPathSegment(), "Li Na"});
            return contact;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Types, inserts, deletes and updates are not served; these methods return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
