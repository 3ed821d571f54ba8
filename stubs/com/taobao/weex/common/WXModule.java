/*
 * Plain stand-in for the uni-app host's Weex classes: the base of Weex-style modules.
 */
package com.taobao.weex.common;

public class WXModule {
}
