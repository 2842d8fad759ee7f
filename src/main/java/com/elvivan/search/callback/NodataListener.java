/*
 * Callback taking one integer each for contact, unit, message group, app and outCompany.
 */
package com.elvivan.search.callback;

public interface NodataListener {

    public void isNodata(
            int contact,
            int unit,
            int msggroup,
            int app,
            int outCompany
    );
}
