/*
 * Declares no methods of its own; all of its contract comes from ApiService.
 */
package com.fenbefen.xingxing.biz;

public interface XingxingExtraApi extends ApiService {
}
