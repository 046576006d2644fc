/*
 * Formats a count of seconds as a clock string: mm:ss below one hour and hh:mm:ss from one hour
 * on, with every field padded to two digits.
 */
package com.lormetia.micha.utils;

public class DateUtils {


    //把进度换成时间
    public static String progress2Time(int progress){
        String finalTime = "";
        int second = progress;
        int minute = second/60;
        String minuteStr = minute+"";
        if(minute < 10){
            minuteStr = "0"+minuteStr;
        }else if(minute >=60 ){
            // From 60 minutes up, only the minutes within the hour are kept. For example, 3725
            // seconds is 62 minutes, kept as 02, which gives 01:02:05.
            int minuteOfHour = minute%60;
            if(minuteOfHour < 10){
                minuteStr = "0" + minuteOfHour;
            }else{
                minuteStr = minuteOfHour +"";
            }
        }
        String secondStr = second%60+"";
        if(second%60 < 10){
            secondStr = "0"+secondStr;
        }
        int hour = second /3600;
        String hourStr = hour + "";
        if(hour == 0){
            finalTime = minuteStr + ":" + secondStr;
        }else if(hour < 10){
            finalTime  = "0"+hourStr+":"+minuteStr+":"+secondStr;
        }else{
            finalTime = hourStr + ":" + minuteStr + ":" + secondStr;
        }

        return finalTime;
    }

}
