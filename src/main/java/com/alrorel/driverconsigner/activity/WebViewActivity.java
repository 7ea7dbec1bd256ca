/*
 * Maps int_index to a fixed title and path, appending the path to a base address read from the
 * freight.web.url system property.
 */
package com.alrorel.driverconsigner.activity;

/**
 * 平台文档页，int_index 选择文档：0 服务协议、3 货物运输协议、4 隐私政策、7 公司介绍、8 法律声明、
 * 9 余额说明、10 保险条款、11 投保须知
 */
public class WebViewActivity extends WebNoticeActivity {
    /**
     * Indexes 1, 2, 5 and 6 are null, so they act like an out-of-range index: empty title and null
     * address, which closes the screen.
     */
    private static final String[][] PAGES = {
            {"服务协议", "/protocol/service.html"}, null, null,
            {"货物运输协议", "/protocol/transport.html"},
            {"隐私政策", "/protocol/privacy.html"}, null, null,
            {"公司介绍", "/about/company.html"},
            {"法律声明", "/about/legal.html"},
            {"余额说明", "/protocol/balance.html"},
            {"保险条款", "/protocol/insurance.html"},
            {"投保须知", "/protocol/insuranceNotice.html"}};

    private String[] page() {
        // A missing extra means index 0, the service agreement; e.g. 3 gives the base plus
        // /protocol/transport.html.
        int index = getIntent().getIntExtra("int_index", 0);
        return index >= 0 && index < PAGES.length ? PAGES[index] : null;
    }

    @Override
    protected String getPageTitle() {
        String[] page = page();
        return page == null ? "" : page[0];
    }

    @Override
    protected String getPageUrl() {
        String[] page = page();
        return page == null ? null : System.getProperty("freight.web.url", "http://portal.example") + page[1];
    }
}
