/*
 * Shows a help page from string_url under a fixed header title; everything else is inherited.
 */
package com.alrorel.driverconsigner.activity;

/**
 * 帮助详情（string_url = Help.SonHelpBean.url）
 */
public class WebHelpActivity extends WebNoticeActivity {
    @Override
    protected String getPageTitle() {
        return "帮助详情";
    }
}
