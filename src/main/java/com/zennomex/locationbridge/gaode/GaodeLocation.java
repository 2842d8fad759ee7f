/*
 * Adapts the AMap location SDK to the ILocation bridge. startLocation builds a new client that
 * requests one high-accuracy fix with its address. The SDK callback then turns the result into a
 * LocationInfo, or an error string, for the registered LocationListener. Set the listener before
 * starting, because a result that arrives while no listener is set is dropped.
 */
package com.zennomex.locationbridge.gaode;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.locationbridge.ILocation;
import com.zennomex.locationbridge.LocationInfo;
import com.zennomex.locationbridge.LocationListener;

public class GaodeLocation implements ILocation{
    private LocationListener mLocationListener;
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption;
    /**
     * Error code 0 counts as success. A null location produces no callback at all, so the listener
     * hears neither a result nor an error.
     */
    public AMapLocationListener mGaodeLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation gaodeLocation){
            if (null != gaodeLocation) {
                if (gaodeLocation.getErrorCode() == 0) {

                    LocationInfo locationInfo = new LocationInfo();
                    // String concatenation turns the double into its decimal text, so for example
                    // 31.2 becomes "31.2".
                    locationInfo.setLongitude(gaodeLocation.getLongitude()+"");
                    locationInfo.setLatitude(gaodeLocation.getLatitude()+"");

                    LocationInfo.Address address = new LocationInfo.Address();

                    address.setStreetNum(gaodeLocation.getStreetNum());
                    address.setStreet(gaodeLocation.getStreet());
                    address.setProvince(gaodeLocation.getProvince());
                    address.setDistrict(gaodeLocation.getDistrict());
                    address.setCountry(gaodeLocation.getCountry());
                    address.setCity(gaodeLocation.getCity());
                    address.setCityCode(gaodeLocation.getCityCode());
                    address.setAddrStr(gaodeLocation.getAddress());

                    locationInfo.setAddress(address);
                    if (mLocationListener != null ){
                        mLocationListener.onLocation(locationInfo);
                    }
                }else  {
                    if (mLocationListener != null ){
                        // Only the SDK's error text is passed on, not its numeric code.
                        mLocationListener.onError(gaodeLocation.getErrorInfo());
                    }
                }
            }
        }
    };
    /**
     * Destroys any earlier client before creating a new one, so repeated startLocation calls do
     * not leave old clients with this callback attached. The HTTP timeout below is 10000 ms, which
     * is 10 s.
     */
    private void initLocation(){
        //初始化client
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Uses the application context, so the client does not hold on to an activity.
        mLocationClient = new AMapLocationClient(Hippius.getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mGaodeLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // 设置超时时间，单位毫秒
        mLocationOption.setHttpTimeOut(10000L);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    @Override
    public void startLocation() {
        // Each call rebuilds the client and its options, then asks for a new single fix.
        initLocation();
    }

    @Override
    public void setLocationListener(LocationListener locationListener) {
        // Replaces any earlier listener. Passing null is allowed and silences both results and
        // errors.
        this.mLocationListener = locationListener;
    }
}
