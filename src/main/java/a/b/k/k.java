/*
 * Builds a list of AppInfo records from every package the PackageManager reports, filling in
 * package name, label, icon and launcher activity class. The shared instance in i holds no state
 * of its own, so callers can reuse it.
 */
package a.b.k;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import app.main.model.AppInfo;

/**
 * 读取已安装的应用，type 1 为全部应用，2 为第三方应用
 */
public class k {
    public static k i = new k();

    public List<AppInfo> X(Context context, int type) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<AppInfo> apps = new ArrayList<>();
        for (int j = 0; j < packages.size(); j++) {
            ApplicationInfo ai = packages.get(j).applicationInfo;
            // Only type 2 filters anything; any other value keeps system apps as well, so type 1
            // and, for example, 0 give the same list.
            if (type == 2 && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;//跳过系统应用
            }
            AppInfo app = new AppInfo();
            app.packageName = packages.get(j).packageName;
            app.label = ai.loadLabel(pm).toString();
            app.icon = ai.loadIcon(pm);
            Intent launch = pm.getLaunchIntentForPackage(app.packageName);
            // Packages without a launcher activity get an empty string rather than null, so
            // callers can show or compare it directly.
            app.launcherName = launch == null ? "" : launch.getComponent().getClassName();
            apps.add(app);
        }
        return apps;
    }
}
