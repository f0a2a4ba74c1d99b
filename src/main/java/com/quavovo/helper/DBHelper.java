/*
 * Keeps a local SQLite database of saved user accounts and numbered system settings, reached
 * through one shared helper instance. The constructor opens a writable handle, which runs onCreate
 * or onUpgrade first, and the query, insert and delete methods then go through that stored handle.
 * Passwords pass through CipherUtil on the way in and out, so rows hold cipher text while User
 * objects carry the decrypted value. A settings row of type 1 stores the user ID that
 * queryLatestUser loads, and delSysConfig removes settings rows by that value.
 */
package com.quavovo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quavovo.entity.SysConfig;
import com.quavovo.entity.User;
import com.melmerix.util.CipherUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作辅助类
 * 
 */
public class DBHelper extends SQLiteOpenHelper
{
    /**
     * Opening a database file that has a lower version than this runs onUpgrade, so check its
     * cases before raising the number.
     */
    public static final String DB_NAME = "Quavovo.db";
    public static final int VERSION = 6;
    /**
     * Created lazily by getInstance and cleared by close, so the next getInstance builds a fresh
     * helper.
     */
    private static DBHelper mInstance = null;
    
    // 表名
    public static final String TABLE_USER = "tbluser";
    public static final String TABLE_SYSCONFIG = "tblsysconf";
    public static final String TABLE_NEARCARD = "tblnearcard";
    public static final String TABLE_CARDTEMP = "tblcardtemp";
    public static final String TABLE_BIGDATA = "tblbigdata";
    public static final String TABLE_CARD = "tblcard";
    public static final String TABLE_CARDIMAGEDATA = "tblcardimagedata";
    public static final String TABLE_CARDLIB = "tblcardlib";
    public static final String TABLE_CARDITEMS = "tblcarditems";
    public static final String TABLE_CARDTRACE = "tblcardtrace";
    public static final String TABLE_CHATLOG = "tblchatlog";
    public static final String TABLE_FOLDCARD = "tblfoldcard";
    public static final String TABLE_FOLDNAME = "tblfoldname";
    public static final String TABLE_UPDATE = "tblupdate";
    
    // 用户信息表的字段
    public static final String FSUSERID = "fsUserID";
    public static final String FSUSER = "fsUser";
    public static final String FSPASS = "fsPass";
    public static final String FSCARDID = "fsCardID";
    public static final String FNAUTOUPDATE = "fnAutoUpdate";
    public static final String FSKEY = "fsKey";
    public static final String FNENCRYPTTYPE = "fnEncryptType";
    public static final String FNAUTOLOGIN = "fnAutoLogin";
    public static final String FNUSERNO = "fnUserNO";
    public static final String FDLASTLOGIN = "fdLastLogin";
    public static final String FNNOTIFY = "fnNotify";
    public static final String FNNOTIFYSOUND = "fnNotifySound";
    public static final String FNSYNCCONTACTS = "fnSyncContacts";
    public static final String FNBRANCHCODE = "fnbranchcode";
    public static final String FSURL = "fsurl";
    
    // 系统表
    public static final String FNTYPE = "fnType";
    public static final String FSVALUE = "fsValue";
    public static final String FSCONFIGPARAM3 = "fsConfigParam3";
    public static final String FNCONFIGPARAM1 = "fnConfigParam1";
    
    // 附近名片表
    public static final String FDDATE = "fddate";
    public static final String FNSIDE = "fnside";
    public static final String FNREMARKTYPE = "fnremarktype";
    public static final String FSREMARK = "fsRemark";
    public static final String FDINPUTDATE = "fdinputdate";
    public static final String FSSENDERUSERID = "fsSenderUserID";
    public static final String FNSOURCE = "fnsource";
    public static final String FNENCRYPT = "fnEncrypt";
    public static final String FSADDITION = "fsaddition";
    
    // 名片临时表
    public static final String FSGENERALID = "fsgeneralid";
    public static final String FSCHATID = "fschatid";
    public static final String FDLASTOPTIME = "fdLastOpTime";
    
    // 大数据表
    public static final String FSBIGDATAID = "fsBigDataID";
    public static final String FBDATA = "fbData";
    
    // 名片表
    public static final String FSFIRSTPY = "fsFirstPY";
    public static final String FSALLPY = "fsAllPY";
    public static final String FSALLPINHZ = "fsAllPinHZ";
    public static final String FNITEMTYPE = "fnItemType";
    public static final String FISIDE = "fiSide";
    public static final String FISORT = "fiSort";
    public static final String FNSTATUS = "fnStatus";
    public static final String FDLASTUPDATE = "fdLastUpdate";
    public static final String FSEXID = "fsExID";
    public static final String FDEXDATE = "fdExDate";
    public static final String FSFIRSTCARDID = "fsFirstCardID";
    public static final String FSPEERCARDID = "fsPeerCardID";
    public static final String FSPEERFIRSTCARDID = "fsPeerFirstCardID";
    public static final String FNSORT = "fnSort";
    public static final String FNORDER = "fnOrder";
    public static final String FNLOCALSTATUS = "fnLocalStatus";
    public static final String FSATTRI = "fsattri";
    public static final String FNID = "fnID";
    
    // 名片图片数据表
    public static final String FSFOLDID = "fsFoldID";
    public static final String FNCONTENTTYPE = "fnContentType";
    public static final String FBCONTENT = "fbcontent";
    public static final String FBCHAT = "fbChat";
    public static final String FSCONTENT = "fsContent";
    public static final String FSACCEPTAID = "fsAcceptAID";
    
    // 名片夹表
    public static final String FSPFOLDID = "fsPFoldID";
    public static final String FSNAME = "fsName";
    public static final String FITAG = "fiTag";
    public static final String FBODATA = "fbOData";
    public static final String FI10 = "fi10";
    public static final String FI11 = "fi11";
    public static final String FI12 = "fi12";
    
    // 名片项目表
    public static final String FSITEMID = "fsItemID";
    public static final String FDPROCESSDATE = "fdProcessDate";
    public static final String FSITEMVALUE = "fsItemValue";
    public static final String FSNOSPACEVALUE = "fsNoSpaceValue";
    public static final String FSPRECARDID = "fsprecardid";
    public static final String FDUPLOADDATE = "fdUploadDate";
    public static final String FDVALIDDATE = "fdValidDate";
    public static final String FSPARENTITEMID = "fsParentItemID";
    
    // 名片追踪表
    public static final String FSCOMPANYNAME = "fsCompanyName";
    public static final String FSALIAS = "fsalias";
    
    // 会话记录表
    public static final String FSATTR = "fsattr";
    
    // 系统升级表
    public static final String FDCREATEDATE = "fdCreateDate";
    public static final String FDCHATDATE = "fdChatDate";
    
    // 其他字段
    public static final String FNDISPLAYTYPE = "fnDisplayType";
    public static final String FNFRESHCLASS = "fnFreshclass";
    public static final String FNVIEWPROFILE = "fnViewProfile";
    public static final String FSID = "fsid";
    public static final String FSRECEIVERUSERID = "fsReceiverUserID";
    
    /**
     * fsUserID is the primary key, so insertUser's replace overwrites an account with the same ID.
     * fnSyncContacts must keep default 2 here to match the column that onUpgrade adds to older
     * tables.
     */
    String createUser = "CREATE TABLE tbluser(fsUserID VARCHAR(40) NOT NULL,fsUser VARCHAR(64),fsPass VARCHAR(32),fsCardID VARCHAR(40),fnAutoUpdate INT DEFAULT 1,fsKey VARCHAR(64),fnEncryptType INT,"
        + "fnAutoLogin INT DEFAULT 0,fnUserNO INT,fdLastLogin DATETIME,fnNotify INT DEFAULT 1,fnNotifySound INT DEFAULT 1,fnSyncContacts INT DEFAULT 2,fnbranchcode INT,fsurl VARCHAR,PRIMARY KEY (fsUserID))";
    /**
     * insertSysConfig inserts by position, so its values must follow this column order. fnType is
     * the key, so each type holds at most one row.
     */
    String createSysConfig = "CREATE TABLE tblsysconf(fnType INT,fsValue VARCHAR(200),fsConfigParam3 VARCHAR(200),fnConfigParam1 INT,PRIMARY KEY (fnType))";
    
    /**
     * onUpgrade runs every drop below for old versions 1 to 3. "if exists" lets each drop succeed
     * even when that table was never created.
     */
    String dropUser = "drop table if exists tbluser";
    String dropSysConfig = "drop table if exists tblsysconf";
    String dropNearcard = "drop table if exists tblnearcard";
    String dropCardTemp = "drop table if exists tblcardtemp";
    String dropBigData = "drop table if exists tblbigdata";
    String dropCard = "drop table if exists tblcard";
    String dropCardImageData = "drop table if exists tblcardimagedata";
    String dropCardLib = "drop table if exists tblcardlib";
    String dropCardItems = "drop table if exists tblcarditems";
    String dropCardTrace = "drop table if exists tblcardtrace";
    String dropChatLog = "drop table if exists tblchatlog";
    String dropFoldCard = "drop table if exists tblfoldcard";
    String dropFoldName = "drop table if exists tblfoldname";
    String dropUpdate = "drop table if exists tblupdate";
    
    /**
     * Assigned at the end of the constructor and null after close.
     */
    private SQLiteDatabase db = null;
    public static final int ENCRYPT_LEVEL = 3;
    
    public DBHelper(Context context)
    {
        super(context, DB_NAME, null, VERSION);
        // getWritableDatabase creates or upgrades the file before it returns, so onCreate and
        // onUpgrade run while db is still null. Anything they call must use the handle passed to
        // them.
        db = this.getWritableDatabase();
    }
    
    /**
     * 获取操作句柄
     * 
     * @param context
     * @return 操作句柄
     */
    public static DBHelper getInstance(Context context)
    {
        if (null == mInstance)
        {
            // Built from the application context, so the shared helper does not hold on to the
            // caller's Activity.
            mInstance = new DBHelper(context.getApplicationContext());
        }
        return mInstance;
    }
    
    /**
     * 关闭数据库操作
     */
    @Override
    public synchronized void close()
    {
        // The null check makes a second close do nothing. Clearing mInstance lets getInstance
        // reopen the database afterwards.
        if (db != null)
        {
            db.close();
            super.close();
            db = null;
            mInstance = null;
        }
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // A fresh install gets only these two tables.
        db.execSQL(createUser);
        db.execSQL(createSysConfig);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Branches on the version on disk. Versions 1 to 3 are rebuilt from scratch, 4 re-encrypts
        // passwords and then adds the column, 5 only adds the column, and any other version is
        // left unchanged. For example, going from 4 to 6 runs updateAllPW and then the ALTER
        // below.
        if (newVersion > oldVersion)
        {
            switch (oldVersion)
            {
            case 1:
            case 2:
            case 3:
                // 旧版本：删除所有表并重建
                db.execSQL(dropUser);
                db.execSQL(dropSysConfig);
                db.execSQL(dropNearcard);
                db.execSQL(dropCardTemp);
                db.execSQL(dropBigData);
                db.execSQL(dropCard);
                db.execSQL(dropCardImageData);
                db.execSQL(dropCardLib);
                db.execSQL(dropCardItems);
                db.execSQL(dropCardTrace);
                db.execSQL(dropChatLog);
                db.execSQL(dropFoldCard);
                db.execSQL(dropFoldName);
                db.execSQL(dropUpdate);
                // The rebuilt tbluser already has fnSyncContacts, so returning here skips the
                // ALTER, which would fail on a column that already exists.
                onCreate(db);
                return;
            case 4:
                // Passes the upgrade handle on because the db field is still null during an
                // upgrade.
                updateAllPW(db);
                break;
            case 5:
                break;
            default:
                return;
            }
            // Reached only from cases 4 and 5. It adds the column that getUserColumn reads, with
            // the same default as createUser.
            db.execSQL("ALTER TABLE tbluser ADD fnSyncContacts INT DEFAULT 2;");
        }
    }
    
    /**
     * 添加一个用户信息
     * 
     * @param user
     *            用户信息
     * @return 插入的结果
     */
    public long insertUser(User user)
    {
        // -1 marks both an empty user ID and a failed write, matching what replace returns on
        // error.
        long result = -1;
        if (TextUtils.isEmpty(user.getsUserId()))
        {
            return result;
        }
        ContentValues cv = new ContentValues();
        cv.put(FSUSERID, user.getsUserId());
        cv.put(FSUSER, user.getsUser());
        // Stores the encrypted password, which getUserColumn decrypts on read.
        cv.put(FSPASS, CipherUtil.encrypt(user.getsPassword()));
        cv.put(FSCARDID, user.getsCardID());
        cv.put(FNAUTOUPDATE, user.getiAutoUpdate());
        cv.put(FSKEY, user.getsKey());
        cv.put(FNENCRYPTTYPE, user.getiEncryptType());
        cv.put(FNAUTOLOGIN, user.getiAutoLogin());
        cv.put(FNUSERNO, user.getiUserNO());
        cv.put(FDLASTLOGIN, user.getlLastLogin());
        cv.put(FNNOTIFY, user.getiNotify());
        cv.put(FNNOTIFYSOUND, user.getiNotifySound());
        cv.put(FNSYNCCONTACTS, user.getiSyncContacts());
        cv.put(FNBRANCHCODE, user.getiBranchcode());
        cv.put(FSURL, user.getsURL());
        try
        {
            // replace removes any row with the same fsUserID before inserting, so this call both
            // creates and updates an account. FSCARDID is only the null-column hint for an
            // otherwise empty row.
            result = db.replace(TABLE_USER, FSCARDID, cv);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 按照用户Id查找用户
     * 
     * @param userId
     * @return 返回用户实体
     */
    public User queryUser(String userId)
    {
        // Returns an empty User, never null, when no row matches or the query throws, so callers
        // must check its fields.
        String where = FSUSERID + " = ? ";
        String[] whereValue = {userId};
        User user = new User();
        Cursor cursor = null;
        try
        {
            cursor = db.query(TABLE_USER, null, where, whereValue, null, null, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                // getUserColumn reads fsUserID from the row again, so the same ID overwrites this
                // value.
                user.setsUserId(userId);
                getUserColumn(cursor, user);
            }
        }
        catch (Exception e)
        {
            return user;
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return user;
    }
    
    /**
     * The inner select takes fsValue from the settings row of type 1, and the outer select loads
     * the user with that ID. "fntype" still matches fnType because SQLite column names ignore
     * case. The result is an empty User when the setting or the user row is missing.
     */
    public User queryLatestUser()
    {
        String sql = "select * from tbluser where fsUserID = (select fsValue from tblsysconf where fntype = 1)";
        User user = new User();
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                getUserColumn(cursor, user);
            }
        }
        catch (Exception e)
        {
            return user;
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return user;
    }
    
    /**
     * 查询所有user
     * 
     * @return 用户列表
     */
    public List<User> queryAllUser()
    {
        String sql = "select * from tbluser order by fsUser";
        User user = null;
        List<User> users = new ArrayList<User>();
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    cursor.moveToPosition(i);
                    user = new User();
                    getUserColumn(cursor, user);
                    // Strips the prefix only from the returned objects, not from the table. For
                    // example, a stored "0086-abc" is listed as "abc".
                    if (user.getsUser().startsWith("0086-"))
                    {
                        user.setsUser(user.getsUser().replace("0086-", ""));
                    }
                    users.add(user);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Unlike the single-user queries, a failure here yields null rather than a partial
            // list, so callers must handle both null and an empty list.
            users = null;
            return users;
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return users;
    }
    
    /**
     * 查找用户，根据用户名称
     * 
     * @param userAid
     * @return 返回用户
     */
    public User queryUserByAid(String userAid)
    {
        // Matches the fsUser column rather than the ID. If several rows share the name, only the
        // first row returned is used.
        String where = FSUSER + " = ? ";
        String[] whereValue = {userAid};
        User user = new User();
        Cursor cursor = null;
        try
        {
            cursor = db.query(TABLE_USER, null, where, whereValue, null, null, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                user.setsUser(userAid);
                getUserColumn(cursor, user);
            }
        }
        catch (Exception e)
        {
            return user;
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return user;
    }
    
    /**
     * 更新所有的密码
     * 
     * @param dbOnUpgrade 数据库操作句柄
     */
    public void updateAllPW(SQLiteDatabase dbOnUpgrade)
    {
        // Reads each stored password as it is and writes it back encrypted, one UPDATE per user.
        // It must run only on rows not yet encrypted, since rows already holding cipher text would
        // be encrypted twice.
        String sql = "select fsUserID,fsPass from tbluser";
        Cursor cursor = null;
        try
        {
            cursor = dbOnUpgrade.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    cursor.moveToPosition(i);
                    String userID = cursor.getString(0);
                    String fsPass = cursor.getString(1);
                    String ciper = CipherUtil.encrypt(fsPass);
                    // updatePW catches its own errors, so one failed row does not stop the loop.
                    updatePW(dbOnUpgrade, userID, ciper);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
    }
    
    /**
     * 更新密码
     * 
     * @param dbOnUpgrade 数据库操作句柄
     * @param userID 用户Id
     * @param cipher 密码密文
     */
    public void updatePW(SQLiteDatabase dbOnUpgrade, String userID, String cipher)
    {
        String sqlUpdate = "update tbluser set fsPass = ? where fsUserID = ?";
        try
        {
            // Bound arguments keep the cipher text and the ID out of the SQL text.
            dbOnUpgrade.execSQL(sqlUpdate, new Object[] {cipher, userID});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the number of rows removed. That is 0 for an unknown ID, at most 1 since fsUserID is
     * the key, and -1 if delete throws.
     */
    public int delUser(String userId)
    {
        int result = 0;
        String where = FSUSERID + " = ? ";
        String[] whereValue = {userId};
        try
        {
            result = db.delete(TABLE_USER, where, whereValue);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }
    
    /**
     * 给user对象赋值
     * 
     * @param c
     *            数据库操作游标
     * @param user
     *            用户实体
     */
    private void getUserColumn(Cursor c, User user)
    {
        // The cursor must already sit on a row. Columns are found by name, so the column order of
        // the select does not matter.
        user.setsUserId(c.getString(c.getColumnIndex(FSUSERID)));
        // Turns the stored cipher text back into the plain password that insertUser encrypted.
        user.setsPassword(CipherUtil.decrypt(c.getString(c.getColumnIndex(FSPASS))));
        user.setsCardID(c.getString(c.getColumnIndex(FSCARDID)));
        user.setiAutoUpdate(c.getInt(c.getColumnIndex(FNAUTOUPDATE)));
        user.setsKey(c.getString(c.getColumnIndex(FSKEY)));
        user.setiEncryptType(c.getInt(c.getColumnIndex(FNENCRYPTTYPE)));
        user.setiAutoLogin(c.getInt(c.getColumnIndex(FNAUTOLOGIN)));
        user.setiUserNO(c.getInt(c.getColumnIndex(FNUSERNO)));
        user.setlLastLogin(c.getLong(c.getColumnIndex(FDLASTLOGIN)));
        user.setiNotify(c.getInt(c.getColumnIndex(FNNOTIFY)));
        user.setiNotifySound(c.getInt(c.getColumnIndex(FNNOTIFYSOUND)));
        user.setiBranchcode(c.getInt(c.getColumnIndex(FNBRANCHCODE)));
        user.setiSyncContacts(c.getInt(c.getColumnIndex(FNSYNCCONTACTS)));
        user.setsURL(c.getString(c.getColumnIndex(FSURL)));
        
        String mUser = c.getString(c.getColumnIndex(FSUSER));
        user.setsUser(mUser);
    }
    
    /**
     * 系统参数表添加记录
     * 
     * @param sysConfig 系统实体参数
     * @return 插入系统参数的结果
     */
    public int insertSysConfig(SysConfig sysConfig)
    {
        int result = 0;
        // "insert or replace" swaps out the existing row with the same fnType. Saving type 1 again
        // therefore replaces the remembered user ID instead of adding a second row.
        String sql = "insert or replace into " + TABLE_SYSCONFIG + " values(?,?,?,?) ";
        String[] params =
            {Integer.toString(sysConfig.getiType()),
                sysConfig.getsValue(),
                sysConfig.getsConfigParam3(),
                Integer.toString(sysConfig.getiConfigParam1())};
        try
        {
            db.execSQL(sql, params);
        }
        catch (SQLException e)
        {
            // Only SQLException is caught, so the result is 0 on success and -1 when the statement
            // fails.
            result = -1;
        }
        return result;
    }
    
    /**
     * 查询系统参数
     * 
     * @param type
     * @return 系统参数实体
     */
    public SysConfig querySysConfig(int type)
    {
        // An absent type gives a SysConfig whose fields keep their defaults, including iType,
        // which is set only when a row is found.
        String where = FNTYPE + " = ? ";
        String[] whereValue = {Integer.toString(type)};
        SysConfig sc = new SysConfig();
        Cursor cursor = null;
        try
        {
            cursor = db.query(TABLE_SYSCONFIG, null, where, whereValue, null, null, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                sc.setiType(type);
                sc.setsValue(cursor.getString(cursor.getColumnIndex(FSVALUE)));
                sc.setsConfigParam3(cursor.getString(cursor.getColumnIndex(FSCONFIGPARAM3)));
                sc.setiConfigParam1(cursor.getInt(cursor.getColumnIndex(FNCONFIGPARAM1)));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return sc;
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
        return sc;
    }
    
    /**
     * Matches the fsValue column, so it removes every settings row, of any type, whose value
     * equals the given string. Given a user ID, this clears the type 1 row that queryLatestUser
     * follows. Returns the count removed, or -1 on error.
     */
    public int delSysConfig(String userId)
    {
        int result = 0;
        String where = FSVALUE + " = ?";
        String[] whereValue = {userId};
        try
        {
            result = db.delete(TABLE_SYSCONFIG, where, whereValue);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }
}
