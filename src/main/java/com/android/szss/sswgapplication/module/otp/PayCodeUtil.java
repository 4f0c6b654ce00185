/*
 * Packs a mobile number and a one-time code into one numeric pay code: "17", then mobile × the
 * code's digit sum × 10^6 + the code, zero-padded to 19 digits for 21 characters in all. verify
 * checks the prefix and the trailing six digits as a one-time code, and getMobile undoes the
 * arithmetic to recover the mobile.
 */
package com.android.szss.sswgapplication.module.otp;

import java.text.DecimalFormat;

public class PayCodeUtil {
    // 实际存储数字位数（除去掉00+key+otpCode，否则会溢出）
    private static final int NUM_PAY_CODE = 19;
    public static final int NUM_PAY_CODE_OUTPUT = 21;
    public static final int NUM_CARD_PAY_TYPE = 2;
    private static final String ZERO_STRING = "0";

    // 卡类型前缀
    public static final String CARD_PAY_TYPE = "17";

    /**
     * 10^6 moves the mobile-times-sum product above the six low digits that hold the one-time
     * code.
     */
    private static long MULTIPLIER = (long) Math.pow(10, OtpCodeUtil.NUM_DIGITS_OUTPUT);

    private static final String PAY_CODE_PATTERN;

    static {
        char[] chars = new char[NUM_PAY_CODE];
        for (int i = 0; i < chars.length; ++i) {
            chars[i] = '0';
        }
        PAY_CODE_PATTERN = new String(chars);
    }

    public static String generate(String token, String mobile, int timeStepSeconds) {
        String otpCode = OtpCodeUtil.generate(token, timeStepSeconds);

        int sum = digitSum(Long.parseLong(otpCode));

        // With mobile 5 and code "123456" (digit sum 21): 5 * 21 * 1000000 + 123456 = 105123456.
        // This is padded to "0000000000105123456" and returned as "170000000000105123456".
        long code = Long.parseLong(mobile) * sum * MULTIPLIER + Long.parseLong(otpCode);
        String payCode = zeroPrepend(code, PAY_CODE_PATTERN);

        return CARD_PAY_TYPE + payCode;
    }

    public static Boolean verify(String token, String payCode, int timeStepSeconds) {

        String cardType = payCode.substring(0, NUM_CARD_PAY_TYPE);

        if (!CARD_PAY_TYPE.equals(cardType)) {
            return false;
        } else {
            // Only the last six characters are checked against the time step; the middle digits
            // are not checked here.
            String otpCode = payCode.substring(payCode.length() - OtpCodeUtil.NUM_DIGITS_OUTPUT, payCode.length());

            return OtpCodeUtil.verify(token, otpCode, timeStepSeconds);
        }
    }


    public static String getMobile(String payCode) {
        String pure = payCode.substring(NUM_CARD_PAY_TYPE);
        if (pure.startsWith(ZERO_STRING)) pure = pure.substring(1);


        String otpCode = pure.substring(pure.length() - OtpCodeUtil.NUM_DIGITS_OUTPUT, pure.length());

        int sum = digitSum(Long.parseLong(otpCode));

        // Subtracting the trailing code and dividing by sum × 10^6 undoes generate: (105123456 -
        // 123456) / 21000000 = 5.
        return Long.toString((Long.parseLong(pure) - Long.parseLong(otpCode))/ (sum * MULTIPLIER));
    }

    private static int digitSum(long num) {
        char[] digits = String.valueOf(num).toCharArray();
        int sum = 0;
        for (int i = 0; i < digits.length; i++) {
            sum += Integer.parseInt("" + digits[i]);
        }

        int specialNum0 = 0;
        int specialNum1 = 1;
        int specialNum10 = 10;
        int addNum = 2;
        // Sums of 0, 1 or 10 are raised by 2, so the divisor in getMobile is never zero; "000100"
        // sums to 1 and becomes 3.
        if (sum == specialNum0 || sum == specialNum1 || sum == specialNum10) sum += addNum;
        return sum;
    }

    static String zeroPrepend(long num, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(num);
    }
}
