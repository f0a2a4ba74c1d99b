/*
 * Stores user-defined tabs in a private SQLite file, one row per tab in table tbldiy, and maps
 * SpaceCategory fields onto the row's columns. Callers get the shared helper through getInstance
 * and then call the save, list, delete or exists methods; each of these opens the database through
 * the static instance rather than through this. saveDiyTab first asks isDiyTabExist, so this path
 * stores a given tab name at most once. getAllDiyTab returns the tabs in insertion-time order.
 */
package com.quavovo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavovo.model.SpaceCategory;
import com.quavovo.util.CustomBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * DIY表情的数据库service，保存为sqlite文件
 * 
 */
public class DiyTabDatabase extends SQLiteOpenHelper {

	/**
	 * Set by the first getInstance call; the data methods all go through it, so getInstance must
	 * run before any of them.
	 */
	private static DiyTabDatabase instance = null;
	/**
	 * Replaced on every getInstance call, although only the first call's context reaches the
	 * constructor.
	 */
	private static Context context;
	private static String dbName = "diyspace.db";

	/**
	 * 构造方法，执行父类的构造函数，创建数据库
	 * 
	 * @param context
	 */
	private DiyTabDatabase(Context context) {
		// Schema version 1; onCreate runs only when the file does not exist yet.
		super(context, dbName, null, 1);
	}

	public static DiyTabDatabase getInstance(Context con) {
		context = con;
		if (instance == null) {
			instance = new DiyTabDatabase(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {// 重写onCreate方法，调用execSQL方法创建数据库
		CustomBase.logDebug("---------DB4Expression onCreate");
		// fsdiy_addTime falls back to CURRENT_TIMESTAMP, which SQLite gives in UTC, only when an
		// insert omits it; saveDiyTab always supplies its own local-time text.
		String ExpressionTableSql = "create table tbldiy " + " (fsdiy_id INT,"
				+ "fsdiy_tag varchar(1)," + "fsdiy_name varchar(1),"
				+ "fsdiy_index INT," + "fsdiy_remark varchar(3),"
				+ "fsdiy_state INT," + "fsdiy_icon INT,"
				+ "fsdiy_addTime DEFAULT CURRENT_TIMESTAMP,"
				+ "PRIMARY KEY (fsdiy_id))";
		db.execSQL(ExpressionTableSql);
	}

	/**
	 * With the constructor fixed at version 1 this is never reached; raising the version without
	 * adding steps here leaves the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 增加一条DIYTab
	 * （特别：因为diyTab 本质还是以Category2表结构存储所以diyTab 作为 SpaceCategory）
	 * 
	 * @param tab
	 */
	public void saveDiyTab(SpaceCategory tab) {
		if (tab == null) {
			return;
		} else {// 已存在相同标题时不再添加
			// Duplicate check on the name: a second tab with the same name is dropped without any
			// notice to the caller.
			if (isDiyTabExist(tab.getName())) {
				return;
			}
			String fsdiy_tag = tab.getName();// DIYTab 标题
			String fsdiy_name = tab.getUrl();
			int fsdiy_index = tab.getCount();
			String fsdiy_remark = tab.getLabel();// 保留参数
			int fsdiy_state = tab.getPosition();// 当前tab 位置
			int fsdiy_icon = tab.getLevel();// tab 图标id
			// 插入 时的 系统 时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 获得系统时间并进行简单的处理
			// Fixed-width, zero-padded fields run from year down to second, so sorting these
			// strings as text gives the same order as sorting the moments they name.
			String addTime = sdf.format(new Date());
			CustomBase.logDebug("DIY----------插入 表情日期： " + addTime);
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				String sql = "insert into tbldiy("
						+ "fsdiy_tag,"
						+ "fsdiy_name,"
						+ "fsdiy_index,"
						+ "fsdiy_remark,"
						+ "fsdiy_state,"
						+ "fsdiy_icon,"
						+ "fsdiy_addTime)" + "   values " + "(?,?,?,?,?,?,?)";
				Object[] parameter = new Object[] { fsdiy_tag, fsdiy_name,
						fsdiy_index, fsdiy_remark, fsdiy_state, fsdiy_icon,
						addTime };
				// Bound arguments keep quotes in names from breaking the statement; a SQLException
				// is only logged, so the caller cannot tell that the tab was not saved.
				db.execSQL(sql, parameter);
			} catch (SQLException e) {
				e.printStackTrace();
				CustomBase.logError("---saveDIYTab error: " + e.toString());
			}
		}
	}

	/**
	 * 查询所有的表情tab
	 * （特别：因为diyTab 本质还是以Category2表结构存储所以diyTab 作为 SpaceCategory）
	 * 
	 * @return
	 */
	public ArrayList<SpaceCategory> getAllDiyTab() {
		ArrayList<SpaceCategory> list = new ArrayList<SpaceCategory>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = instance.getWritableDatabase();
			// The order is chronological only because of the fixed-width text format written by
			// saveDiyTab.
			String sql = "select * from tbldiy ORDER BY fsdiy_addTime";// 根据添加时间从早到晚的顺序
			cursor = db.rawQuery(sql, null);
			if (cursor == null)
				return list;
			// Only name, level, position and memo are filled from each row; url, count and label
			// keep whatever SpaceCategory starts with.
			while (cursor.moveToNext()) {
				SpaceCategory diyTab = new SpaceCategory();
				diyTab.setName(cursor.getString(cursor
						.getColumnIndex("fsdiy_tag")));// 表情tab 分组
				diyTab.setLevel(cursor.getInt(cursor
						.getColumnIndex("fsdiy_icon")));// tab 图标id
				diyTab.setPosition(cursor.getInt(cursor
						.getColumnIndex("fsdiy_state")));// 当前tab 位置
				diyTab.setMemo(cursor.getString(cursor
						.getColumnIndex("fsdiy_addTime")));// 插入 时的 系统 时间

				list.add(diyTab);
			}
		} catch (Exception e) {
			// On any failure the rows read so far are still returned, so callers get a partial or
			// empty list rather than an exception.
			CustomBase.logError("---getAllDiyTab error: " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 根据标题 删除对应的diyTab
	 * 
	 * @param tag
	 */
	public void deleteDiyTabByTag(String tag) {
		try {
			// A null tag is ignored; otherwise every row carrying exactly that tag is removed.
			if (tag != null) {
				String sql = "delete from tbldiy" + " where fsdiy_tag=?";
				Object[] parameter = new Object[] { tag };
				SQLiteDatabase db = instance.getWritableDatabase();
				db.execSQL(sql, parameter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CustomBase.logError("---deleteDIYTabByTag error: " + e.toString());
		}
	}

	/**
	 * 根据diyTab 的标题 判断是否存在
	 * 
	 * @param tag
	 *            diyTab标题
	 * @return
	 */
	public boolean isDiyTabExist(String tag) {
		ArrayList<SpaceCategory> list = new ArrayList<SpaceCategory>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = instance.getWritableDatabase();
			String sql = "select * from tbldiy where fsdiy_tag=?";
			cursor = db.rawQuery(sql, new String[] { tag });
			// Rows are only counted; the objects added carry no data.
			while (cursor.moveToNext()) {
				SpaceCategory diyTab = new SpaceCategory();
				if (diyTab != null)
					list.add(diyTab);
			}
		} catch (Exception e) {
			// Any failure, including one while binding the tag, leaves the list empty, so the
			// method answers false.
			CustomBase.logError("---diyTabIsExit error: " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		CustomBase.logDebug("----------存在; " + list.size());
		if (list.size() <= 0) {
			return false;
		} else {
			return true;
		}
	}
}
