package br.com.obnelia.eleicoes.model.business.manager;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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
		try {
			if (object == null) {
				// The stream is closed only on success; if readObject throws, it is left open.
				ObjectInputStream objectInStream = new ObjectInputStream(new FileInputStream(context.getCacheDir() + "/" + dataFileId));
				object = objectInStream.readObject();
				objectInStream.close();
				sObjectMap.put(dataFileId, object);
			}
		} catch (FileNotFoundException e) {
			e.getStackTrace().toString();
		} catch (Exception e) {
			e.getStackTrace().toString();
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
		try {
			// The object must be Serializable, or nothing is written. The failure is swallowed and
			// only the in-memory copy remains.
			ObjectOutputStream objectOutStream = new ObjectOutputStream(new FileOutputStream(context.getCacheDir() + "/" + dataFileId));
			objectOutStream.writeObject(object);
			objectOutStream.close();
		} catch (Exception e) {
			e.getStackTrace().toString();
		}
	}

}
