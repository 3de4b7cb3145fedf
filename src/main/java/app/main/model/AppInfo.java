package app.main.model;

import android.graphics.drawable.Drawable;

/**
 * 保存应用信息的实体
 */
public class AppInfo {
    public String packageName;//应用包名
    /**
     * May be empty. The adapter then clears the row's launcher name.
     */
    public String launcherName;//启动名
    public String label;//应用名
    public Drawable icon;//应用图标
}
