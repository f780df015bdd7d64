/*
 * Colors every literal occurrence of a search string with a foreground color span. HighLightOne
 * marks all matches in one copy of the full text. HighLightAll cuts a window of up to length
 * characters on each side of each match and returns one colored snippet per match. An empty or
 * null search gives the uncolored text or an empty list.
 */
package com.belmetix.mainshiti.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**高亮显示输入的内容*
 */
public class HighLightText {

    /**高亮显示其中一个输入的内容并返回一个结果
     * @param searchContent 查询的内容
     * @param allContent 查询的内容和已显示的全部的内容
     * @param colorId 想要高亮显示的颜色
     * @return SpannableString
     */
    public SpannableString HighLightOne(String searchContent,String allContent,int colorId ){

        SpannableString spannableString = new SpannableString(allContent);

        if (!TextUtils.isEmpty(searchContent)) {
            // searchContent is matched as plain text, so characters such as . or ( are literal.
            Pattern pattern = Pattern.compile(searchContent, Pattern.LITERAL);
            // Matching runs over the spannable itself as a CharSequence, so match offsets are
            // direct span positions, and matches do not overlap.
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {

                int start = matcher.start();
                int end = matcher.end();
                // colorId goes straight into ForegroundColorSpan, so it must be a color value, not
                // a resource id.
                spannableString.setSpan(
                        new ForegroundColorSpan(colorId), start,
                        end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 高亮显示所有输入的内容
     * [参数说明]
     *
     * @param searchContent 查询的内容
     * @param allContent 查询的内容和已显示的全部的内容
     * @param colorId 想要高亮显示的颜色
     * @param length 想要截指定取高亮内容的前后指定的字数
     *
     * @return 每处匹配截取出的高亮内容的集合
     */
    public List<SpannableString> HighLightAll(String searchContent,String allContent, int colorId , int length ){

        List<SpannableString> results = new ArrayList<SpannableString>();//返回的保存高亮内容的集合

        if (!TextUtils.isEmpty(searchContent)) {
            Pattern pattern = Pattern.compile(searchContent, Pattern.LITERAL);
            Matcher matcher = pattern.matcher(allContent);
            while (matcher.find()) {

                int resturnStart = matcher.start()-length;
                int resturnEnd = matcher.end()+length;
                //防止截取出考高亮内容后面的字数超过数组长度出错或者截取高亮内容前面的数字为负，防止出错
                if (resturnStart < 0) {
                    resturnStart = 0;
                }
                if (resturnEnd > allContent.length()) {
                    resturnEnd = allContent.length();
                }
                // Example: in abcdefgh with de and length 2, the match is 3 to 5 and the window 1
                // to 7 gives bcdefg. The span shifts to 2 to 4, which covers de again. Near either
                // end the window is clamped instead.
                SpannableString sp = new SpannableString( allContent.substring( resturnStart , resturnEnd ) );

                sp.setSpan(new ForegroundColorSpan(  colorId  ),
                        matcher.start()-resturnStart, matcher.end()-resturnStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                results.add(sp);
            }
        }
        return results;
    }

}
