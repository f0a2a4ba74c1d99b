/*
 * Records downloaded fonts in a separate SQLite database with one table keyed by English font
 * name, each row also holding a style number and a localized name. A single shared instance opens
 * a writable handle in its constructor, and insertFont and getFont both go through it. Any version
 * increase drops the table and recreates it empty.
 */
package com.quavovo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavovo.provider.net.font.FontInfoDownloadParamOut;

/**
 * 字体下载记录数据库辅助类
 */
public class DBHelperFont extends SQLiteOpenHelper
{
    public static final String DB_NAME = "FontNamesDB.db";
    public static final int VERSION = 4;
    /**
     * Cleared by close, so getInstance can open the database again later.
     */
    private static DBHelperFont mInstance = null;
    
    private final String TABLE_FONT = "tblfont";
    private final String FSENNAME = "fsEnName";
    private final String FNSTYLE = "fnStyle";
    private final String FSLOCALNAME = "fsLocalName";
    
    String createFont =
        "CREATE TABLE tblfont(fsEnName VARCHAR(64) NOT NULL,fnStyle INT,fsLocalName VARCHAR(64),PRIMARY KEY (fsEnName))";
    
    String dropFont = "drop table if exists tblfont";
    
    private SQLiteDatabase db = null;
    
    public DBHelperFont(Context context)
    {
        super(context, DB_NAME, null, VERSION);
        // Any create or upgrade runs inside this call, before db is assigned.
        db = this.getWritableDatabase();
    }
    
    /**
     * 获取操作句柄
     * 
     * @param context 上下文
     * @return 获取操作句柄
     */
    public static DBHelperFont getInstance(Context context)
    {
        if (null == mInstance)
        {
            mInstance = new DBHelperFont(context.getApplicationContext());
        }
        return mInstance;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(createFont);
    }
    
    /**
     * 关闭数据库操作
     */
    @Override
    public synchronized void close()
    {
        if (db != null)
        {
            db.close();
            super.close();
            db = null;
            mInstance = null;
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if (newVersion > oldVersion)
        {
            // Upgrading discards every stored font record instead of migrating it. For example,
            // going from 3 to 4 leaves the table empty.
            db.execSQL(dropFont);
            onCreate(db);
        }
    }
    
    /**
     * 创建字体记录
     * 
     * @param outParam
     *            服务器返回
     * @return 插入结果
     */
    public long insertFont(FontInfoDownloadParamOut outParam)
    {
        long result = -1;
        ContentValues cv = new ContentValues();
        cv.put(FSENNAME, outParam.strEnFontName);
        cv.put(FNSTYLE, outParam.nfont_style);
        cv.put(FSLOCALNAME, outParam.strLocaleFontName);
        
        try
        {
            // replace keeps one row per English name, so saving a font already present overwrites
            // its style and local name. The result is the new row ID, or -1 on failure.
            result = db.replace(TABLE_FONT, FSENNAME, cv);
        }
        catch (Exception e)
        {
            result = -1;
        }
        return result;
    }
    
    /**
     * 得到字体信息
     * 
     * @param fontName 字体名称
     * @return 字体参数实体
     */
    public FontInfoDownloadParamOut getFont(String fontName)
    {
        // Stays null when nothing matches or the query throws, so callers must check for null.
        FontInfoDownloadParamOut outParams = null;
        String sql =
            "select * from " + TABLE_FONT + " where " + FSENNAME + " = ? or " + FSLOCALNAME + " = ?";
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sql, new String[] {fontName, fontName});
            if (cursor != null && cursor.getCount() > 0)
            {
                // Each match overwrites outParams. If one font's English name equals another's
                // local name, the last row returned wins.
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    cursor.moveToPosition(i);
                    outParams = new FontInfoDownloadParamOut();
                    outParams.strEnFontName = cursor.getString(cursor.getColumnIndex(FSENNAME));
                    outParams.nfont_style = cursor.getInt(cursor.getColumnIndex(FNSTYLE));
                    outParams.strLocaleFontName = cursor.getString(cursor.getColumnIndex(FSLOCALNAME));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return outParams;
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return outParams;
    }
    
}
