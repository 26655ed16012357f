/*
 * Draws nextInt(max), reduces it modulo max-min+1 and adds min; max must be positive or nextInt
 * throws.
 */
package com.syvolin.wifitool.Util;

import java.util.Random;

public class RandomUtil {

    /** 产生[min,max]范围内的随机数 */
    public static int getRandomNum(int min,int max) {
        return new Random().nextInt(max)%(max-min+1) + min;
    }
}
