/*
 * Supplies the single location implementation used, backed by the Baidu SDK.
 */
package com.zennomex.locationbridge;

import com.zennomex.locationbridge.baidu.BaiduLocation;

public class LocationFactory {

    public static ILocation getLocation() {

        return new BaiduLocation();
    }
}
