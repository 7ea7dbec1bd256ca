/*
 * Serializable holder for one saved route, with province, city and county ids and names for the
 * pack and receive ends, plus flags and a creation time.
 */
package com.alrorel.driverconsigner.bean;

import java.io.Serializable;

public class OftenLine implements Serializable {
    /**
     * id : 10
     * driverId : 7
     * sourceNum : 13
     * packProvince : 0
     * packProvinceName : null
     * packCitys : ,13,95,100,96,98,97
     * packCityNames : ["石家庄市","衡水市","唐山市","张家口市","保定市","邯郸市","邢台市"]
     * packCounty : ,153,1117,1454,1401,1312,1251
     * packCountyName : ["石家庄市辖区","衡水市辖区","丰南市","开原市","安国市","丛台区","永年县"]
     * receiveProvince : 0
     * receiveProvinceName : null
     * receiveCitys : ,13,100,96,98,97,95
     * receiveCityNames : ["邯郸市","保定市","张家口市","邢台市","石家庄市","衡水市"]
     * receiveCounty : ,158,1454,1401,1312,1251,1117
     * receiveCountyName : null
     * addtime : 1523348531000
     * packFlag : 0
     * receiveFlag : 0
     */

    public int id;
    public int driverId;
    public int sourceNum;
    public int packProvince;

    public String packProvinceName;
    /**
     * A comma-separated id list with a leading comma, as in ,13,95,100; the matching names field
     * is one string, not a list.
     */
    public String packCitys;
    public String packCityNames;
    public String packCounty;
    public String packCountyName;
    public int receiveProvince;
    public String receiveProvinceName;
    public String receiveCitys;
    public String receiveCityNames;
    public String receiveCounty;
    public String receiveCountyName;
    /**
     * Kept as a string; the sample 1523348531000 is a count too large for an int.
     */
    public String addtime;
    public int packFlag;
    public int receiveFlag;
}
