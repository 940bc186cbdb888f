// Stand-in for ShareSDK (outside code that can't be had here); hands out the two WeChat platforms the app shares to.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    /**
     * initSDK and stopSDK do nothing in this stub, whereas ShareSDK sets itself up from the
     * context and releases its resources on stop.
     */
    public static void initSDK(Context context) {}

    public static void stopSDK(Context context) {}

    /** Wechat.NAME or WechatMoments.NAME; null for any other name. */
    public static Platform getPlatform(Context context, String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return WechatMoments.NAME.equals(name) ? new WechatMoments() : null;
    }
}
