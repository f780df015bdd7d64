/*
 * Stores named collections in the collect table and reads them back as lists of column-to-string
 * maps. Each public method opens its own DBHelp connection, runs one statement and closes the
 * database before returning, so no connection is held between calls. delete first removes the
 * matching collectDetail rows through the CollectDetailDao built in the constructor, then removes
 * the collection itself, keeping the two tables linked by collectName. Insert, update and delete
 * report success as a boolean derived from the returned row id or affected-row count.
 */
package com.belmetix.mainshiti.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belmetix.mainshiti.entity.Collect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectDao {

    private Context context;
    /**
     * Created once per CollectDao and used by delete to clear a collection's detail rows.
     */
    private CollectDetailDao collectDetailDao;

    public CollectDao(Context context){
        this.context = context;

        collectDetailDao = new CollectDetailDao(context);
    }

    /**
     * Function: 添加收藏夹
     * @param collect
     * @return
     */
    public boolean addCollect(Collect collect){

        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        // insert returns the new row id, or -1 when the insert fails (for example a null
        // collectName breaks NOT NULL), so any result of zero or below is reported as false.
        int result = (int) db.insert("collect",null,getValues(collect));
        db.close();
        if(result <= 0 ){
            return false;
        }else{

            return true;
        }
    }


    /**
     * Function: 获取数据库对应值
     * @param collect
     * @return
     */
    private ContentValues getValues(Collect collect){
        // Only collectName and collectCreate are written; id is left out so the AUTOINCREMENT key
        // assigns it.
        ContentValues values = new ContentValues();
        values.put("collectName",collect.getCollectName());
        values.put("collectCreate", collect.getCollectCreate());

        return values;
    }

    /**
     * Function: 查询所有
     * @return
     */
    public List selectAll(){
        List list =new ArrayList();
        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        // collectCreate is a text column, so the descending sort follows SQLite's text ordering
        // rather than date ordering.
        String sql = "select * from collect where 1=1 order by collectCreate desc ";

        Cursor cursor = db.rawQuery(sql,null);
        while(cursor.moveToNext()){
            Map map = new HashMap();
            int colums = cursor.getColumnCount();
            // The outer loop repeats the full column pass once per column; every pass writes the
            // same keys, so each map ends with one entry per column, with all values read as
            // strings.
            for(int i = 0 ;i <colums ;i++){
                String[] columnNames = cursor.getColumnNames();
                for (int j = 0;j<columnNames.length;j++){
                    int index = cursor.getColumnIndex(columnNames[j]);
                    String tag = cursor.getString(index);
                    map.put(columnNames[j], tag);
                }
            }
            list.add(map);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Function: 判断是否存在集合名
     * @param bindArgs
     * @return
     */
    public boolean isfindName(String[] bindArgs){
        // Matches the exact name; finding any row is enough, so the result is true as soon as the
        // first row is reached.
        String sql = "select * from collect where 1=1 and collectName=?";

        DBHelp dbHelp =new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql,bindArgs);
        boolean isFind = cursor.moveToNext();
        cursor.close();
        db.close();

        if(isFind){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Function: 执行查询语句，每行结果转为列名到值的Map
     * @param sql
     * @param bindArgs
     * @return
     */
    public List findIdByCollectName(String sql,String[] bindArgs){
        List list =new ArrayList();
        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();


        // Runs the caller's SQL with its bind arguments as given and returns the rows as
        // column-to-string maps in the same form as selectAll.
        Cursor cursor = db.rawQuery(sql,bindArgs);
        while(cursor.moveToNext()){
            Map map = new HashMap();
            int colums = cursor.getColumnCount();
            for(int i = 0 ;i <colums ;i++){
                String[] columnNames = cursor.getColumnNames();
                for (int j = 0;j<columnNames.length;j++){
                    int index = cursor.getColumnIndex(columnNames[j]);
                    String tag = cursor.getString(index);
                    map.put(columnNames[j], tag);
                }
            }
            list.add(map);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Function: 删除
     * @param bindArgs
     * @return
     */
    public boolean delete(String[] bindArgs){

        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        // Detail rows are removed first with the same bindArgs, whose single element is the
        // collection name; this call opens and closes its own connection while db here stays open.
        collectDetailDao.delete(bindArgs);

        // Returns true only if at least one collect row matched; a missing name gives false even
        // if detail rows were removed.
        int result = db.delete("collect","collectName=?",bindArgs);
        db.close();
        if(result > 0){
            return true;
        }else{
            return false;
        }
    }


    /**
     * Function: 更新表
     * @param collect
     * @param bindArgs
     * @return
     */
    public boolean update(Collect collect,String bindArgs){
        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        // Matches by id, not by name; bindArgs is the id as a string, and both collectName and
        // collectCreate are overwritten from the given Collect.
        int result = db.update("collect",getValues(collect),"id=?",new String[]{bindArgs});
        db.close();
        if(result > 0){
            return true;
        }else{
            return false;
        }
    }

}
