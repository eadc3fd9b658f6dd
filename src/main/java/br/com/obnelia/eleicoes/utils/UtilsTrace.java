package br.com.obnelia.eleicoes.utils;

import java.io.File;

/**
 * Has all the methods that will be used for debug activity.
 * 
 */
public final class UtilsTrace {

	/**
	 * Tag used for log.
	 * 
	 */
	private static final String LOG_TAG = UtilsTrace.class.getSimpleName();

	/**
	 * Flag indicating if the JSONs should be tracked.
	 * 
	 */
	private static final boolean ENABLE_TRACK_JSONS = false;

	/**
	 * Name of the folder for the JSON files.
	 * 
	 */
	private static final String JSONS_FOLDER_NAME = "_JSONS";

	/**
	 * Flag indicating if the JSONS sent by the webservice can be saved locally.
	 * 
	 */
	private static final boolean ENABLE_SAVE_JSON = ENABLE_TRACK_JSONS;

	/**
	 * Keeps an accounting of how many files has already been saved.
	 * 
	 */
	private static int sJsonFileNumber = 1;

	/**
	 * Directory for the JSON files.
	 * 
	 */
	private static File sJsonFilesDirectory = null;

	/**
	 * Private, on this way it is not possible to instantiate this class.
	 * 
	 */
	private UtilsTrace () {}

	/**
	 * Debug hook for JSON data; does nothing in this build.
	 * 
	 * @param fileNamePrefix Prefix of the file
	 * @param data JSON data
	 */
	public static void printJson (final String fileNamePrefix, final String data) {
	}

}
