package com.obrobex.zjad;

/**
 * One house-ad recommended app, as the recommend list reads it from its JSON entry: package,
 * market link, name, description, icon, action and cover image.
 */
public class RecommendAppInfo {
    public String packageName = "";
    public String marketUrl = "";
    public String appName = "";
    public String appDes = "";
    public String appIcon = "";
    public String action = "";
    public String appCover = "";
}
