/*
 * Contract for starting a location request and receiving its result.
 */
package com.zennomex.locationbridge;

public interface ILocation {

     void startLocation();

     void setLocationListener(LocationListener listener);
}
