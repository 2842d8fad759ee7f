/*
 * Answers every action, whatever its name, with the device location. execute checks the coarse and
 * fine location permissions and, if they are missing, requests them with code 34; the permission
 * callback then resumes the same flow. location() gets a provider from LocationFactory and
 * attaches the shared listener, which returns the result as Gson JSON or an error message.
 */
package com.zennomex.plugin;

import android.Manifest;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.jsbridge.CallbackContext;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.locationbridge.ILocation;
import com.zennomex.locationbridge.LocationFactory;
import com.zennomex.locationbridge.LocationInfo;
import com.zennomex.locationbridge.LocationListener;

import org.json.JSONObject;

public class LocationBridge extends HippiusPlugin {
    private static final String TAG="LocationBridge";
    private CallbackContext mCallbackContext;

    @Override
    public String execute(String action, JSONObject args, CallbackContext callbackContext) {
        // The callback is kept in a field because the answer arrives later, in the permission
        // callback or the listener. Each call overwrites it.
        mCallbackContext = callbackContext;
        String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
        if(hasPermissions(permission)){
            location();
        }else{
            requestPermissions(permission,34);
        }
        return null;
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any request code other than 34 also reaches the else branch.
        if(requestCode==34&&hasPermissions(permissions)){
            location();
        }else{
            Toast.makeText(Hippius.getApplicationContext(), Utils.getString(R.string.base_permission_location),Toast.LENGTH_SHORT).show();
            mCallbackContext.onError("Permission denied");
        }
    }

    /**
     * One listener instance is shared. Each location() call attaches it to whatever ILocation the
     * factory returns.
     */
    private LocationListener locationListener=new LocationListener() {
        @Override
        public void onLocation(LocationInfo licationInfo) {
            LogUtils.e(TAG,"=========licationInfo==========");
            // The LocationInfo is serialised by Gson, so the page sees its field names as JSON
            // keys.
            mCallbackContext.onSuccess(new Gson().toJson(licationInfo));
        }

        @Override
        public void onError(String message) {
            mCallbackContext.onError(message);
        }
    };

    private void location(){
        ILocation iLocation = LocationFactory.getLocation();
        iLocation.setLocationListener(locationListener);
        iLocation.startLocation();
    }


}
