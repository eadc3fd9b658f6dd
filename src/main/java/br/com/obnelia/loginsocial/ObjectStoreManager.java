/*
 * Saves Java-serialized objects as files in the app cache directory. Each object is also kept in a
 * static in-memory map keyed by file name, so later reads of the same name skip the disk. Reads
 * fill the map on their first success, writes update the map before touching the file, and removal
 * clears both.
 */
package br.com.obnelia.loginsocial;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class ObjectStoreManager {

    public static final String DATA_FILE_REMOTE_CONFIG = "remote_config.dat";

    private static HashMap<String, Object> mObjectMap = new HashMap<String, Object>();

    public static Object readObjectFile(Context context, String filename) {
        // A failed read puts nothing in the map, so the next call tries the file again; errors
        // only print a stack trace and return null.
        Object obj = mObjectMap.get(filename);

        if (obj == null) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(context.getCacheDir() + "/" + filename);
                ObjectInputStream ois = new ObjectInputStream(fis);
                obj = ois.readObject();
                ois.close();
                mObjectMap.put(filename, obj);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close(fis);
            }
        }

        return obj;
    }

    public static void removeObjectFile(Context context, String filename) {
        mObjectMap.remove(filename);
        File file = new File(context.getCacheDir(), filename);
        
        if(file.exists()){
            file.delete();
        }
    }

    public static void writeObjectToFile(Context context, Object data, String filename) {

        // The map is updated first, so after a failed write the data is still served from memory
        // until the process ends, while the partial file is deleted.
        mObjectMap.put(filename, data);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(context.getCacheDir() + "/" + filename);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(data);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
            close(fos);
            new File(context.getCacheDir(), filename).delete();
        }
    }

    private static void close(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
