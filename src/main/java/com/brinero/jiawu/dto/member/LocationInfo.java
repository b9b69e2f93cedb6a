/*
 * LocationInfo is a serializable address record: province, city, district, street, zip code,
 * detailed address, latitude and longitude as strings, plus an update time. The constructor sets
 * each string to empty, assigning the zip code through its setter, and stamps updateTime with the
 * construction instant; setters store values without checks.
 */
package com.brinero.jiawu.dto.member;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; changing fields
 * or methods changes it and stops data serialized under the earlier shape from being read.
 */
public class LocationInfo implements Serializable {

    private String zipCode;
    private String province;
    private String district;
    private String city;
    private String street;
    /**
     * Coordinates are kept as text, so numeric use needs parsing by the caller, and an empty
     * string means not set.
     */
    private String latitude;
    private String longitude;
    private String detailAddress;
    private java.util.Date updateTime;

    public LocationInfo() {
        this.province = "";
        this.district = "";
        this.city = "";
        this.street = "";
        this.setZipCode("");
        this.latitude = "";
        this.longitude = "";
        this.detailAddress = "";
        this.updateTime = new java.util.Date();
    }

    public String getProvince() {
        return province;
    }

    public void setUpdateTime(java.util.Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public java.util.Date getUpdateTime() {
        return updateTime;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
