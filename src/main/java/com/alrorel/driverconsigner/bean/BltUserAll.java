/*
 * Serializable holder for a full user profile: personal details, identity and license dates,
 * company data and vehicle details, with picture fields holding file references. Every field is a
 * String, so numbers such as carLong 18 or weight 232.0 arrive as text and callers must parse
 * them.
 */
package com.alrorel.driverconsigner.bean;

import java.io.Serializable;

public class BltUserAll implements Serializable {
    /**
     * drivingLicPicBack : asdsadss
     * plateNum : 你大爷
     * carLong : 18
     * vehicleType : 自卸车
     * userLogo : o4
     * weight : 232.0
     * numberPic : asdsadss1
     * companyName : 121212
     * drivingLicPic : asdsadss
     * carClass : 22
     * brandModel : 12212
     */


    public String endDate;
    public String idNumber;
    public String drivingLicPicBack;
    public String plateNum;
    public String carLong;
    public String realName;
    public String vehicleType;
    public String userLogo;
    public String weight;
    public String numberPic;
    public String userMob;
    public String companyName;
    public String drivingLicPic;
    public String carClass;
    public String brandModel;
    public String sex;
    public String address;
    public String firstIssueData;
    public String validStartDate;
    public String validEndDate;
    public String startDate;
    public String issueDate;
    public String businessPic;
    public String owner;
    public String creditCode;
    public String driverLicPic;
    public String registDate;
    public String numberPicBack;

    public String legalPerson;
}
