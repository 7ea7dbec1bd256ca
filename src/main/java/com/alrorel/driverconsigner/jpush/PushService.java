/*
 * Adds no members to JCommonService and inherits all of its behavior.
 */
package com.alrorel.driverconsigner.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
