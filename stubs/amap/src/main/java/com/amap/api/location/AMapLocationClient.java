/*
 * Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location), written from
 * this app's callers. There is no AMap service here: startLocation() takes the device's last
 * known position from android.location.LocationManager (GPS, else network), with its address from
 * the platform Geocoder when one is asked for and found, and hands it to the listener on the main
 * thread unless onDestroy() comes first; with no position known the listener gets an error
 * code instead.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context mContext;
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option != null ? option : new AMapLocationClientOption();
    }

    public void startLocation() {
        mHandler.post(mDeliver);
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mDeliver);
        mListener = null;
    }

    private AMapLocation locate() {
        Location last;
        try {
            last = lastKnownLocation();
        } catch (SecurityException e) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no permission to read the location");
        }
        if (last == null) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location is known");
        }
        AMapLocation location = new AMapLocation(last);
        if (mOption.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(mContext).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    fillAddress(location, addresses.get(0));
                }
            } catch (IOException | IllegalArgumentException e) {
                // the position goes out without its address
            }
        }
        return location;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    private static void fillAddress(AMapLocation location, Address address) {
        location.setCountry(address.getCountryName());
        location.setProvince(address.getAdminArea());
        location.setCity(address.getLocality());
        location.setDistrict(address.getSubLocality());
        location.setStreet(address.getThoroughfare());
        location.setStreetNum(address.getSubThoroughfare());
        location.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
