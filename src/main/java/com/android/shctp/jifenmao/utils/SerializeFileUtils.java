/*
 * Saves one serializable object per file in the app's internal files directory and reads it back.
 * init must run first to supply the Context. Both operations are static synchronized, so they
 * share the class lock and a write and a read never overlap.
 */
package com.android.shctp.jifenmao.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 序列化文件的工具类
 */
public class SerializeFileUtils {

    public static final String FileName = "logininfo";
    public static final String CustomerName = "customerlogininfo";
    private static Context mContext = null;

    /**
     * 需要初始化
     */
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * 是否安装了SD卡
     */
    public static boolean isMountedSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 序列化对象 Object
     */
    public static synchronized <T> boolean serializeObject(T object, String filename) {
        boolean temp = false;
        // Without init, nothing is written and false is returned.
        if (mContext != null) {
            File file = new File(mContext.getFilesDir(), filename);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // 打开文件的输出流
            try {
                // The object is serialized into memory first. If writeObject fails, the file is
                // never opened for writing and its old contents stay intact.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(object);

                // 序列化结果字节
                byte[] data = baos.toByteArray();
                OutputStream os = new FileOutputStream(file);
                os.write(data);
                os.flush();
                os.close();
                // Becomes true only after the bytes are written, flushed and closed without an
                // exception.
                temp = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * 逆序列化 获取对象
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T deserializeObject(String filename) {
        // Unlike serializeObject, this method has no init check, so mContext must already be set.
        File file = new File(mContext.getFilesDir(), filename);
        Object result = null;
        if (!file.exists()) {
            return null;
        }

        result = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // Reads objects while bytes remain and keeps the last one. A file written by
            // serializeObject holds one object, so that object is returned.
            while (fis.available() > 0) {
                result = ois.readObject();
            }
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
        // assigns the result. Null means there was no file or the read failed.
        return (T) result;
    }
}
