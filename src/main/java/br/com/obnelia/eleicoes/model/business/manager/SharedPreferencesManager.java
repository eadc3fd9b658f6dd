/*
 * Static helpers that check, read, write and remove values in one private SharedPreferences file
 * named by PREFS_NAME, which every method opens. Readers fall back when the Context is null: the
 * short overloads give false, -1 or an empty string, the others the caller's default. Writers and
 * removal save through commit and do nothing when the Context is null. The KEY_ constants are key
 * names for values stored here.
 */
package br.com.obnelia.eleicoes.model.business.manager;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesManager
{
	private static final String TAG = SharedPreferencesManager.class.getSimpleName();
	/**
	 * Every method opens this one file, so changing the name makes all values saved earlier look
	 * missing.
	 */
	private static final String PREFS_NAME = "UOLEleicoes_Preferences";
	public static final String KEY_PREFERENCE_PUSH_ENABLED = "KEY_PREFERENCE_PUSH_ENABLED";
	public static final String KEY_PREFERENCE_PUSH_REGISTRATION_ID = "KEY_PREFERENCE_PUSH_REGISTRATION_ID";
	public static final String KEY_PREFERENCE_PUSH_ID_APP_VERSION = "KEY_PREFERENCE_PUSH_ID_APP_VERSION";
	public static final String KEY_PREFERENCE_NEWS_HELP_DRAG = "KEY_PREFERENCE_NEWS_HELP_DRAG";
	public static final String KEY_PREFERENCE_BLOGS_HELP_DRAG = "KEY_PREFERENCE_BLOGS_HELP_DRAG";
	public static final String KEY_PREFERENCE_NEXT_EXPIRED_TIMER = "KEY_PREFERENCE_NEXT_EXPIRED_TIMER";




	/**
	 * Private constructor.
	 */
	private SharedPreferencesManager()
	{
	}


	/**
	 * Checks if the preference exists or not.
	 */
	public static boolean hasPreference(Context appContext, String key)
	{
		// Unlike the other methods there is no null check on appContext here, so a null Context
		// throws NullPointerException.
		SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// contains reports presence whatever the stored type, so a later typed read can still
		// throw ClassCastException on a key of another type.
		return sharedPreferences.contains(key);
	}


	/**
	 * Reads a Boolean preference.
	 */
	public static boolean readPreferenceBoolean(Context appContext, String key)
	{
		// Defaults to false, so a missing key and a stored false read the same; use hasPreference
		// to tell them apart.
		return readPreferenceBoolean(appContext, key, false);
	}

	
	/**
	 * Reads a Boolean preference with default value.
	 */
	public static boolean readPreferenceBoolean(Context appContext, String key, boolean defValue)
	{
		if (appContext != null)
		{
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			// SharedPreferences.getBoolean throws ClassCastException when the key holds a value of
			// another type.
			return sharedPreferences.getBoolean(key, defValue);
		}
		return defValue;
	}

	
	/**
	 * Reads a int preference.
	 */
	public static int readPreferenceInt(Context appContext, String key)
	{
		// -1 means both "missing" and "no Context", so a stored -1 cannot be told apart from
		// absence.
		int result = -1;
		
		if (appContext != null)
		{
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			// The same -1 is passed as the default, giving one result for a missing key and a null
			// Context.
			result = sharedPreferences.getInt(key, -1);
		}
		
		return result;
	}

	
	/**
	 * Reads a int preference with default value.
	 */
	public static int readPreferenceInt(Context appContext, String key, int defValue)
	{
		if (appContext != null)
		{
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return sharedPreferences.getInt(key, defValue);
		}
		return defValue;
	}


	/**
	 * Reads a Long preference.
	 */
	public static long readPreferenceLong(Context appContext, String key)
	{
		// Same -1 convention as readPreferenceInt, for long values.
		long result = -1;
		
		if(appContext != null)
		{
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			result = sharedPreferences.getLong(key, -1);
		}
		
		return result;
	}

	
	/**
	 * Reads a String preference.
	 */
	public static String readPreferenceString(Context appContext, String key)
	{
		// The empty string stands for missing or no Context; with the defValue overload a null
		// default can make the result null.
		String result = "";

		if(appContext != null)
		{
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			result = sharedPreferences.getString(key, "");
		}
		
		return result;
	}


	/**
	 * Reads a String preference with default value.
	 */
	public static String readPreferenceString(Context appContext, String key, String defValue)
	{
		if (appContext != null)
		{
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return sharedPreferences.getString(key, defValue);
		}
		return defValue;
	}


	/**
	 * Remove a preference.
	 */
	public static void removePreference(Context appContext, String key)
	{
		if (appContext != null)
		{
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.remove(key);
			// commit writes synchronously and blocks the calling thread until stored; its success
			// flag is dropped here, as in every writer below.
			editor.commit();
		}
	}


	/**
	 * Write a Boolean preference.
	 */
	public static void writePreferenceBoolean(Context appContext, String key, boolean value)
	{
		if (appContext != null)
		{
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// A put replaces any existing value under this key, even one of another type.
			editor.putBoolean(key, value);
			editor.commit();
		}
	}


	/**
	 * Write a Integer preference.
	 */
	public static void writePreferenceInt(Context appContext, String key, int value)
	{
		if (appContext != null)
		{
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Stored as int; reading it later through readPreferenceLong throws
			// ClassCastException.
			editor.putInt(key, value);
			editor.commit();
		}
	}
	
	
	/**
	 * Write a Long preference.
	 */
	public static void writePreferenceLong(Context appContext, String key, long value)
	{
		if (appContext != null)
		{	
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Stored as long; reading it later through readPreferenceInt throws
			// ClassCastException.
			editor.putLong(key, value);
			editor.commit();
		}
	}


	/**
	 * Write a String preference.
	 */
	public static void writePreferenceString(Context appContext, String key, String value)
	{
		if (appContext != null)
		{
			SharedPreferences sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// A null value passed to putString removes the key when committed, per
			// SharedPreferences.Editor.
			editor.putString(key, value);
			editor.commit();
		}
	}
}
