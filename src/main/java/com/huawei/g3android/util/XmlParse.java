package com.huawei.g3android.util;

/**
 * Cuts an element's content out of an XML text without parsing it.
 */
public class XmlParse
{
    /**
     * @return the raw text between the first &lt;tag&gt; and the &lt;/tag&gt; after it, nested
     *         markup and CDATA sections included; "" when either is missing
     */
    public static String getElemString(String xml, String tag)
    {
        if (null == xml || null == tag)
        {
            return "";
        }
        String open = "<" + tag + ">";
        int start = xml.indexOf(open);
        if (start < 0)
        {
            return "";
        }
        start += open.length();
        int end = xml.indexOf("</" + tag + ">", start);
        if (end < 0)
        {
            return "";
        }
        return xml.substring(start, end);
    }
}
