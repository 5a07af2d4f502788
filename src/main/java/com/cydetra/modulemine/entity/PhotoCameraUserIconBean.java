/*
 * Holds a type code and a display name; the constructor overwrites both field defaults.
 */
package com.cydetra.modulemine.entity;

import android.net.Uri;

public class PhotoCameraUserIconBean {
    public int type = 0;
    public String name = "";

    public PhotoCameraUserIconBean(int type,Uri uri,String name){
        this.type = type;
        this.name = name;
    }

}
