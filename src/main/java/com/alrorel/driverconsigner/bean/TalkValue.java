package com.alrorel.driverconsigner.bean;

public class TalkValue {
    /**
     * id : 1
     * des :
     * name : 货物磕碰
     * value : 5
     * group : 1
     */

    public int id;
    public String des;
    public String name;
    /**
     * value and group are text, even though the sample shows numbers.
     */
    public String value;
    public String group;
}
