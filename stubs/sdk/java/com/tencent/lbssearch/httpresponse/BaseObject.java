/*
 * Stand-in for the Tencent search SDK's com.tencent.lbssearch.httpresponse.BaseObject (the SDK
 * can't be had): the base of every query result.
 */
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
