/*
 * Plain id, description, name, value and group record, shaped like TalkValue.
 */
package com.alrorel.driverconsigner.bean;

public class VehicleType {

    public int id;
    public String des;
    public String name;
    public String value;
    public String group;
}
