/*
 * Collects device and network details. getIMEI returns a random user id that DataUtil persists,
 * creating a 12-character letter-and-digit id the first time. The build and package getters return
 * an empty string if reading fails. getIP formats the current Wi-Fi address, and getPort adds that
 * address's last octet to 7000.
 */
package com.syvolin.wifitool.Util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.syvolin.wifitool.AD.MyApp;

import java.util.Random;

public class PhoneUtil {

    public static String getIMEI(Context context){
        String userId = DataUtil.getUserID(context);//获取userId，没有则随机生成并保存
        if(TextUtils.isEmpty(userId)){
            userId = getRandomString(12);
            // Saved through the application context, so later calls from any context read back the
            // same id.
            DataUtil.setUserID(MyApp.getContext(), userId);
        }
        return userId;
    }

    public static String getModel(){
        try {
            return Build.MODEL;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getBrand(){
        try {
            return Build.BRAND;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getSystemVersion(){
        try {
            return Build.VERSION.RELEASE;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getAPPVersion(){
        try {
            String pkName = MyApp.getContext().getPackageName();
            // Takes versionName from the app's own package info; a lookup failure returns the
            // empty string below.
            return MyApp.getContext().getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the manufacturer in lower case, or an empty string when it is null or empty. The
     * switch leaves the value unchanged in every branch.
     */
    public static String getPhoneCompany(){
        String company = android.os.Build.MANUFACTURER;
        if (company != null && company.length() > 0) {
            company = company.toLowerCase();
            LogUtil.d("manufacturer","initView: "+company);
            switch (company){
                case "huawei":
                    break;
                case "xiaomi":
                    break;
                default:
                    break;
            }
        } else {
            company = "";
        }
        return company;
    }

    /**
     * 随机
     */
    private static String getRandomString(int length){
        // 由Random生成随机数
        Random random=new Random();
        StringBuffer sb=new StringBuffer();
        // 长度为几就循环几次
        for(int i=0; i<length; ++i){
            // 产生0-2个随机数，既与a-z，A-Z，0-9三种可能
            int number=random.nextInt(3);
            long result=0;
            switch(number){
                // 如果number产生的是数字0；
                case 0:
                    // 产生A-Z的ASCII码
                    result=Math.round(Math.random()*25+65);
                    // 将ASCII转化为字符
                    sb.append(String.valueOf((char)result));
                    break;
                case 1:
                    // 产生a-z的ASCII码
                    result=Math.round(Math.random()*25+97);
                    sb.append(String.valueOf((char)result));
                    break;
                case 2:
                    // 产生0-9的数字
                    sb.append(String.valueOf(new Random().nextInt(10)));
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * 从wifi获取ip地址
     */
    public static String getIP(){
        WifiManager wifiManager = (WifiManager) MyApp.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // When there is no address, getIpAddress returns 0, which formats as 0.0.0.0.
        return intToIp(wifiInfo.getIpAddress());
    }

    public static int getPort(){
        int i = 7000;
        String ip = getIP();
        String[] ips = ip.split("\\.");
        if(ips.length==4){
            try {
                i = i + Integer.parseInt(ips[3]);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return i;
    }

    /**
     * getIpAddress keeps the first octet in the lowest byte; for example, 0x0101A8C0 becomes
     * 192.168.1.1. The final & 0xFF drops sign extension from the shift.
     */
    public static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }
}
