/*
 * Strips everything up to and including the first "base64," before decoding, e.g.
 * "data:image/png;base64,AAAA" decodes only "AAAA".
 */
package com.example.tripggroup.common.tools;

/**
 * Base64 解码；可直接传入 "data:image/...;base64," 形式的图片数据
 */
public class Base64 {

    public static byte[] decode(String data) {
        int index = data.indexOf("base64,");
        if (index > -1) {
            data = data.substring(index + "base64,".length());
        }
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
