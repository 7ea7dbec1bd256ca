/*
 * Serializable holder for a renzhenStatus code and an examine_fail message.
 */
package com.alrorel.driverconsigner.bean;

import java.io.Serializable;

public class Auth implements Serializable {
    /**
     * examine_fail : 3333
     * renzhenStatus : 4
     */

    public String examine_fail;
    public int renzhenStatus;

}
