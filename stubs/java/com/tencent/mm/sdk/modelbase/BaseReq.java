// Stand-in for the WeChat SDK's request base type, handed to IWXAPIEventHandler.onReq.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
