// Stand-in for the WeChat SDK's response base type: errCode 0 = done, -1 = failed, -2 = cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public int errCode;
}
