/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), written from this
 * app's callers. There is no Baidu service here: start() takes the device's last known position
 * from android.location.LocationManager (GPS when the option opens it, else network), with its
 * address from the platform Geocoder when one is asked for and found, and hands it once to the
 * registered listeners on the main thread unless stop() comes first; with no position known
 * they get loc type TypeCriteriaException and its description.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option != null ? option : new LocationClientOption();
    }

    public void start() {
        mHandler.post(mDeliver);
    }

    public void stop() {
        mHandler.removeCallbacks(mDeliver);
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        int type = BDLocation.TypeCriteriaException;
        try {
            if (manager != null && mOption.openGps) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                type = BDLocation.TypeGpsLocation;
            }
            if (manager != null && location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                type = BDLocation.TypeNetWorkLocation;
            }
        } catch (SecurityException e) {
            result.setLocTypeDescription("no permission to read the location");
            return result;
        }
        if (location == null) {
            result.setLocTypeDescription("no location is known");
            return result;
        }
        result.setLocType(type);
        result.setLocTypeDescription("success");
        result.setLatitude(location.getLatitude());
        result.setLongitude(location.getLongitude());
        result.setRadius(location.getAccuracy());
        result.setCoorType("wgs84");
        if (mOption.needAddress && Geocoder.isPresent()) {
            try {
                List<android.location.Address> addresses = new Geocoder(mContext)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    android.location.Address a = addresses.get(0);
                    result.setAddress(new Address(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null,
                            a.getCountryName(), a.getCountryCode(), a.getAdminArea(), a.getLocality(),
                            null, a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare()));
                }
            } catch (IOException | IllegalArgumentException e) {
                // the position goes out without its address
            }
        }
        return result;
    }
}
