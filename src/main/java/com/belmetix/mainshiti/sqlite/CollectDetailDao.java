/*
 * Stores the items saved into a collection in the collectDetail table, one row per item tagged
 * with its collectName. Like CollectDao, every method opens a fresh DBHelp connection and closes
 * it before returning. Rows are removed either as a whole collection by name or one at a time by
 * id, and reads go through caller-supplied SQL that returns each row as a map of column name to
 * string value.
 */
package com.belmetix.mainshiti.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belmetix.mainshiti.entity.CollectDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectDetailDao {

    private Context context;

    public CollectDetailDao(Context context){
        this.context = context;
    }

    /**
     * Function:添加
     * @param collectDetail
     */
    public boolean addCollectDetail(CollectDetail collectDetail){

        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        // Every collectDetail column is NOT NULL, so a null in any field makes insert return -1
        // and this method return false.
        int result = (int) db.insert("collectDetail",null,getValues(collectDetail));
        db.close();
        if(result <= 0 ){
            return false;
        }else{

            return true;
        }
    }


    /**
     * Function: 获取数据库对应值
     * @param collectDetail
     * @return
     */
    private ContentValues getValues(CollectDetail collectDetail){
        // All seven fields are written; id is assigned by AUTOINCREMENT.
        ContentValues values = new ContentValues();
        values.put("collectName",collectDetail.getCollectName());
        values.put("type", collectDetail.getType());
        values.put("time",collectDetail.getTime());
        values.put("resources",collectDetail.getResources());
        values.put("title",collectDetail.getTitle());
        values.put("answer",collectDetail.getAnswer());
        values.put("createDate", collectDetail.getCreateDate());

        return values;
    }

    /**
     * Function: 查询所有
     * @return
     */
    public List selectAll(String sql,String[] bindArgs){
        List list =new ArrayList();
        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();

        // sql and bindArgs come from the caller, so this method serves any query; the number of ?
        // placeholders must match bindArgs.length.
        Cursor cursor = db.rawQuery(sql,bindArgs);
        while(cursor.moveToNext()){
            Map map = new HashMap();
            int colums = cursor.getColumnCount();
            // As in CollectDao, the repeated outer loop rewrites the same keys, leaving one string
            // entry per column in each map.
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
        // Reads the collect table, so the answer is whether a collection with this name exists,
        // the same check CollectDao.isfindName makes.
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
     * Function: 删除
     * @param bindArgs
     * @return
     */
    public boolean delete(String[] bindArgs){

        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        // Removes every item of one collection; SQLite column names are case-insensitive, so
        // CollectName matches the collectName column. A collection with no items gives false,
        // which CollectDao.delete does not check.
        int result = db.delete("collectDetail","CollectName=?",bindArgs);
        db.close();
        if(result > 0){
            return true;
        }else{
            return false;
        }
    }


    /**
     * Function: 更新表
     * @param collectDetail
     * @param bindArgs
     * @return
     */
    public boolean update(CollectDetail collectDetail,String bindArgs){
        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        // Overwrites all seven fields of the row whose id equals bindArgs.
        int result = db.update("collectDetail",getValues(collectDetail),"id=?",new String[]{bindArgs});
        db.close();
        if(result > 0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Function: 根据Id删除收藏详情
     * @param bindArgs
     * @return
     */
    public boolean delete(String bindArgs){

        DBHelp dbHelp = new DBHelp(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        int result = db.delete("collectDetail","id=?",new String[]{bindArgs});
        db.close();
        if(result > 0){
            return true;
        }else{
            return false;
        }
    }
}
