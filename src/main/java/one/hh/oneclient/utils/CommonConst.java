/*
 * Shared constants: date patterns in SimpleDateFormat syntax, padded number strings and int
 * values, regular expressions for stripping markup from text, and patterns that validate email
 * addresses and mobile numbers.
 */
package one.hh.oneclient.utils;

/**
 * 备注：使用范围广的常量
 */
public class CommonConst {
    // 日期
    public static final String DATE_YYYY_MM_DD = "yyyyMMdd"; // 日期格式：年月日
    public static final String DATE_YYYY_MM_DD_HH_MM_SS_SSS = "yyyyMMddHHmmssSSS"; // 日期格式：年月日小时分秒毫秒
    /**
     * Same pattern as DATE_YYYY_MM_DD_HH_MM_SS_FF6; SimpleDateFormat pads milliseconds to six
     * digits, so 45 ms prints as 000045.
     */
    public static final String DATE_YYYY_MM_DD_HH_MM_SS_SSS_2 = "yyyy/MM/dd HH:mm:ss.SSSSSS"; // 日期格式：年月日小时分秒毫秒2
    public static final String DATE_YYYY_MM_DD_HH_MM_SS = "yyyyMMddHHmmss"; // 日期格式：年月日小时分秒
    public static final String DATE_YYYY_MM_DD_HH_MM_SS2 = "yyyy-MM-dd HH:mm:ss"; // 日期格式：年月日小时分秒
    public static final String DATE_YYYY_MM_DD_HH_MM_SS_FF3 = "yyyy/MM/dd HH:mm:ss.SSS"; // 日期格式：年月日小时分秒3
    public static final String DATE_YYYY_MM_DD_HH_MM_SS_FF6 = "yyyy/MM/dd HH:mm:ss.SSSSSS"; // 日期格式：年月日小时分秒6
    public static final String DATE_YYYY_MM_DD_HH_MM_SS_F = "yyyy/MM/dd HH:mm:ss"; // 日期格式：年月日小时分秒

    //数字字符串
    public static final String STRING_01 = "01";
    public static final String STRING_02 = "02";
    public static final String STRING_03 = "03";
    public static final String STRING_04 = "04";
    public static final String STRING_05 = "05";
    public static final String STRING_06 = "06";
    public static final String STRING_07 = "07";
    public static final String STRING_08 = "08";
    public static final String STRING_09 = "09";
    public static final String STRING_10 = "10";

    // Integer
    public static final int INTEGER_01 = 1;
    /**
     * As compile-time constants these can be switch labels, as NetAsyncTask's dialog ids 1 and 2
     * are.
     */
    public static final int INTEGER_02 = 2;
    public static final int INTEGER_03 = 3;
    public static final int INTEGER_04 = 4;
    public static final int INTEGER_05 = 5;
    public static final int INTEGER_06 = 6;
    public static final int INTEGER_07 = 7;
    public static final int INTEGER_08 = 8;
    public static final int INTEGER_09 = 9;
    public static final int INTEGER_10 = 10;

    /**
     * 消除HtmlTag
     */
    public static final String ELIMINATE_HTML_TAG_01 = "(?m)\u3000";
    /**
     * A character class matching one carriage return, line feed or '|' character.
     */
    public static final String ELIMINATE_HTML_TAG_02 = "[\\r|\\n]";
    public static final String ELIMINATE_HTML_TAG_03 = "(?m)[\"]";
    /**
     * Matches a div with class=hide whose entire content is one or more '=' characters.
     */
    public static final String ELIMINATE_HTML_TAG_04 = "(?m)<div\\s+class=hide>=+<\\/div>";
    /**
     * Greedy .* without DOTALL stays on one line, spanning from the first quote-content div to the
     * last </div> on that line.
     */
    public static final String ELIMINATE_HTML_TAG_05 = "(?m)<div\\s+class=quote-content>.*<\\/div>";
    /**
     * Both groups may repeat zero times, so it also matches empty text; each tag is matched lazily
     * up to its first '>'.
     */
    public static final String ELIMINATE_HTML_TAG_06 = "(?m)(\\<.*?\\>)*(\\&nbsp\\;)*";
    
    // 合法的邮箱格式
    public static final String STR_LEGAL_EMAIL = "[\\w\\-]+(\\.[\\w\\-]+)*@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}";// 邮箱验证正则表达式
    // 合法的手机号
    public static final String STR_LEGAL_MOBILE = "^(13|15|18|14)[0-9]{9}$";
}
