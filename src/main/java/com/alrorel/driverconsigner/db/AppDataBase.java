package com.alrorel.driverconsigner.db;

/**
 * desc
 * 数据库公共参数配置
 *
 */
public class AppDataBase {
    /**
     * 数据库名称
     */
    public static final String NAME = "AlrorelDataBase";
    /**
     * 数据库当前版本号
     */
    public static final int VERSION = 2;
}
