// Stand-in for AMap navigation (renderer): the kinds of navigation startNavi takes.
package com.amap.api.navi.enums;

public final class NaviType {
    public static final int GPS = 1;
    public static final int EMULATOR = 2;

    private NaviType() {
    }
}
