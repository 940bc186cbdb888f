/*
 * Generates random numeric codes: random scales a double in [0,1) by 10^maxLength and truncates
 * it, and randomCode left-pads that number with zeros to maxLength digits.
 */
package com.android.common.lib.util;

import java.util.Random;

public class RandomCodeUtil {
    private long seed = System.currentTimeMillis();
    private Random rand = new Random(seed);
    
    public int random(int maxLength) {
        double max = Math.pow(10, maxLength);
        double r = rand.nextDouble();
        int randomInt = (int)(max * r);
        return randomInt;
    }//end method
    
    public String randomCode(int maxLength) {
        int tmp = this.random(maxLength);
        String code = String.valueOf(tmp);
        int curLength = code.length();
        // For example, maxLength 4 and value 42 add two zeros, giving "0042".
        for (int i = curLength; i < maxLength; i++) {
            code = "0" + code;
        } //end for
        return code;
    }//end method
} //end class
