/*
 * Stores social users in one SQLite table and reads them back as SocialUserBean objects. A single
 * shared instance comes from getInstance. Every operation takes the static DB_LOCK, opens the
 * database through OpenHelper, runs one statement and closes the database in a finally block, so
 * no connection stays open between calls. All selects go through retrieveUserData, which maps each
 * row to a bean; the single-user selects return the first match or null. A successful insert also
 * saves the user's source in shared preferences as the last login source.
 */
package br.com.obnelia.loginsocial;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import br.com.obnelia.loginsocial.bean.SocialUserBean;
import br.com.obnelia.loginsocial.enums.SocialNetworkType;

import java.util.ArrayList;
import java.util.List;

/**
 * A database connector for the app
 * <p>
 * Handles all database insert, select and delete operations
 * 
 */
public class DatabaseManager {
	/**
	 * Created on the first getInstance call and never replaced, so the context passed first is the
	 * one kept for the life of the process.
	 */
	private static DatabaseManager mInstance = null;

	/** Logcat tag */
	static final String	LOG_TAG = DatabaseManager.class.getSimpleName();

	/** Database Info */
	private static final String DATABASE_NAME = "placar_uol.db";
	/**
	 * Raising this makes OpenHelper.onUpgrade run on existing installs, which drops the User table
	 * and every stored user with it.
	 */
	private static final int DATABASE_VERSION = 2;

	/** Synchronization Lock */
	private static final String DB_LOCK = "lock";

	/** Database Tables */
	private static final String TABLE_USER = "User";

	/** Table Fields - User */
	private static final String TABLE_USER_UNIQUE_ID = "unique_id";
	/**
	 * These names are the schema in OpenHelper and are also looked up by name on each cursor row,
	 * so renaming one leaves that column unmatched in an already installed database until the
	 * table is recreated on upgrade.
	 */
	private static final String TABLE_USER_AVATAR_URL = "avatar_url";
	private static final String TABLE_USER_SOCIAL_ID = "social_id";
	private static final String TABLE_USER_SOCIAL_NETWORK = "social_network";
	private static final String TABLE_USER_SOURCE = "source";
	private static final String TABLE_USER_NAME = "user_name";
	private static final String TABLE_USER_ID = "user_id";
	
	/**
	 * Helps with creating the database
	 */
	private static OpenHelper mOpenHelper = null;

	/** Insert, Update, Delete queries */
	private static final String INSERT_USER = "insert or replace into " + TABLE_USER + "(" + TABLE_USER_UNIQUE_ID + ", " + TABLE_USER_AVATAR_URL + ", " + TABLE_USER_SOCIAL_ID + ", " + TABLE_USER_SOCIAL_NETWORK + ", " + TABLE_USER_SOURCE + ", " + TABLE_USER_NAME + ", " + TABLE_USER_ID + ") values (?,?,?,?,?,?,?)";
	
	/** Context reference */
	private Context	mContext = null;

	/** Database handler */
	private SQLiteDatabase mDbManager = null;

	/**
	 * With a null context no helper is built. Because mOpenHelper then stays null, every later
	 * read returns an empty list, inserts return false and deletes do nothing.
	 */
	private DatabaseManager(Context context) {
		if (context != null) {
			this.mContext = context;
			mOpenHelper = new OpenHelper(this.mContext);
		}
	}

	/**
     * Instantiates a new database manager singleton.
     *
     * @param context the context
     * @return a database manager
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        // Synchronized so two threads cannot both see null and build two instances; once the
        // instance exists, later contexts are ignored.
        if (mInstance == null) {
            mInstance = new DatabaseManager(context);
        }
        
        return mInstance;
    }

	/**
     * Retrieve User data from DB
     *
     * @param condition to be fulfilled
     * @param conditionArgs values bound to the condition placeholders
     * @return list of users
     */
    private List<SocialUserBean> retrieveUserData(String condition, String[] conditionArgs) {
        // The returned list is never null. It stays empty when there is no helper or when no row
        // matches.
        List<SocialUserBean> users = new ArrayList<SocialUserBean>();
        StringBuilder sqlQuery = new StringBuilder("SELECT * FROM ");
        sqlQuery.append(TABLE_USER);

        // A null or blank condition selects every row. Otherwise the condition is appended
        // verbatim, so each value in it must either be a ? placeholder bound through conditionArgs
        // or already be quoted, as selectBySocialNetwork does.
        if (condition != null && condition.trim().length() > 0) {
            sqlQuery.append(" WHERE " + condition);
        }
        
        // The lock also guards mDbManager, an instance field reused by every operation. Without
        // it, one thread could close the database while another is still using it.
        synchronized(DB_LOCK) {
			if (mOpenHelper != null) {
	    		try {
	    			mDbManager = mOpenHelper.getReadableDatabase();
	    			if (mDbManager != null) {
	    				Cursor cursor = mDbManager.rawQuery(sqlQuery.toString(), conditionArgs);
	    				if (cursor != null) {
	    					// moveToFirst returns false on an empty result, which skips the
	    					// do-while so no bean is built from a missing row.
	    					if (cursor.moveToFirst()) {
	    						do {
	    						    SocialUserBean user = new SocialUserBean();

	    						    user.setUniqueId(cursor.getString(cursor.getColumnIndex(TABLE_USER_UNIQUE_ID)));
	    						    user.setAvatarUrl(cursor.getString(cursor.getColumnIndex(TABLE_USER_AVATAR_URL)));
	    						    user.setSocialId(cursor.getString(cursor.getColumnIndex(TABLE_USER_SOCIAL_ID)));
	    						    user.setSocialNetwork(cursor.getString(cursor.getColumnIndex(TABLE_USER_SOCIAL_NETWORK)));
	    						    user.setSource(cursor.getString(cursor.getColumnIndex(TABLE_USER_SOURCE)));
	    						    user.setUserName(cursor.getString(cursor.getColumnIndex(TABLE_USER_NAME)));
	    						    user.setUserId(cursor.getString(cursor.getColumnIndex(TABLE_USER_ID)));

	    						    users.add(user);
	    						} while (cursor.moveToNext());
	    					}
	    					  
	    					if (cursor != null) {
	    						cursor.close();
	    					}
	    				}
	    			}
	    		} finally {
					// Closing in finally releases the database even when the query throws. The
					// exception itself still reaches the caller, because this method catches
					// nothing.
					if (mDbManager != null) {
						mDbManager.close();
					}
				}
	    	}
        }

        return users;
    }

    /**
     * Delete all entries in User table.
     */
    public void deleteAllUsers() {
        synchronized(DB_LOCK) {
            if (mOpenHelper != null) {
                try {
                    mDbManager = mOpenHelper.getReadableDatabase();
                    if (mDbManager != null) {
                        // A null where clause deletes every row of User.
                        mDbManager.delete(TABLE_USER, null, null);
                    }
                } finally {
                    if (mDbManager != null) {
                        mDbManager.close();
                    }
                }
            }
        }
    }

    /**
     * Delete user from DB by uniqueId.
     *
     * @param uniqueId unique id of the user to be deleted
     */
    public void deleteUserByUniqueId(String uniqueId) {
        String whereClause = TABLE_USER_UNIQUE_ID + " = ?";

        synchronized(DB_LOCK) {
            if (mOpenHelper != null) {
                try {
                    mDbManager = mOpenHelper.getReadableDatabase();
                    if (mDbManager != null) {
                        // String.valueOf turns a null id into the text "null", so a null argument
                        // only matches a row whose unique_id is that text; it does not throw.
                        mDbManager.delete(TABLE_USER, whereClause, new String[] { String.valueOf(uniqueId) });
                    }
                } finally {
                    if (mDbManager != null) {
                        mDbManager.close();
                    }
                }
            }
        }
    }

    /**
     * Delete users from DB by socialNetwork.
     *
     * @param socialNetwork social network whose users are deleted
     */
    public void deleteUsersFromSocialNetwork(SocialNetworkType socialNetwork) {
        // The network's name is placed between single quotes in the clause instead of being bound.
        // A null socialNetwork throws NullPointerException before the lock is taken.
        String whereClause = TABLE_USER_SOCIAL_NETWORK + " = " + "'" + socialNetwork.getName() + "'";

        synchronized(DB_LOCK) {
            if (mOpenHelper != null) {
                try {
                    mDbManager = mOpenHelper.getReadableDatabase();
                    if (mDbManager != null) {
                        mDbManager.delete(TABLE_USER, whereClause, null);
                    }
                } finally {
                    if (mDbManager != null) {
                        mDbManager.close();
                    }
                }
            }
        }
    }

    /**
     * Insert User on DB.
     *
     * @return true if the user was stored
     */
    public boolean insertUser(SocialUserBean userBean) {
        SQLiteStatement sqLiteStatement = null;
        boolean isInserted = false;

        synchronized(DB_LOCK) {
            if (mOpenHelper != null) {
                try {
                    // Unlike the delete methods, this method catches failures below and reports
                    // them only through the false return and a log line.
                    mDbManager = mOpenHelper.getWritableDatabase();

                    if (mDbManager != null) {
                        // The statement is insert or replace, and unique_id is the primary key.
                        // Inserting a user whose unique id already exists therefore overwrites
                        // that row instead of adding a second one.
                        sqLiteStatement = mDbManager.compileStatement(INSERT_USER);
                        // bindString rejects null, so a null field in the bean throws here, is
                        // caught below, and the method returns false without changing the table.
                        sqLiteStatement.bindString(1, userBean.getUniqueId());
                        sqLiteStatement.bindString(2, userBean.getAvatarUrl());
                        sqLiteStatement.bindString(3, userBean.getSocialId());
                        sqLiteStatement.bindString(4, userBean.getSocialNetwork());
                        sqLiteStatement.bindString(5, userBean.getSource());
                        sqLiteStatement.bindString(6, userBean.getUserName());
                        sqLiteStatement.bindString(7, userBean.getUserId());

                        // executeInsert returns -1 when the row could not be stored. Turning that
                        // into an exception sends it through the same catch as any other failure.
                        if (sqLiteStatement.executeInsert() == -1) {
                            throw new SQLException("Failure to insert setting");
                        }
                        // Reaching this line means the row is stored. The last login source is
                        // written after this point, so a failure during that write still leaves
                        // the result true.
                        isInserted = true;

                        // Save last login source
                        SharedPreferencesManager.writePreferenceString(mContext, "lastLoginSource", userBean.getSource());
                    }
                } catch (Exception ex) {
                    Log.e(LOG_TAG, "Error " + ex);
                } finally {
                    // The statement is closed before the database that compiled it.
                    if (sqLiteStatement != null) {
                        sqLiteStatement.close();
                    }
                    if (mDbManager != null) {
                        mDbManager.close();
                    }
                }
            }
        }

        return isInserted;
    }

    /**
     * Select all users in the DB.
     *
     * @return generic list with all users registered
     */
    public List<SocialUserBean> selectAllUsers() {
        // Returns every row with no ordering clause; ConfigSocialManager.getCurrentLoggedUser
        // treats the first element as the logged user.
        return retrieveUserData(null, null);
    }

    /**
     * Select user by source.
     *
     * @param source (Where the user authenticate).
     * @return SocialUserBean from database
     */
    public SocialUserBean selectByNetworkSource(String source){
        // Bound as an argument, so the source needs no quoting; a null source becomes the text
        // "null".
        String whereClause = TABLE_USER_SOURCE +  " = ?";
		List<SocialUserBean> users = retrieveUserData(whereClause, new String[] { String.valueOf(source) });

        // When several rows share the source, only the first one returned is used.
        return (users != null) && (users.size() > 0) ? users.get(0) : null;
    }

    /**
     * Select user by social network.
     *
     * @param network social network of the user
     * @return SocialUserBean from database
     */
    public SocialUserBean selectBySocialNetwork(SocialNetworkType network){
	    SocialNetworkType networkTmp = network;
	    
	    // UOLK users are stored as UOL
	    if(networkTmp == SocialNetworkType.UOLK){
	    	networkTmp = SocialNetworkType.UOL;
	    }
	    
        // The name is quoted into the clause and no arguments are passed, so retrieveUserData runs
        // the condition exactly as written.
        String whereClause = TABLE_USER_SOCIAL_NETWORK +  " = " + "'" + networkTmp.getName() + "'";
		List<SocialUserBean> users = retrieveUserData(whereClause, null);

        return (users != null) && (users.size() > 0) ? users.get(0) : null;
    }

    /**
     * Select user by unique_id.
     *
     * @param uniqueId unique id of the user
     * @return SocialUserBean from database
     */
    public SocialUserBean selectByUniqueId(String uniqueId){
        String whereClause = TABLE_USER_UNIQUE_ID + " = ?";

		List<SocialUserBean> users = retrieveUserData(whereClause, new String[] { String.valueOf(uniqueId) });

        // unique_id is the primary key, so at most one row can match.
        return (users != null) && (users.size() > 0) ? users.get(0) : null;
    }

    /**
     * Helps with database creation
     */
    static class OpenHelper extends SQLiteOpenHelper {
    	/** Commands to create tables */
    	private static final String CREATE_TABLE_USER = "CREATE TABLE " + TABLE_USER + " (" + TABLE_USER_UNIQUE_ID + " TEXT PRIMARY KEY, " + TABLE_USER_AVATAR_URL + " TEXT, " + TABLE_USER_SOCIAL_ID + " TEXT, " + TABLE_USER_SOCIAL_NETWORK + " TEXT, " + TABLE_USER_SOURCE + " TEXT, " + TABLE_USER_NAME + " TEXT, " + TABLE_USER_ID + " TEXT)";

    	/** Strings to drop tables */
    	private static final String DROP_TABLE_USER = "DROP TABLE IF EXISTS User";

    	/**
    	 * Uses the default cursor factory. The stored schema version decides whether onCreate or
    	 * onUpgrade runs on the first database access.
    	 */
    	OpenHelper(Context context) {
    		super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	}

    	@Override
    	public void onCreate(SQLiteDatabase db) {
    		if (db != null) {
    			// Makes unique_id a TEXT PRIMARY KEY, which is what lets INSERT_USER replace a
    			// user rather than duplicate it.
    			db.execSQL(CREATE_TABLE_USER);
    		}
    	}

    	@Override
    	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    		if (db != null) {
    			// Upgrades discard all data: the table is dropped and rebuilt empty whatever the
    			// old and new versions are.
    			db.execSQL(DROP_TABLE_USER);
    			onCreate(db);
    		}
    	}
    }
}
