/*
 * Keeps the search history in the searchRecord table as a most-recent-first list without
 * duplicates. add removes any earlier copy of the text before inserting it again, so repeating a
 * search moves it to the top; both query methods return maps holding id, content and a fixed type
 * of "local".
 */
package com.belmetix.mainshiti.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerachRecordDao {

    private Context context;

    public SerachRecordDao(Context context){
        this.context = context;
    }

    /**
     * Function: 添加搜索记录
     * @param content
     * @return
     */
    public boolean add(String content){

        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        // Deleting first means the re-added text gets a fresh, higher id, which selectAll's id
        // desc ordering puts first.
        db.delete("searchRecord", "content=?", new String[]{content});
        ContentValues values = new ContentValues();
        values.put("content",content);
        // insert returns -1 on failure, so only a positive row id counts as success.
        int result = (int) db.insert("searchRecord",null,values);
        db.close();
        if(result <= 0 ){
            return false;
        }else{

            return true;
        }
    }


    /**
     * Function: 查询所有
     * @return
     */
    public List<Map<String,String>> selectAll(){
        List<Map<String,String>> list =new ArrayList<Map<String,String>>();
        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        String sql = "select * from searchRecord order by id desc ";

        Cursor cursor = db.rawQuery(sql,null);
        while(cursor.moveToNext()){
            Map<String,String> map = new HashMap<String,String>();
            // Columns are read by position, relying on DBHelp's order of id then content.
            map.put("id",cursor.getInt(0)+"");
            map.put("content",cursor.getString(1));
            // A fixed marker added to each map; it is not stored in the table.
            map.put("type", "local");
            list.add(map);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Function: 根据搜索内容查询
     * @param string
     * @return
     */
    public List<Map<String,String>> selectForContent(String string){
        List<Map<String,String>> list;
        // A null or empty string skips filtering and returns the full history through selectAll.
        if(!TextUtils.isEmpty(string)){
            list  =new ArrayList<Map<String,String>>();
            DBHelp dbHelp = new DBHelp(context);
            SQLiteDatabase db = dbHelp.getReadableDatabase();
            String sql = "select * from searchRecord where content like ? order by id desc";

            // Substring match: "and" finds both "android" and "handle".
            Cursor cursor = db.rawQuery(sql,new String[]{"%"+string+"%"});
            while(cursor.moveToNext()){
                Map<String,String> map = new HashMap<String,String>();
                map.put("id",cursor.getInt(0)+"");
                map.put("content",cursor.getString(1));
                map.put("type", "local");
                list.add(map);
            }
            cursor.close();
            db.close();
        }else{
            list = selectAll();
        }
        return list;
    }


    /**
     * Function: 删除所有数据
     * @return
     */
    public boolean deleteAll(){
        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();

        // 条件恒为真，删除全部记录
        int result = db.delete("searchRecord","0<?",new String[]{"1"});
        db.close();
        // True only if rows existed; clearing an already empty history returns false.
        if(result > 0){
            return true;
        }else{
            return false;
        }
    }
}
