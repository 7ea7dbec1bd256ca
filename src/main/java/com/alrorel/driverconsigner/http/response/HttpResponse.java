/*
 * Adds nothing to BaseResponse and inherits its code, message and data.
 */
package com.alrorel.driverconsigner.http.response;

public class HttpResponse<T> extends BaseResponse<T> {
}
