/*
 * Immutable holder that pairs a drawable resource id with a name and a description for one
 * permission group. The constructor sets all three values, and the getters only read them back.
 */
package com.ralviza.resource.permission.bean;

import androidx.annotation.DrawableRes;

public class PermissionGroup {
    @DrawableRes
    private final int icon;
    private final String name;
    private final String description;

    public PermissionGroup(@DrawableRes int icon, String name, String description) {
        this.icon = icon;
        this.name = name;
        this.description = description;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
