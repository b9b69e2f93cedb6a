/*
 * Serializable holder for where one city sits: city, province, zone and district strings plus
 * level and rank numbers. Every field has a default, so a new instance returns empty strings and
 * zeros, never null. Setters store whatever they receive, null included, and nothing here checks
 * level or rank against any range.
 */
package com.brinero.jiawu.dto.location;

import java.io.Serializable;

public class CityInfo implements Serializable {
    private String city = "";
    private String province = "";
    private int level = 0;
    private int rank = 0;
    private String zone = "";
    private String district = "";

    public CityInfo() {
    }

    public String getProvince() {
        return province;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLevel() {
        return level;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getRank() {
        return rank;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getZone() {
        return zone;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }
}
