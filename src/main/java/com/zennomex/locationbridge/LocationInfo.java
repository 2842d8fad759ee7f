package com.zennomex.locationbridge;

/**
 * One position as a page gets it (LocationBridge hands it over as Gson JSON): latitude and
 * longitude as decimal strings, and the address found for them.
 */
public class LocationInfo {

    private String latitude;
    private String longitude;
    private Address address;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * The parts of the address; any may be null.
     */
    public static class Address {
        private String addrStr;
        private String city;
        private String cityCode;
        private String country;
        private String countryCode;
        private String district;
        private String province;
        private String street;
        private String streetNum;

        public void setAddrStr(String addrStr) {
            this.addrStr = addrStr;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setStreetNum(String streetNum) {
            this.streetNum = streetNum;
        }
    }
}
