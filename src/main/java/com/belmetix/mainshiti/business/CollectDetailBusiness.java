/*
 * Reads and writes the detail rows filed in folders through CollectDetailDao, building the SQL
 * here. The query methods return raw lists of column-name maps. findCollectByCollectName also
 * turns each map into a CollectDetail. CollectBusiness.update walks that typed list when a folder
 * is renamed.
 */
package com.belmetix.mainshiti.business;

import android.content.Context;

import com.belmetix.mainshiti.entity.CollectDetail;
import com.belmetix.mainshiti.sqlite.CollectDetailDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectDetailBusiness {

	private Context context;
	private CollectDetailDao collectDetailDao;

	public CollectDetailBusiness(Context context) {
		super();
		this.context = context;
		collectDetailDao = new CollectDetailDao(context);
	}

	public boolean addCollectDetail(CollectDetail collectDetail) {
		return collectDetailDao.addCollectDetail(collectDetail);
	}

	public List selectAll() {
		String sql = "select * from collectDetail ";
		// The argument array is null because this query has no placeholders.
		return collectDetailDao.selectAll(sql, null);
	}

	/**
	 * Returns only the title column of each detail in the named folder; selectAllByCollectName
	 * returns every column.
	 */
	public List selectTitleByCollectName(String selectionArgs) {
		String sql = "select title from collectDetail where CollectName=?";

		return collectDetailDao.selectAll(sql, new String[] { selectionArgs });
	}

	public List selectAllByCollectName(String selectionArgs) {
		String sql = "select * from collectDetail where CollectName=?";

		return collectDetailDao.selectAll(sql, new String[] { selectionArgs });
	}

	public boolean isfindName(String[] selectionArgs) {
		return collectDetailDao.isfindName(selectionArgs);
	}

	/*
	 * select from 查询出来的 集合 转换 为javabean 集合
	 */
	public List<CollectDetail> findCollectByCollectName(String CollectName) {
		// The result starts empty, so the caller gets an empty list rather than null when the DAO
		// returns null or no rows.
		List<CollectDetail> listCollectDetail = new ArrayList<CollectDetail>();

		String sql = "select * from collectDetail where CollectName=?";
		List<Map<String, String>> list = collectDetailDao.selectAll(sql,
				new String[] { CollectName });

		if (list != null) {
			for (Map<String, String> map : list) {
				CollectDetail c = new CollectDetail();

				// Integer.parseInt throws NumberFormatException if the id column is missing or not
				// numeric. Every other column is copied as a string, which is null when its key is
				// absent from the map.
				c.setId(Integer.parseInt(map.get("id")));
				c.setCollectName(map.get("collectName"));
				c.setType(map.get("type"));
				c.setTime(map.get("time"));
				c.setResources(map.get("resources"));
				c.setTitle(map.get("title"));
				c.setLabel(map.get("label"));
				c.setAnswer(map.get("answer"));
				c.setCreateDate(map.get("createDate"));

				listCollectDetail.add(c);
			}
		}

		return listCollectDetail;
	}

	public boolean update(CollectDetail collectDetail, String whereArgs) {
		return collectDetailDao.update(collectDetail, whereArgs);
	}

	public boolean delete(String whereArgs) {

		return collectDetailDao.delete(whereArgs);
	}

}
