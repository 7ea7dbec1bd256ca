/*
 * Holds text fields such as number, name, dates, company and vehicle details, plus an angle and an
 * overall dimension. Most text fields start as an empty string, so callers can read them without
 * null checks. owner, useCharacter, the fields after them, and vin through nationality have no
 * initializer and stay null until set; tractionMass is the one exception in that range.
 */
package com.alrorel.driverconsigner.bean;

public class OcrResult {

    public String number = "";
    public String address = "";
    public String sex = "";
    public String name = "";

    public String validStartDate = "";
    public String issueDate = "";
    public String validEndDate = "";
    public String authority = "";

    public String type = "";
    public String startDate = "";
    public String endDate = "";

    public String model = "";
    public String vehicleType = "";
    public String plateNum = "";
    public String registerDate = "";

    public String regNum = "";

    public String companyName = "";
    public String legalPerson = "";
    public String owner;
    public String useCharacter;

    /**
     * Being an int, this defaults to 0 when unset, unlike the string fields above.
     */
    public int appprovedPassengerCapacity;
    public String approvedLoad;
    public OverallDimensionBean overallDimension;
    public String capital;
    public String business;
    public String unladenMass;
    public String inspectionRecord;
    public String establishDate;
    public String companyType;
    public String grossMass;

public static class OverallDimensionBean {
    /**
     * height : 1495
     * length : 4467
     * width : 1795
     */

    public int height;
    public int length;
    public int width;
}


    /**
     * angle : 0
     */

    public double angle;
    public String vin;
    public String engineNum;
    public String tractionMass = "";
    public String vaildPeriod;

    public String fileNum;
    public String nationality;
}
