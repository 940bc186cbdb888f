// Stand-in for ShareSDK's WeChat chat platform (outside code that can't be had here); see Platform.
package cn.sharesdk.wechat.friends;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static String NAME = "Wechat";

    public static class ShareParams extends Platform.ShareParams {
        public String text, title, url;
        public int shareType;
        public Bitmap imageData;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
