/*
 * Holds a single ryToken string.
 */
package com.alrorel.driverconsigner.bean;

public class RongIMToken {

    /**
     * ryToken : <RY_TOKEN>
     */

    public String ryToken;
}
