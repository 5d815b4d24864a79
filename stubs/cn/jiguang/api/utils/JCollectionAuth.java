// Stand-in for JCore's cn.jiguang.api.utils.JCollectionAuth: keeps whether data collection is allowed.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences("jcore", Context.MODE_PRIVATE).edit().putBoolean("collection_auth", auth).apply();
    }
}
