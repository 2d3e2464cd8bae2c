/*
 * Resolves one device identifier per process and keeps it in a static field that getUuid returns,
 * which is null until a UUIDManager has been constructed. The constructor tries its sources in
 * order: this app's private preferences, a dot-file at the external storage root, the ANDROID_ID
 * setting, then a random UUID. An id found any way other than preferences is then committed to
 * preferences. A newly chosen ANDROID_ID or random UUID is also written to the dot-file, where it
 * can be found again when preferences are empty.
 */
package org.cocos2dx.javascript.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.cocos2dx.javascript.ClientAndroid;

public class UUIDManager {

    protected static final String PREFS_FILE = "dev_id.xml";
    protected static final String PREFS_DEVICE_ID = "dev_id";
    protected static final String DEVICE_UUID_FILE_NAME = ".dev_id.txt";
    protected static final String KEY = "mahjong'19";
    /**
     * Set once, under the class lock, and shared by every instance.
     */
    protected static String uuid;

    /**
     * Double-checked locking: the outer test skips the lock once the id is known, and the inner
     * one stops a thread that waited on the lock from resolving the id a second time.
     */
    public UUIDManager(Context context) {
        if (uuid == null) {
            synchronized (UUIDManager.class) {
                if (uuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    // A saved id ends the search and is not written back; storage and ANDROID_ID
                    // are consulted only when preferences hold nothing.
                    final String savedId = prefs.getString(PREFS_DEVICE_ID, null);

                    if (savedId != null) {
                        // Use the ID from previous time
                        uuid = savedId;
                        ClientAndroid.showDebugInfo("---------------id: " + uuid);
                    } else {
                        // 读取SD卡中的uuid
                        if (!TextUtils.isEmpty(recoverDeviceUuidFromSD())) {
                            // An empty file counts as no file, so "" never becomes the id.
                            uuid = recoverDeviceUuidFromSD();
                        } else {
                            // 尝试使用Android_id
                            final String androidId = Settings.Secure.getString(context.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            ClientAndroid.showDebugInfo("---------------androidId: " + androidId);
                            // 排除已知的无效 androidId 以及 null
                            if (!"9774d56d682e549c".equals(androidId) && androidId != null) {
                                uuid = androidId;
                                // A storage failure is only printed; the id is still used and
                                // committed to preferences.
                                try {
                                    saveDeviceUuidToSD(androidId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // 真实生成一个UUID
                                final String randomUuid = UUID.randomUUID().toString();
                                ClientAndroid.showDebugInfo("--------------UUID.randomUUID(): " + randomUuid);
                                // toString gives the standard 36-character hyphenated form, which
                                // becomes the stored id.
                                uuid = randomUuid;
                                try {
                                    saveDeviceUuidToSD(randomUuid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Write the value out to the prefs file
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
                    }
                }
            }
        }

    }

    /**
     * Returns the dot-file text exactly as stored, whitespace included. It returns null when the
     * storage root or the file is missing or any exception occurs, and an empty string for an
     * empty file. The constructor calls it twice, once to test the result and once to take the
     * value.
     */
    private static String recoverDeviceUuidFromSD() {
        String sysCacheDir = null;
        try {
            sysCacheDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            File dirFile = new File(sysCacheDir);
            File privateFile = new File(dirFile, DEVICE_UUID_FILE_NAME);
            if (!dirFile.exists() || !privateFile.exists()) {
                return null;
            }

            try (FileReader reader = new FileReader(privateFile)) {
                StringBuilder storeContents = new StringBuilder();

                int readCount;
                char[] tempchars = new char[100];

                // read returns -1 at end of file, so chunks of up to 100 chars are appended until
                // then.
                while ((readCount = reader.read(tempchars)) > 0) {
                    //将字符数组转成字符串进行连接
                    storeContents.append(tempchars, 0, readCount);
                }
                ClientAndroid.showDebugInfo("--------------recoverDeviceUuidFromSD: " + storeContents.toString());
                return storeContents.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the dot-file with the id as UTF-8 only when it does not exist yet, so an existing
     * file is never overwritten; every I/O error is printed and swallowed.
     */
    private static void saveDeviceUuidToSD(String deviceUuid) {
        ClientAndroid.showDebugInfo("---------------saveDeviceUuidToSD: " + deviceUuid);
        String sysCacheDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File privateFile = new File(sysCacheDir, DEVICE_UUID_FILE_NAME);
        if (!privateFile.exists()) {
            try {
                OutputStreamWriter out = new OutputStreamWriter(
                        new FileOutputStream(privateFile), "utf-8");
                try {
                    out.write(deviceUuid);
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // close runs after a failed write too; an IOException from close reaches the
                    // outer catch.
                    out.close();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getUuid() {
        return uuid;
    }
}
