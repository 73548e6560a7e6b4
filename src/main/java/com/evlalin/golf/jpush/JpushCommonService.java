/*
 * Subclass of the JPush JCommonService that adds no members and inherits all its behaviour.
 */
package com.evlalin.golf.jpush;

import cn.jpush.android.service.JCommonService;

public class JpushCommonService extends JCommonService {
}
