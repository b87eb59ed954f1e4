/*
 * The whole string must match, and "+" rejects empty input: "tag_1" passes, but "a b" fails on the
 * space.
 */
package com.example.tripggroup.common.tools;

import java.util.regex.Pattern;

/**
 * 推送别名/标签校验：只允许汉字、字母、数字、下划线和 !@#$&*+=.|
 */
public class ExampleUtil {

    public static boolean isValidTagAndAlias(String s) {
        return Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$").matcher(s).matches();
    }
}
