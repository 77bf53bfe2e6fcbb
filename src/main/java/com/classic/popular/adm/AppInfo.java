package com.classic.popular.adm;

/**
 * One app of the remote app list: its name, its package (for the store page) and its icon URL.
 */
public class AppInfo {
    String name;
    String packageName;
    String iconUrl;

    public AppInfo(String name, String packageName, String iconUrl){
        this.name = name;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
