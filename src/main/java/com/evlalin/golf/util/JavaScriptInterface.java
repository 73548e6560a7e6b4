package com.evlalin.golf.util;

import java.lang.annotation.Documented;

/**
 * Javascript调用Java方法标志接口
 */

@Documented
public @interface JavaScriptInterface {

}
