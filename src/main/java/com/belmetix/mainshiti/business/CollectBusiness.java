/*
 * Passes folder (collect) records to CollectDao and keeps the detail rows in step when a folder is
 * renamed. Most calls forward directly to the DAO. update first gives every detail filed under the
 * old name the new name, then renames the folder row itself by id.
 */
package com.belmetix.mainshiti.business;

import android.content.Context;

import com.belmetix.mainshiti.entity.Collect;
import com.belmetix.mainshiti.entity.CollectDetail;
import com.belmetix.mainshiti.sqlite.CollectDao;

import java.util.List;
import java.util.Map;

public class CollectBusiness {

	private Context context;
	private CollectDao collectDao;
	private CollectDetailBusiness collectDetailBusiness;

	public CollectBusiness(Context context) {
		super();
		this.context = context;
		collectDao = new CollectDao(context);
		collectDetailBusiness = new CollectDetailBusiness(context);
	}

	public boolean addCollect(Collect collect) {
		return collectDao.addCollect(collect);
	}

	public List selectAll() {
		return collectDao.selectAll();
	}

	public boolean isfindName(String[] selectionArgs) {
		return collectDao.isfindName(selectionArgs);
	}

	public List<Map<String, String>> findIdByCollectName(String selectionArgs) {
		// The folder name is bound to the single placeholder as an argument rather than
		// concatenated into the SQL text.
		String sql = "select * from collect where 1=1 and collectName=?";

		return collectDao.findIdByCollectName(sql,
				new String[] { selectionArgs });
	}

	/*
	 * 按照id删除一个 标签
	 */
	public boolean delete(String whereArgs) {
		return collectDao.delete(new String[] { whereArgs });
	}

	// 修改一个 标签
	/**
	 * 传标签  id  正在使用那个标签 名称
	 */
	public boolean update(Collect collect, String whereArgs, String collectName) {

		// 查询数据
		List<CollectDetail> collList = collectDetailBusiness
				.findCollectByCollectName(collectName);

		// 数据处理
		for (CollectDetail collectDetail : collList) {
			// Each detail found under the old name takes the new name from collect and is then
			// saved again under its own id.
			collectDetail.setCollectName(collect.getCollectName());

			// 修改数据
			collectDetailBusiness.update(collectDetail,
					collectDetail.getId() + "");
		}

		return collectDao.update(collect, whereArgs);
	}

}
