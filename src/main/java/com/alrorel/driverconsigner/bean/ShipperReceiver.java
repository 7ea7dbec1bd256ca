/*
 * Serializable record holding an id, a phone number, a receiver name and a merchant.
 */
package com.alrorel.driverconsigner.bean;

import java.io.Serializable;

public class ShipperReceiver implements Serializable{
    public String id;
    public String phone;
    public String receiver;
    public String merchant;
}
