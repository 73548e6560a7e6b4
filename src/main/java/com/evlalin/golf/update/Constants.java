/*
 * String keys under which update data, such as the download URL and the update message, are stored
 * and read, for example in the update dialog's arguments.
 */
package com.evlalin.golf.update;

/**
 * 存储常量的类
 */

public class Constants {
	
    public static final String	APK_DOWNLOAD_URL		= "url";

    public static final String	APK_UPDATE_CONTENT		= "updateMessage";

    public static final String	APK_TARGET				= "target";

    public static final String	APK_VERSION_CODE		= "versionCode";
}
