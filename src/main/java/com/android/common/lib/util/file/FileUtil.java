package com.android.common.lib.util.file;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.common.lib.util.Base64;
import com.android.common.lib.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 有關本地文件的工具類
 */
public class FileUtil {
    private static final int CACHE_SIZE = 1024 * 4;
    /**
     * Bytes accumulate in the 4 KB buffer and are written once more than this many are pending, so
     * small reads are merged into fewer writes.
     */
    private static final int MIN_WRITE_SIZE = 1024 * 2;
    public static final String FILE_TYPE_PNG = "png";
    public static final String FILE_TYPE_JPG = "jpg";

    /**
     * 删除本地文件
     *
     * @param file
     */
    public static void deleteFile(File file) {
        // file为目录时,将其下所有内容删除
        if (file != null && file.exists()) {
            // 目录递归删除
            if (file.isDirectory()) {
                // Only regular files are deleted; the directories themselves, this one included,
                // stay in place.
                File[] allfiles = file.listFiles();
                for (File f : allfiles) {
                    deleteFile(f);
                }//end for
            // 删除文件
            } else if (file.isFile()) {
                file.delete();
            }//end if
        }//end if
    }//end method

    /**
     * 删除本地文件
     *
     * @param fileName
     */
    public static void deleteFile(String fileName) {
        // file为目录时,将其下所有内容删除
        if (!TextUtils.isEmpty(fileName)) {
            File f = new File(fileName);
            deleteFile(f);
        }//end if
    }//end method

    /**
     * 根据指定的文件来创建指定路径的文件夹
     *
     * @param fileName
     */
    public static void makeDirs(String fileName) {
        // Only '/' counts as a separator, and the part after the last one is taken as a file name
        // and not created: "a/b/c.txt" creates "a/b". A name without '/' creates nothing.
        int indexDivider = fileName.lastIndexOf('/');
        if (indexDivider > -1) {
            String sFolder = fileName.substring(0, indexDivider);
            File f = new File(sFolder);
            if (!f.exists()) {
                f.mkdirs();
            }//end if
        }//end if
    }//end method

    /**
     * 对指定的文件进行重命名
     *
     * @param f
     * @param newName
     * @return
     * @throws NullPointerException
     *             if the parameter is null;
     * @throws SecurityException
     *             if a security manager exists and its
     *             <code>checkWrite</code> method denies write permission to both
     *             the old and new paths;
     */
    public static boolean renameFile(File f, String newName) {
        File newFile = new File(newName);
        // newName is a full path, not a bare name; renameTo reports failure by returning false
        // rather than throwing.
        return f.renameTo(newFile);
    }//end method

    /**
     * 对指定的文件进行重命名
     *
     * @param oldName
     * @param newName
     * @return
     * @throws NullPointerException
     *             if the parameter is null;
     * @throws SecurityException
     *             if a security manager exists and its
     *             <code>checkWrite</code> method denies write permission to both
     *             the old and new paths;
     */
    public static boolean renameFile(String oldName, String newName) {
        File oldFile = new File(oldName);
        return FileUtil.renameFile(oldFile, newName);
    }//end method

    /**
     * 复制文件的内容
     *
     * @param src
     *            不能为空
     * @param target
     *            不能为空
     * @return boolean 是否复制成功
     */
    public static boolean copyFile(File src, File target) {
        // An empty source counts as failure and leaves the target untouched; otherwise an existing
        // target file is deleted before copying.
        if (src == null || 0 == src.length() || null == target) {
            return false;
        } else {
            deleteFile(target);
        }//end if
        boolean result = false;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(target);
            // Both streams are closed in the finally block whatever the copy result.
            result = FileUtil.writeToOutputStream(fos, fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }//end if

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }//end if
        }//end try
        return result;
    }//end method

    /**
     * 使用FileInputStream来读取本地文件的数据
     *
     * @param f
     *            不能为空
     * @return byte[] 返回文件的二进制流
     */
    public static byte[] readFileData(File f) {
        byte[] data = null;
        if (f != null && 0 < f.length()) {
            // The array is sized to the whole file; a null, missing or empty file gives null.
            data = new byte[(int) f.length()];
            FileInputStream inStream = null;
            try {
                inStream = new FileInputStream(f);
                inStream.read(data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                data = null;
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }//end if
            }//end try
        }//end if
        return data;
    }//end method

    /**
     * 将本地文件读取为String类型
     *
     * @param f
     * @return String
     */
    public static String readFileString(File f) {
        String data = null;
        StringBuffer sbFileData = new StringBuffer();
        char[] buffer = new char[1024 * 4];
        int bufferLen = 0;
        try {
            // FileReader decodes with the platform default charset, unlike readInputStreamString,
            // which always decodes UTF-8.
            FileReader reader = new FileReader(f);
            while (true) {
                bufferLen = reader.read(buffer, 0, 1024 * 4);
                if (bufferLen == -1) {
                    reader.close();
                    break;
                }//end if
                sbFileData.append(buffer, 0, bufferLen);
            }//end while
            data = new String(sbFileData);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }//end try
        return data;
    }//end method

    /**
     * 读取输入流的String值
     *
     * @param is
     * @return String
     */
    public static String readInputStreamString(InputStream is) {
        return StringUtils.readInputStreamString(is);
    }//end method

    /**
     * 讀取輸入流，並且寫入到輸出流中
     *
     * @param out
     * @param in
     * @return
     */
    public static boolean writeToOutputStream(OutputStream out, InputStream in) {
        if (out == null || in == null) {
            return false;
        }
        boolean result = false;
        byte[] buffer = new byte[CACHE_SIZE];
        int bufferLen = 0;
        // 缓冲区中尚未写出的字节数
        int writeSize = 0;
        while (true) {
            try {
                // Each read appends after the bytes still pending, so the buffer never holds more
                // than CACHE_SIZE. Two 1.5 KB reads give 3 KB pending, which is then written in
                // one call. Neither stream is closed here; that stays with the caller.
                bufferLen = in.read(buffer, writeSize, CACHE_SIZE - writeSize);
                if (-1 != bufferLen) {
                    writeSize += bufferLen;
                    if (writeSize > MIN_WRITE_SIZE) {
                        out.write(buffer, 0, writeSize);
                        writeSize = 0;
                    }//end if
                } else {
                    // At end of input the remaining bytes are written and the output is flushed;
                    // this is the only path that returns true.
                    if (writeSize > 0) {
                        out.write(buffer, 0, writeSize);
                    }//end if
                    out.flush();
                    result = true;
                    break;
                }//end if
            } catch (IOException e) {
                // An IOException ends the copy with false; bytes already written stay in the
                // output.
                e.printStackTrace();
                break;
            }//end try
        }//end while
        return result;
    }//end method

    /**
     * 讀取輸入流，並且寫入到輸出文件中
     *
     * @param fOut
     * @param in
     * @return
     */
    public static boolean writeToOutputFile(File fOut, InputStream in) {
        boolean writed = false;
        FileOutputStream fos = null;
        try {
            // Opening the stream creates or truncates fOut before any data is copied.
            fos = new FileOutputStream(fOut);
            writed = writeToOutputStream(fos, in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            writed = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }//end if
        }//end try
        return writed;
    }//end method

    /**
     * 将String类型的数据写入到指定的文件中去
     *
     * @param out
     * @param data
     * @param encoding
     *            文件的编码
     * @see FileUtil#writeToOutputStream(OutputStream, InputStream)
     */
    public static void wirteStringToFile(File out, String data, String encoding) {
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(out);
            // The string is encoded with the given charset. An unsupported charset leaves the file
            // created but empty, since the output stream is already open.
            ByteArrayInputStream in = new ByteArrayInputStream(data.getBytes(encoding));
            FileUtil.writeToOutputStream(outStream, in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }//end if
        }//end try
    }//end method

    /**
     * 将Bitmap保存为指定的文件
     *
     * @param photo
     * @param f
     */
    public static void bitmapToFile(Bitmap photo, File f) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            // Always JPEG at quality 100, whatever the file extension; any failure, a null bitmap
            // included, is only printed.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }//end try
    }//end method

    /**
     * 将Bitmap保存为指定质量的文件
     *
     * @param photo
     * @param f
     * @param quality
     *            :0-100,0为低质量的压缩，100为原图质量
     */
    public static void bitmapToFile(Bitmap photo, File f, int quality) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            // quality runs 0 to 100; the output is JPEG regardless of the file extension.
            photo.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }//end try
    }//end method

    /**
     * 将File文件转换为Base64编码格式
     *
     * @param f
     * @return String
     */
    public static String fileToBase64(File f) {
        if (f != null) {
            // A null, missing or empty file gives null rather than an empty string.
            byte[] data = FileUtil.readFileData(f);
            if (data != null) {
                return Base64.encode(data);
            }//end if
        }//end if
        return null;
    }//end method

    /**
     * 將File文件轉換為Base64編碼格式
     *
     * @param f
     * @param fileType:FILE_TYPE_PNG,FILE_TYPE_JPG
     * @return String
     */
    public static String imageFileToBase64(File f, String fileType) {
        // Builds a data URI prefix, e.g. "data:image/png;base64," followed by the encoded bytes;
        // stays null when the file cannot be read.
        String fileHeader = "data:image/" + fileType + ";base64,";
        String base64 = FileUtil.fileToBase64(f);
        if (base64 != null) {
            base64 = fileHeader + base64;
        }//end if
        return base64;
    }//end method

    /**
     * 将PNG文件转换为Base64编码格式
     *
     * @param f
     * @return String
     */
    public static String pngFileToBase64(File f) {
        return imageFileToBase64(f, FILE_TYPE_PNG);
    }//end method

    /**
     * 将JPG文件转换为Base64编码格式
     *
     * @param f
     * @return String
     */
    public static String jpgFileToBase64(File f) {
        return imageFileToBase64(f, FILE_TYPE_JPG);
    }//end method

    /**
     * 获取指定文件或者文件夹所占用的空间的大小
     *
     * @param f
     * @return long
     */
    public static long getFileSize(File f) {
        long len = 0;
        if (f != null && f.exists()) {
            if (f.isFile()) {
                len = f.length();
            } else if (f.isDirectory()) {
                // Recurses through subfolders and sums only regular file lengths; the directory
                // entries themselves add nothing.
                File[] files = f.listFiles();
                for (File item : files) {
                    len += FileUtil.getFileSize(item);
                }//end for
            }//end if
        }//end if
        return len;
    }//end method

    /**
     * 获取指定文件或者文件夹所占用的空间的大小返回文件的大小字符串
     *
     * @param f
     * @return String
     */
    public static String getFileSizeString(File f) {
        String sFileSize = null;
        long len = FileUtil.getFileSize(f);
        // Integer division picks the unit: any size of at least 1 GB shows in GB, then 1 MB in MB,
        // anything smaller in KB. Values are rounded to two decimals: 1610612736 bytes gives
        // "1.5GB", 1536 bytes gives "1.5KB", and 0 bytes gives "0.0KB".
        double data = len / (1024 * 1024 * 1024);
        if (data > 0) {
            data = Math.round(len * 1.0 / (1024 * 1024 * 1024) * 100.0) / 100.0;
            sFileSize = data + "GB";
        } else {
            data = len / (1024 * 1024);
            if (data > 0) {
                data = Math.round(len * 1.0 / (1024 * 1024) * 100.0) / 100.0;
                sFileSize = data + "MB";
            } else {
                data = len / 1024;
                data = Math.round(len * 1.0 / (1024) * 100.0) / 100.0;
                sFileSize = data + "KB";
            }//end if
        }//end if
        return sFileSize;
    }//end method
}//end class
