/*
 * Receives fixes from the Baidu location SDK and copies them into static fields of Constant, where
 * other code reads them instead of waiting for a callback. Both callbacks store the location type
 * in Constant.errorCode. They keep coordinates only for GPS (61) or network (161) results. GPS
 * results add speed, network results add district and address text, and onReceivePoi also keeps
 * POI data when the fix has it. A rejected fix leaves the earlier coordinates in Constant
 * unchanged.
 */
package com.braleno.subway;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class MyLocationListener implements BDLocationListener{

    /**
     * Set on every non-null fix, even one whose type is rejected below; true only when both
     * latitude and longitude are nonzero.
     */
    static boolean isgetlatlng = false;
    
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null)  
            return; 
        if(location.getLatitude() != 0.0 && location.getLongitude() != 0.0)
        {
            isgetlatlng = true;
        }
        else
        {
            isgetlatlng = false;
        }
        // Written before the type check, so a rejected fix still replaces the previous code while
        // the stored coordinates stay as they were.
        Constant.errorCode = location.getLocType();  
        System.out.println("errorCode=" + Constant.errorCode);
        if(Constant.errorCode == 61  //GPS定位结果
           || Constant.errorCode == 161  //网络定位结果
           )
        {
            Constant.latitude = location.getLatitude();
            Constant.longitude = location.getLongitude();
            // Radius is written only when the fix carries one; otherwise the previous value stays.
            if(location.hasRadius()){
                Constant.radius = location.getRadius();
            }
            if(Constant.errorCode == 61){
                Constant.speed = location.getSpeed();
            }
            //错误码61代表GPS定位结果，错误码161代表网络定位结果
            else if(Constant.errorCode == 161){
                Constant.district = location.getDistrict();
                Constant.addrStr = location.getAddrStr();
            }
        }
        else
        {
            System.out.println("定位结果无效");
        }
    }

    @Override  
    public void onReceivePoi(BDLocation poiLocation) {  
        if (poiLocation == null){  
            return ;  
        }   
        Constant.errorCode = poiLocation.getLocType();
        if(Constant.errorCode == 61  //GPS定位结果
                || Constant.errorCode == 161  //网络定位结果
                )
        {
            Constant.latitude = poiLocation.getLatitude();
            Constant.longitude = poiLocation.getLongitude();
            if(poiLocation.hasRadius()){
                Constant.radius = poiLocation.getRadius();
            }
            if(Constant.errorCode == 61){
                Constant.speed = poiLocation.getSpeed();
            }
            //错误码61代表GPS定位结果，错误码161代表网络定位结果
            else if(Constant.errorCode == 161){
                Constant.district = poiLocation.getDistrict();
                Constant.addrStr = poiLocation.getAddrStr();
                System.out.println("addrStr"+Constant.addrStr);
            }
            
            // POI data is kept only for accepted fixes; otherwise the previous poiJson remains.
            if (poiLocation.hasPoi()){  
                Constant.poiJson = poiLocation.getPoi();
            }   
        }
    }  
}
