/*
 * Declares an empty class with no fields or methods.
 */
package com.alrorel.driverconsigner.bean;

public class Test {
}
