/*
 * Shows the electronic policy page from string_url under a fixed title.
 */
package com.alrorel.driverconsigner.activity;

/**
 * 电子保单（string_url = insuranceUrl）
 */
public class WebSafeActivity extends WebNoticeActivity {
    @Override
    protected String getPageTitle() {
        return "电子保单";
    }
}
