/*
 * Stand-in for the Baidu location SDK's Address (com.baidu.location), written from this app's
 * callers: the parts of a position's address, any of which may be null.
 */
package com.baidu.location;

public class Address {
    public final String address;
    public final String country;
    public final String countryCode;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String street;
    public final String streetNumber;

    public Address(String address, String country, String countryCode, String province, String city,
                   String cityCode, String district, String street, String streetNumber) {
        this.address = address;
        this.country = country;
        this.countryCode = countryCode;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
