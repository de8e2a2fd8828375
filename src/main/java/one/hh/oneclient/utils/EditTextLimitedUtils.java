/*
 * Measures text length for input limits by counting non-ASCII or Chinese characters as two units.
 * It also installs an EditText filter that rejects any insertion pushing that count past a maximum
 * and shows a toast instead.
 */
package one.hh.oneclient.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import one.hh.oneclient.R;

public class EditTextLimitedUtils {

    public static  void lengthFilter(final Context context, final EditText editText, final int max_length, final boolean alowFace) {
        InputFilter[] filters = new InputFilter[] { new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                int destLen = getCharacterNum(dest.toString());
                int sourceLen = getCharacterNum(source.toString());

                // Example: max_length 10, existing "你好" (4 units) plus pasted "abcdefg" (7) gives
                // 11, so the whole paste is dropped.
                if (destLen + sourceLen > max_length) {
                    CustomToast.makeToast(context, context.getResources().getString(R.string.MSG_Q0331));
                    return "";
                }
                return source;
            }
        } };

        // Replaces whatever filters the EditText had with this single one.
        editText.setFilters(filters);

    }


    /**
     * 得到字符串中非ASCII字符（如汉字）的个数
     */
    public static int getChineseNum(String s) {

        int num = 0;
        char[] myChar = s.toCharArray();
        for (int i = 0; i < myChar.length; i++) {
            // Narrowing to byte and back restores only chars 0-127; anything higher, including
            // Latin-1 such as é, compares unequal and is counted.
            if ((char) (byte) myChar[i] != myChar[i]) {
                num++;
            }
        }
        return num;
    }

    /**
     * 获得字符长度，非ASCII字符按两个计
     */
    public static int getCharacterNum(String content) {
        if (null == content || "".equals(content)) {
            return 0;
        } else
            return content.length() + getChineseNum(content);

    }


    public static int String_length(String value) {
        if (value == null || "".equals(value)) {
            // Null or empty input yields 60, not 0.
            return 30 * 2;
        }
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                String tempL = null;
                try {
                    // Outside the CJK range the ISO-8859-1 round trip turns each GB2312 byte into
                    // one char, so ASCII adds 1 and a double-byte symbol adds 2.
                    tempL = new String(temp.getBytes("gb2312"), "iso-8859-1");
                    valueLength += tempL.length();
                } catch (Exception e) {
                    // Any encoding failure makes the whole result 0, discarding the partial count.
                    return 0;
                }
            }
        }
        return valueLength;
    }
}
