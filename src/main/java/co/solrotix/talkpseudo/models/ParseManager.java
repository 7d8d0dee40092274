package co.solrotix.talkpseudo.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import co.solrotix.talkpseudo.models.area.Feature;
import co.solrotix.talkpseudo.models.ip.IpResponse;

import com.parse.ParseObject;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Saves what RoomsManager learns about the user to Parse, one row per call, with the user's id.
 */
public class ParseManager {

    public static void updateUserApps(List<ApplicationInfo> apps) {
        List<String> names = new ArrayList<>();
        for (ApplicationInfo app : apps) {
            names.add(app.packageName);
        }
        save("userApps", "apps", names);
    }

    public static void updateUserIp(IpResponse ip) {
        save("userIp", "ip", ip.query, "isp", ip.isp, "timezone", ip.timezone, "country", ip.country, "city", ip.city);
    }

    public static void updateUserArea(Feature feature) {
        Feature.Properties p = feature.properties;
        save("userArea", "source", p.source, "country", p.country, "region", p.region, "locality", p.locality,
                "street", p.street, "label", p.label);
    }

    public static void updateUserDeviceInfo(Context context) {
        save("userDevice", "manufacturer", Build.MANUFACTURER, "model", Build.MODEL, "release", Build.VERSION.RELEASE,
                "sdk", Build.VERSION.SDK_INT, "language", Locale.getDefault().getDisplayLanguage());
    }

    public static void addUserGeneratedRoom(String roomName, String roomType, String roomId, String imageUrl) {
        save("userGeneratedRooms", "roomName", roomName, "roomType", roomType, "roomId", roomId, "imageUrl", imageUrl);
    }

    /**
     * keyValues holds key, value pairs. ParseObject.put rejects null, so null values are left out.
     */
    private static void save(String className, Object... keyValues) {
        ParseObject row = new ParseObject(className);
        String userId = Prefs.getString("id", null);
        if (userId != null) {
            row.put("userId", userId);
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                row.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        row.saveInBackground();
    }
}
