package com.zennomex.locationbridge;

/**
 * Hears the outcome of an ILocation request: one fix, or why there is none.
 */
public interface LocationListener {

    void onLocation(LocationInfo locationInfo);

    void onError(String message);
}
