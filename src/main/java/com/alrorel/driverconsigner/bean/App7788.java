/*
 * Holds one field, servicePhone, a phone number kept as text.
 */
package com.alrorel.driverconsigner.bean;

public class App7788 {

    public String servicePhone;

}
