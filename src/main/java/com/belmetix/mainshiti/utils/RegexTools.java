/*
 * Offers a whole-string check for letters, digits and common Chinese characters, plus a short
 * Toast helper.
 */
package com.belmetix.mainshiti.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述:正则表达式,显示信息的工具类*
 */
public class RegexTools {

    /**中英文,数字*/
    public static final String _chineseEnglishNum = "[a-zA-Z0-9\u4E00-\u9FA5]+";

    /************************************************************************************
     *[[ 分类:01	正则表达式   ** 描述:中英文/数字的不同组合*
     ************************************************************************************/
    /**判断中英文+值 *S*/
    public static boolean ischineseEnglishNum(String S) {
        // matches needs the entire string to fit, and + rejects the empty string. abc中文12 passes,
        // while ab c or a-b fail on the space or hyphen.
        return S.matches(_chineseEnglishNum);
    }


    /************************************************************************************
     *[[ 分类:03	toast显示本地数据信息   ** 描述:显示*
     ************************************************************************************/
    /**
	 * [[ 功能描述:显示toast *
	 *[[ 参数说明: context上下文, S *[[ 返回值: void *
	 */
    public static void showMessage(Context context, String S) {
        //使用Toast类中的makeText方法生成Toast，有三个参数一个是上下文Context，一个显示的内容，一个是显示的时间长短
        Toast.makeText(context, S, Toast.LENGTH_SHORT).show();
    }

}
