/*
 * String keys for intent extras that carry photo paths and a starting index.
 */
package com.alrorel.driverconsigner.activity.photo.utils;

public class Key {

    public static final String PATH_ARRAY = "paths_array";

    public static final String PATH_STRING = "paths_string";
    public static final String INDEX = "index";

}
