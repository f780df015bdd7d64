/*
 * Reads interview questions from the subject and code tables and turns each row into an
 * AuditionSubject. Paging is by count only: numoun batches of ten rows are fetched from the start
 * each time, so asking for numoun = 3 returns the first 30 rows, not rows 21 to 30. Type filtering
 * applies only to the code table and keyword search only to subject. Each method opens and closes
 * its own connection.
 */
package com.belmetix.mainshiti.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belmetix.mainshiti.entity.AuditionSubject;

import java.util.ArrayList;
import java.util.List;

public class ProblemDao {

    private Context context;

    public ProblemDao(Context context){
        this.context = context;
    }

    public List<AuditionSubject> selectSubjectByType(int numoun){
        List list =new ArrayList<AuditionSubject>();
        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        // numoun scales the limit: numoun = 2 gives limit 0,20, the first twenty rows, and zero
        // gives limit 0,0 and an empty list.
        int number = numoun*10;

        int recordNumber = 0;
        // No type condition and no ORDER BY, so the rows come in whatever order SQLite returns
        // them.
        String sql = "select * from subject where  1=1  limit 0,"+number;
        Cursor cursor = db.rawQuery(sql,null);
        while(cursor.moveToNext()){

            AuditionSubject auditionSubject = new AuditionSubject();
            // getColumnIndex resolves each column by name, so the column order of select * does
            // not matter here.
            auditionSubject.setAs_id(cursor.getString(cursor.getColumnIndex("id")));
            auditionSubject.setAs_title(cursor.getString(cursor.getColumnIndex("title")));
            auditionSubject.setAs_publishTime(cursor.getString(cursor.getColumnIndex("publishTime")));
            auditionSubject.setAs_from(cursor.getString(cursor.getColumnIndex("comeFrom")));
            auditionSubject.setAs_type(cursor.getString(cursor.getColumnIndex("type")));
            auditionSubject.setAs_content(cursor.getString(cursor.getColumnIndex("content")));

            list.add(auditionSubject);
        }
        recordNumber = number - list.size();
        cursor.close();
        db.close();

        return list;
    }

    /**
     * Function: 获取题目
     * @param type 类型
     * @param numoun 次数 每次10条
     * @return
     */
    public List<AuditionSubject> selectCodeByType(String type,int numoun){
        List list =new ArrayList<AuditionSubject>();
        String[] type_s;
        // A type containing '*' is treated as a list: "java*android" becomes {"java", "android"}.
        // split drops trailing empty strings but keeps leading ones, so "*java" yields {"",
        // "java"}.
        if(type.indexOf("*") == -1){
            type_s = new String[]{type};
        }else{
            // The brackets make '*' a literal character in the regular expression.
            type_s = type.split("[*]");
        }


        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        int number = numoun*10;

        int recordNumber = 0;
        for(int i=0;i<type_s.length;i++){
            // The limit applies per type, so two types with numoun = 1 can return up to 20 rows,
            // grouped by type in split order.
            String sql = "select * from code where type = ? limit 0,"+(numoun*10);
            Log.i("ldb", "sql:"+sql);
            // The type value is bound through ?, while the limit is an int concatenated into the
            // SQL.
            Cursor cursor = db.rawQuery(sql,new String[]{type_s[i]});
            while(cursor.moveToNext()){

                AuditionSubject auditionSubject = new AuditionSubject();
                auditionSubject.setAs_id(cursor.getString(cursor.getColumnIndex("id")));
                auditionSubject.setAs_title(cursor.getString(cursor.getColumnIndex("title")));
                auditionSubject.setAs_publishTime(cursor.getString(cursor.getColumnIndex("publishTime")));
                Log.i("ldb", "发布时间:___x"+cursor.getString(cursor.getColumnIndex("publishTime")));
                auditionSubject.setAs_from(cursor.getString(cursor.getColumnIndex("comeFrom")));
                auditionSubject.setAs_type(cursor.getString(cursor.getColumnIndex("type")));
                auditionSubject.setAs_content(cursor.getString(cursor.getColumnIndex("content")));

                list.add(auditionSubject);
            }
            recordNumber = number-list.size();
            // Each cursor is closed inside the loop while db stays open for the next type.
            cursor.close();
        }
        db.close();

        return list;
    }

    /**
     * Function: 查询对应的面试题目
     * @param keyword 关键词
     * @return
     */
    public List<AuditionSubject> selectSubjectBySearch(String keyword){
        List list =new ArrayList<AuditionSubject>();
        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();

        String sql = "select * from subject where title like ? or content like ?";
        // Wrapping the keyword in % matches it anywhere in title or content; % or _ inside the
        // keyword also act as wildcards, and an empty keyword matches every row because both
        // columns are NOT NULL.
        String pattern = "%"+keyword+"%";
        Cursor cursor = db.rawQuery(sql,new String[]{pattern, pattern});
        while(cursor.moveToNext()){

            AuditionSubject auditionSubject = new AuditionSubject();
            auditionSubject.setAs_id(cursor.getString(cursor.getColumnIndex("id")));
            auditionSubject.setAs_title(cursor.getString(cursor.getColumnIndex("title")));
            auditionSubject.setAs_publishTime(cursor.getString(cursor.getColumnIndex("publishTime")));
            auditionSubject.setAs_from(cursor.getString(cursor.getColumnIndex("comeFrom")));
            auditionSubject.setAs_type(cursor.getString(cursor.getColumnIndex("type")));
            auditionSubject.setAs_content(cursor.getString(cursor.getColumnIndex("content")));

            list.add(auditionSubject);
        }
        cursor.close();
        db.close();

        return list;
    }





}
