/*
 * Serializable pair of bank name and card number, both text.
 */
package com.alrorel.driverconsigner.bean;

import java.io.Serializable;

public class BankCard implements Serializable {
    public String bankName;
    public String bankCardNo;
}
