/*
 * Seeds the subject table from a bundled asset. data reads assets/data.txt as UTF-8, joins its
 * lines into one string and hands it to saveList. saveList splits that string into question-answer
 * records and inserts one row per record, using the database handle the caller supplies.
 */
package com.belmetix.mainshiti.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**读取默认数据，即从assets/data.txt里获得默认数据
 * 然后存入数据库
 */
public class DefaultData {

    //主函数
    public static void data(Context context,SQLiteDatabase db){
        read(context,db);

    }

    /**
     * 描述:读取默认数据，即从assets/data.txt里获得默认数据
     */
    public static void read(Context context,SQLiteDatabase db){
        //data.txt需保存为utf-8格式

        StringBuffer  fileSb = new StringBuffer();//每读一行暂时存放到这里
        String line;//要读一行，所以需要一个String line

        try {
            //打开一个输入流
            InputStream inputStream = context.getResources()//先获得资源
                    .getAssets().open("data.txt");//再从assets文件夹中打开该文件
            //有了InputStream还不行，于是再包装成BufferedReader,这中间需要一个InputStreamReader
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream,"utf-8"));//以utf-8的格式去读，否则会出现乱码

            // readLine drops line breaks, so lines are joined with nothing between them, and
            // records are told apart only by ~.
            while((line =bufferedReader.readLine()) !=null){//把每次读取的line放到fileSb中,读不到数据时line为null,就停止
                fileSb.append(line);
            }
            //关闭流，打开和关闭是成对的
            bufferedReader.close();
            saveList(db,fileSb.toString());//转换成String,传入到saveList中
        }catch(Exception e){
            // Any read or insert failure is only printed, and rows inserted before it stay in the
            // table.
            e.printStackTrace();
        }

    }
    /**
     * 描述:将读取到的默认数据存入SQLite数据库,将读取到的字符串根据传入的db存入数据库
     */
    public static void saveList(SQLiteDatabase db, String string) {

        if(string.equals("")){//说明为empty的或""
            return;
        }

        //每条数据以~分隔
        String[] stringArr = string.split("~");
        for (int i=0;i<stringArr.length;i++) {

            //每条数据中题目和答案以#分隔
            String questionStr = stringArr[i].split("#")[0];
            // Each record must contain a # so that index 1 exists. A record without one throws,
            // read's catch handles it, and the records after it are not inserted.
            String anwserStr = stringArr[i].split("#")[1];

            // Source labels alternate by position: indexes 0, 2 and 4 get 来自网络, while 1 and 3 get
            // 个人总结. The title takes the question, content takes the answer, and userId is bound as
            // null.
            if( i % 2 == 0){
                db.execSQL("insert into subject (title,type,publishTime,comeFrom,content,userId) values(?,'Android','2014-08-10','来自网络',?,?)",
                        new String[] {  questionStr ,anwserStr, null });
                Log.i("ldb", "执行");
            } else {
                db.execSQL("insert into subject (title,type,publishTime,comeFrom,content,userId) values(?,'Android','2014-08-10','个人总结',?,?)",
                        new String[] {  questionStr , anwserStr, null });
                Log.i("ldb", "执行_1");
            }
        }
    }

}
