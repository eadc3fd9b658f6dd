package br.com.obnelia.eleicoes.model.business.manager;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Keeps serialized objects in the app cache directory, with a process-wide in-memory map in front
 * of it. The map is a plain HashMap with no synchronization.
 */
public final class ObjectStoreManager {

	public static final String DATA_FILE_REMOTE_CONFIG = "remote_config.dat";
	private static HashMap<String, Object> sObjectMap = new HashMap<String, Object>();

	private ObjectStoreManager() {}
	
	/**
	 * The cached instance is returned when present, so callers share one object. A missing or
	 * unreadable file returns null, and null is not cached.
	 */
	public static Object readObjectFile(Context context, String dataFileId) {
		Object object = sObjectMap.get(dataFileId);
		FileInputStream fileInStream = null;
		try {
			if (object == null) {
				// The file stream is closed below on success and failure alike.
				fileInStream = new FileInputStream(context.getCacheDir() + "/" + dataFileId);
				ObjectInputStream objectInStream = new ObjectInputStream(fileInStream);
				object = objectInStream.readObject();
				objectInStream.close();
				sObjectMap.put(dataFileId, object);
			}
		} catch (FileNotFoundException e) {
			e.getStackTrace().toString();
		} catch (Exception e) {
			e.getStackTrace().toString();
		} finally {
			close(fileInStream);
		}
		return object;
	}
	
	/**
	 * Deletes the file and the copy held in the in-memory map.
	 */
	public static void removeObjectFile(Context context, String dataFileId) {
		sObjectMap.remove(dataFileId);
		final File file = new File(context.getCacheDir(), dataFileId);
		if (file.exists()) file.delete();
	}

	public static void writeObjectToFile(Context context, Object object, String dataFileId) {
		// The map is updated before writing, so readers see the new object even if the write to
		// disk fails.
		sObjectMap.put(dataFileId, object);
		FileOutputStream fileOutStream = null;
		try {
			// The object must be Serializable, or nothing is kept on disk. The failure is swallowed,
			// the partial file is deleted and only the in-memory copy remains.
			fileOutStream = new FileOutputStream(context.getCacheDir() + "/" + dataFileId);
			ObjectOutputStream objectOutStream = new ObjectOutputStream(fileOutStream);
			objectOutStream.writeObject(object);
			objectOutStream.close();
		} catch (Exception e) {
			e.getStackTrace().toString();
			close(fileOutStream);
			new File(context.getCacheDir(), dataFileId).delete();
		}
	}

	private static void close(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			e.getStackTrace().toString();
		}
	}

}
