package br.com.obnelia.loginsocial.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for getting the
 * share intents for the various media (Facebook, Twitter, e-mail)
 */
public class Share
{
    /** List of known facebook clients */
    private static final String sFacebookApps[] = 
    { 
        "com.facebook.katana"
    };

    /**
     * Order matters because getAvailableShares checks entries by index 0, 1 and 2. Reordering or
     * renaming the entries changes which availability check applies to each.
     */
    public static final String sAvailableShares[] = 
    { 
        "Twitter",
        "Facebook",
        "E-mail" 
    };
    
    /** List of known e-mail clients */
    private static final String sEmailApps[] = 
    { 
        "com.google.android.gm",  // Gmail
        "com.android.email"  // Android mail app
    };

    private final Context mContext;

    public Share (Context context)
    { mContext = context; }

    private Intent findClients (final String[] list)
    {
        // Looks for apps that handle plain-text ACTION_SEND. The returned intent is only pinned to
        // a package, with no extras set.
        Intent intent = new Intent (Intent.ACTION_SEND);
        intent.setType("text/plain");
        final PackageManager pManager = mContext.getPackageManager();
        final List<ResolveInfo> matches = pManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo match : matches) {
			final String packageName = match.activityInfo.packageName;
			for (int i = 0; i < list.length; i++) {
				// This is a prefix match, so any package whose name starts with a listed id also
				// counts. The first match in the package manager's result order wins.
				if (packageName != null && packageName.startsWith(list[i])) {
					// first known client wins
					intent.setPackage(packageName);
					return intent;
				}
			}
		}
        // Null means no listed client was found, and getAvailableShares then omits that share.
        return null;
    }

    /**
     * @return a list of available shares
     * @param skipChecks true to disable checks of application availabilities
     */
    public List<String> getAvailableShares (boolean skipChecks)
    {
        List<String> list = new ArrayList<String> (sAvailableShares.length);
        for (String v: sAvailableShares) {
            // Twitter is always listed, with no installed-app check.
            if (v.equals (sAvailableShares[0]))
                list.add (v);
            if (v.equals (sAvailableShares[1])) {
                if (skipChecks || getFacebookIntent() != null)
                    list.add (v);
            }
            if (v.equals (sAvailableShares[2]) && (skipChecks || getEmailIntent() != null))
                list.add (v);
        }
        return list;
    }

    public Intent getEmailIntent ()
    { return findClients (sEmailApps); }

    public Intent getFacebookIntent ()
    { return findClients (sFacebookApps); }
}
