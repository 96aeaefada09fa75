// Stand-in for Umeng's share SDK (com.umeng.socialize), which Maven Central doesn't serve: the system share sheet.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
