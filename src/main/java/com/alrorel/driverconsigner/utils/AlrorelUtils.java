/*
 * Shortens an address string by dropping a bracketed tail and then cutting just after the first
 * match of a fixed list of place-marker characters.
 */
package com.alrorel.driverconsigner.utils;

public class AlrorelUtils {
    public static String formatAddress(String address) {
        // The full-width bracket is checked first, so when both kinds are present the cut is made
        // at the full-width one; a null address throws NullPointerException.
        if (address.contains("（")) {
            address = address.substring(0,address.indexOf("（"));
        } else if (address.contains("(")) {
            address = address.substring(0,address.indexOf("("));
        }
        // Markers are tried in a fixed order, not by position: 幸福路12号(东门) becomes 幸福路, 和平街道
        // matches 道 and stays 和平街道, and text with no marker is returned as it is.
        if (address.contains("路")) {
            address = address.substring(0,address.indexOf("路")+1);
        } else if (address.contains("道")) {
            address = address.substring(0,address.indexOf("道")+1);
        } else if (address.contains("镇")) {
            address = address.substring(0,address.indexOf("镇")+1);
        } else if (address.contains("乡")) {
            address = address.substring(0,address.indexOf("乡")+1);
        } else if (address.contains("街")) {
            address = address.substring(0,address.indexOf("街")+1);
        } else if (address.contains("村")) {
            address = address.substring(0,address.indexOf("村")+1);
        }
        return address;
    }
}
