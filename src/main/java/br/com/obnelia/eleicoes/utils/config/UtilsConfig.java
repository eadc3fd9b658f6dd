package br.com.obnelia.eleicoes.utils.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Utilitário para essa aplicação.
 */
public final class UtilsConfig {

    /**
     * Private constructor, not possible to instantiate.
     */

    private UtilsConfig () {

    }

    /**
     * This function is used to compare two strings as if they were the version number.
     *
     * @param thisVerision Version of the Application running.
     * @param latestVersion Version of the application to compare with.
     * @return 1 if this configuration larger -1 if smaller, 0 if they match.
     */
    public static int compareVersionString (final String thisVerision, final String latestVersion) {

        // A null argument throws NullPointerException. Split drops trailing empty parts, so "1.0."
        // splits like "1.0".
        String[] partsCurrentConfigurations = thisVerision.split("\\.");
        String[] partsCloudConfigurations = latestVersion.split("\\.");

        int idx = 0;
        for (; idx < partsCurrentConfigurations.length && idx < partsCloudConfigurations.length;
                idx++) {
            String vDiskCofing = partsCurrentConfigurations[idx];
            String vCloudConfig = partsCloudConfigurations[idx];

            // Parts are compared as strings first; the first differing position decides the
            // result.
            if (!vDiskCofing.equals(vCloudConfig)) {
                break;
            }
        }

        int val = 0;
        if (idx < partsCurrentConfigurations.length && idx < partsCloudConfigurations.length) {
            try {
                // Numeric comparison at the first difference, so "1.10" is larger than "1.9".
                val =
                        (Integer.valueOf(partsCurrentConfigurations[idx])).compareTo(Integer
                                .valueOf(partsCloudConfigurations[idx]));
            } catch (final NumberFormatException e) {
                // A non-numeric part is compared as text, so "1.a" is smaller than "1.b".
                e.printStackTrace();
                val = partsCurrentConfigurations[idx].compareTo(partsCloudConfigurations[idx]);
            }
            val = val < 0 ? -1 : val == 0 ? 0 : 1;
        } else {
            // All shared parts match, so the longer version is larger: "1.2.1" beats "1.2", while
            // "1.2" against "1.2" gives 0.
            val =
                    partsCurrentConfigurations.length >= partsCloudConfigurations.length
                            ? (partsCurrentConfigurations.length == partsCloudConfigurations.length ? 0 : 1)
                            : -1;
        }
        return val;
    }

    /**
     * Get the version name of the app.
     *
     * @param context Context used to read the package info.
     * @return Version name, or an empty string if it can not be read.
     */
    public static String getApplicationVersionName (Context context) {
        String result = "";

        if (context != null) {
            String appName = context.getPackageName();
            PackageManager pma = context.getPackageManager();

            // An empty string is returned when the context or package name is missing, or the
            // package is not found.
            if ((appName != null) && (appName.length() > 0)) {
                try {
                    PackageInfo info = pma.getPackageInfo(appName, 0);
                    result = info.versionName;
                } catch (PackageManager.NameNotFoundException nnfe) {
                    result = "";
                }
            }
        }

        return result;
    }
}
