package com.huawei.g3android.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin spellings of names, for the keypad and contact search.
 */
public class LetterParser
{
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static
    {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * The spellings of one name.
     */
    public static class FirstAndFullPinyin
    {
        /**
         * One character for each character of the name: the uppercase initial of a Chinese
         * character's pinyin, any other character as it is.
         */
        public String firstChars;

        /**
         * The name with each Chinese character replaced by its pinyin in brackets, initial
         * uppercase, for example "x[Ab][Cd]" or "[Sun]".
         */
        public String pinYin;
    }

    /**
     * @return the spellings; both empty for null
     */
    public static FirstAndFullPinyin getSpell(String name)
    {
        StringBuilder first = new StringBuilder();
        StringBuilder full = new StringBuilder();
        if (null != name)
        {
            for (int i = 0; i < name.length(); i++)
            {
                char c = name.charAt(i);
                String pinyin = toPinyin(c);
                if (null == pinyin)
                {
                    first.append(c);
                    full.append(c);
                }
                else
                {
                    char initial = Character.toUpperCase(pinyin.charAt(0));
                    first.append(initial);
                    full.append('[').append(initial).append(pinyin.substring(1)).append(']');
                }
            }
        }
        FirstAndFullPinyin result = new FirstAndFullPinyin();
        result.firstChars = first.toString();
        result.pinYin = full.toString();
        return result;
    }

    /**
     * @return the first reading of a Chinese character, or null for any other character
     */
    private static String toPinyin(char c)
    {
        try
        {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return null == readings || readings.length == 0 ? null : readings[0];
        }
        catch (BadHanyuPinyinOutputFormatCombination e)
        {
            return null;
        }
    }

    /**
     * @return true for a non-empty string of digits
     */
    public static boolean isNumeric(String str)
    {
        return null != str && str.matches("[0-9]+");
    }

    /**
     * @return true when the typed digits occur in the phone number, its separators ignored
     */
    public static boolean numberMatch(String phone, String input)
    {
        if (null == phone || null == input)
        {
            return false;
        }
        return phone.replaceAll("[^0-9+*#]", "").contains(input);
    }
}
