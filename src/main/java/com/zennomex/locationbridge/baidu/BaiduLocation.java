/*
 * Bridges the Baidu location SDK to the app's own LocationListener contract. startLocation builds
 * and starts a fresh one-shot LocationClient. The SDK then calls back into the inner listener,
 * which turns a successful fix into a LocationInfo, or a failure into an error description. It
 * then shuts down the client that produced the result. The outer listener must be set before the
 * SDK answers, or the result is not delivered.
 */
package com.zennomex.locationbridge.baidu;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.locationbridge.ILocation;
import com.zennomex.locationbridge.LocationInfo;
import com.zennomex.locationbridge.LocationListener;

public class BaiduLocation implements ILocation {
    private static final String TAG="BaiduLocation";
    /**
     * Receives results and errors; read at callback time, so it may be replaced between starts.
     */
    private LocationListener mLocationListener;
    private MyLocationListener myLocationListener;
    /**
     * Holds the most recently created client; each inner listener keeps its own reference instead
     * of reading this field.
     */
    private LocationClient locationClient;

    @Override
    public void startLocation() {
        // Each call starts a separate request; earlier clients are not stopped here.
        initLocationOption();
    }


    /**
     * Creates a new LocationClient on every call and replaces the field; each listener keeps the
     * client it was registered on, so the callback releases that client.
     */
    private void initLocationOption() {
        //声明LocationClient类
        locationClient = new LocationClient(Hippius.getApplicationContext());
        //注册监听函数
        LocationClientOption mOption;
        mOption = new LocationClientOption();
        // Must be created after locationClient is assigned above, because its field initializer
        // copies that client.
        myLocationListener = new MyLocationListener();
        locationClient.registerLocationListener(myLocationListener);
        //设置定位模式：高精度
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

//设置返回经纬度坐标类型，gcj02：国测局坐标
        mOption.setCoorType("gcj02");

//设置为0，则代表单次定位，即仅定位一次
        mOption.setScanSpan(0);

//需要地址信息
        mOption.setIsNeedAddress(true);

//不需要设备方向结果
        mOption.setNeedDeviceDirect(false);

//设置当GPS有效时按照1S1次频率输出GPS结果
        mOption.setLocationNotify(true);
//定位SDK内部是一个service，并放到了独立进程。
//设置在stop的时候不杀死这个进程
        mOption.setIgnoreKillProcess(true);

        mOption.setIsNeedLocationDescribe(true);

        mOption.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        mOption.setIsNeedLocationPoiList(true);//设置需要POI结果，可以在BDLocation.getPoiList里得到

        mOption.SetIgnoreCacheException(true);

        mOption.setOpenGps(true); //设置使用gps

        mOption.setIsNeedAltitude(false); //设置定位时不需要海拔信息

        // 设置locationClientOption
        locationClient.setLocOption(mOption);
        // 启动locationClient
        locationClient.start();
    }


    @Override
    public void setLocationListener(LocationListener locationListener) {
        mLocationListener= locationListener;
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Captured at construction, so a later start that replaces locationClient does not
         * redirect this listener's cleanup.
         */
        private final LocationClient client = locationClient;

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only GPS, offline and network fix types count as success; every other type is
            // reported through onError with the SDK's description.
            int errorCode = bdLocation.getLocType();
            if (errorCode != BDLocation.TypeGpsLocation && errorCode != BDLocation.TypeOffLineLocation && errorCode != BDLocation.TypeNetWorkLocation) {
                if(mLocationListener!=null){
                    mLocationListener.onError(bdLocation.getLocTypeDescription());
                }
            }else{
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                double accuracy = bdLocation.getRadius();
                String coordinateType = bdLocation.getCoorType();
                // Used only for the log line below.
                String desc = bdLocation.getAddress().country + bdLocation.getAddress().countryCode;
                if(mLocationListener!=null){
                   LocationInfo locationInfo=new LocationInfo();
                   LocationInfo.Address address=new LocationInfo.Address();
                    // Coordinates are passed on as decimal strings built by concatenation, for
                    // example 31.23 becomes "31.23".
                    locationInfo.setLatitude(""+latitude);
                    locationInfo.setLongitude(""+longitude);
                    address.setAddrStr(bdLocation.getAddrStr());
                    address.setCity(bdLocation.getCity());
                    address.setCityCode(bdLocation.getCityCode());
                    address.setCountry(bdLocation.getCountry());
                    address.setCountryCode(bdLocation.getCountryCode());
                    address.setDistrict(bdLocation.getDistrict());
                    address.setProvince(bdLocation.getProvince());
                    address.setStreet(bdLocation.getStreet());
                    address.setStreetNum(bdLocation.getAddress().streetNumber);
                    locationInfo.setAddress(address);
                    mLocationListener.onLocation(locationInfo);
                }


                // Logged on every successful fix, even when no listener is set.
                LogUtils.e(TAG,latitude+"-"+longitude+"-"+desc+"-"+errorCode);


            }
            // After every result, success or error, the listener is unregistered from its own
            // client and that client is stopped.
            client.unRegisterLocationListener(this);
            client.stop();

        }

    }
}
