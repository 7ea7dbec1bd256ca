package com.alrorel.driverconsigner;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name scoped to the application id com.alrorel.driver.
     */
    public static final String JPUSH_MESSAGE = "com.alrorel.driver.permission.JPUSH_MESSAGE";
  }
}
