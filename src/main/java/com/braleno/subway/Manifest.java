/*
 * Holds the Baidu location permission string as a constant for code lookups.
 */
package com.braleno.subway;

//
//導入這個包即可訪問你Manifest文件中定義的常量。
//
public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
