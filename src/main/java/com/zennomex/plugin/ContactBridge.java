/*
 * Lets the page pick a contact, either from the device address book or from the tenant's employee
 * directory, and returns the choice as JSON. In the native flow, READ_CONTACTS is checked first.
 * If it is missing, it is requested with code 6, and the permission callback then opens the system
 * picker, also with code 6. In the tenant flow, three employee lists are parsed from the arguments
 * and ContactSelectActivity is started with code 7. Both flows finish in onActivityResult, which
 * answers through the callback stored by the latest execute call.
 */
package com.zennomex.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.fragment.IShortCutAppFragment;
import com.zennomex.baselibrary.jsbridge.CallbackContext;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.contact.ContactSelectActivity;
import com.zennomex.pluginlibrary.R;
import com.zennomex.webview.WebActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactBridge extends HippiusPlugin {

    private static final String TAG = "ContactBridge";
    public static final String ACTION_OPEN_TENANT_CONTACT = "openTenantContact";
    public static final String ACTION_OPEN_NATIVE_CONTACT = "openNativeContact";
    /**
     * Holds the callback of the most recent execute call. The permission and activity result
     * callbacks answer through it, so a newer call redirects any pending answer to itself.
     */
    private CallbackContext callbackContext;
    private Gson mGson;

    @Override
    public String execute(String action, JSONObject args, CallbackContext callbackContext) {
        // The callback is stored before dispatch because the answer arrives later, in
        // onRequestPermissionsResult or onActivityResult.
        this.callbackContext = callbackContext;

        if (ACTION_OPEN_NATIVE_CONTACT.equals(action)) {
            if (hasPermissions(Manifest.permission.READ_CONTACTS)) {
                openNativeContact();
            } else {
                // Code 6 is checked in onRequestPermissionsResult and is also reused as the
                // picker's activity request code.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 6);
            }
        } else if (ACTION_OPEN_TENANT_CONTACT.equals(action)) {
            // The Gson instance is created here, just before openTenantContact, which reads mGson.
            mGson = new Gson();
            openTenantContact(args);
        }

        return null;
    }

    /**
     * If neither host type matches, tenantId stays null and the selector is still launched.
     */
    private void openTenantContact(JSONObject args) {
        String tenantId = null;
        if (getActivity() instanceof WebActivity) {
            tenantId = ((WebActivity) getActivity()).getTenantId();
        } else if (getWebViewFragment().getParentFragment() instanceof IShortCutAppFragment) {
            IShortCutAppFragment fragment = (IShortCutAppFragment) getWebViewFragment().getParentFragment();
            tenantId = fragment.getTenantId();
        }

        // Each missing list defaults to "[]", which Gson parses into an empty ArrayList.
        String unselectAblelist = args.optString("unSelectAbleList", "[]");
        String defaultSelectList = args.optString("defaultSelectList", "[]");
        String selectList = args.optString("selectList", "[]");
        Type type = new TypeToken<ArrayList<UnitInfo.Employee>>() {
        }.getType();
        ArrayList<UnitInfo.Employee> unselectAbleSet = null;
        ArrayList<UnitInfo.Employee> defaultSelectSet = null;
        ArrayList<UnitInfo.Employee> selectedSet=null;
        // Parse failures are swallowed. Lists parsed before the failing one keep their values and
        // later ones stay null; for example, a malformed defaultSelectList leaves unselectAbleSet
        // filled but defaultSelectSet and selectedSet null.
        try {
            unselectAbleSet = mGson.fromJson(unselectAblelist, type);
            defaultSelectSet = mGson.fromJson(defaultSelectList, type);
            selectedSet = new Gson().fromJson(selectList,type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Request code 7 routes the selector's result to the second branch of onActivityResult.
        ContactSelectActivity.startActivityForResult(getWebViewFragment(), tenantId, unselectAbleSet, defaultSelectSet,selectedSet, 7);
    }

    private void openNativeContact() {
        // ACTION_PICK on the Contacts content URI returns the chosen contact's URI in the result
        // intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 6);
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // hasPermissions rechecks the current grant state instead of reading grantResults. Any
        // other request code also falls into the else branch, which shows the toast and sends
        // "Permission denied".
        if (6 == requestCode && hasPermissions(permissions)) {
            openNativeContact();
        } else {
            Toast.makeText(Hippius.getApplicationContext(), Utils.getString(R.string.base_permission_contact), Toast.LENGTH_SHORT).show();
            callbackContext.onError("Permission denied");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                callbackContext.onError("user cancel");
            } else {
                // getPhoneContacts returns null only when the first query gives no cursor. A
                // contact without a phone number yields a null mobile, and put then drops the
                // "mobile" key, so the page receives only "name".
                String[] contacts = getPhoneContacts(data.getData());
                if (contacts != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name", contacts[0]);
                        jsonObject.put("mobile", contacts[1]);
                        callbackContext.onSuccess(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    callbackContext.onError("no contact");
                }
            }
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            // The "result" extra list is serialised by Gson into a JSON array string.
            ArrayList<Parcelable> contact = data.getParcelableArrayListExtra("result");
            callbackContext.onSuccess(new Gson().toJson(contact));
        } else if (requestCode == 7) {
            callbackContext.onError("user cancel");
        }
    }


    /**
     * Runs two queries. The first reads the picked contact's display name and id from the given
     * URI. The second selects phone rows whose CONTACT_ID equals that id and takes the first
     * number. It returns a two-slot array of [name, mobile], and either slot may be null.
     */
    private String[] getPhoneContacts(Uri data) {
        String contactArray[] = new String[2];
        ContentResolver resolver = getActivity().getApplicationContext().getContentResolver();
        Cursor cursor = resolver.query(data, null, null, null, null);
        if (cursor != null) {
            // The picker URI identifies one contact, so only the first row is read.
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            contactArray[0] = name;
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            Cursor pCur = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.Data.CONTACT_ID + "=?",
                    new String[]{contactId},
                    null);
            if (pCur != null) {
                // a contact may have no phone number
                if (pCur.moveToFirst()) {
                    String mobile = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contactArray[1] = mobile;
                }
                pCur.close();
            }

            // The contact cursor is closed only after the phone cursor has been used and closed.
            cursor.close();
            return contactArray;
        } else {
            return null;
        }
    }

}
