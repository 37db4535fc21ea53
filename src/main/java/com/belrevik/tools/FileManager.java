/*
 * Static helpers that read, write, test for and delete files under the external storage root, plus
 * a helper that reads a text asset. Each SD-card method first gets the root from getSdCardPath and
 * returns early when storage is not mounted. It then calls isFolderExists, which creates a missing
 * folder, and isFileExists, which may create the file or empty and recreate it before use. Paths
 * are built by plain concatenation, so the relative path needs its own leading slash.
 */
package com.belrevik.tools;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class FileManager {
    /**
     * 功能：把字符串写到sd卡上的指定文件
     *
     * @param sdRelativePath 相对根目录的路径
     * @param fileName       文件名
     * @param obj            要写入的内容
     * @param replace        如果文件存在，是否替换
     */
    public static void writeStringToSDCard(String sdRelativePath, String fileName, String obj, boolean replace) {
        // 判断sd卡是否存在
        String sdPath = getSdCardPath();
        if (sdPath == null)
            return;
        // 判断文件夹是否存在
        String folderpath = sdPath + sdRelativePath;
        // The folder path above is plain concatenation: with root "/mnt/sd" and relative path
        // "/notes" the folder is "/mnt/sd/notes", while "notes" without the slash would run into
        // the root name.
        if (isFolderExists(folderpath)) {
            // 判断某一文件是否存在
            String filepath = folderpath + "/" + fileName;
            // With replace true, isFileExists has already deleted and recreated the file empty;
            // with false it creates a missing file and keeps existing content, so the write below
            // appends.
            if (isFileExists(filepath, replace)) {
                FileWriter fw = null;
                FileOutputStream fos = null;
                // 定义文件输出流
                try {
                    File file = new File(filepath);
                    // Replace writes the string's bytes in the platform default charset; append
                    // goes through FileWriter, which also uses the default charset.
                    if (replace) {
                        fos = new FileOutputStream(file);
                        fos.write(obj.getBytes());
                        fos.close();

                    } else {
                        fw = new FileWriter(file, true);// 构建FileWriter对象，并设置写入方式，即为追加(true)
                        fw.write(obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes whichever stream was opened, also when the write threw; only one of
                    // the two is ever non-null, chosen by replace.
                    try {
                        if (fos != null)
                            fos.close();
                        if (fw != null)
                            fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unlike the read and write helpers, this check never creates the file, though isFolderExists
     * still creates a missing folder.
     */
    public static boolean isSDCardFileExist(String sdRelativePath, String fileName) {
        // 判断sd卡是否存在
        String sdPath = getSdCardPath();
        if (sdPath != null) {
            // 判断文件夹是否存在
            String folderpath = sdPath + sdRelativePath;
            if (isFolderExists(folderpath)) {
                // 判断某一文件是否存在
                String filepath = folderpath + "/" + fileName;
                File file = new File(filepath);
                if (file.exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 功能：读取SDCard上指定文件里的内容
     *
     * @param sdRelativePath 相对于根目录的路径
     * @param fileName       文件名
     * @return 返回文件内容的字符串
     */
    public static String readStringFromSDCard(String sdRelativePath, String fileName) {
        // 判断sd卡是否存在
        String sdPath = getSdCardPath();
        if (sdPath == null)
            return null;
        // 判断文件夹是否存在
        String folderpath = sdPath + sdRelativePath;
        if (isFolderExists(folderpath)) {
            // 判断某一文件是否存在
            String filepath = folderpath + "/" + fileName;
            // Passing false means a missing file is created empty rather than reported, so reading
            // a missing file returns an empty string and leaves an empty file behind.
            if (isFileExists(filepath, false)) {
                BufferedReader reader = null;
                StringBuffer buffer = new StringBuffer();
                try {
                    File file = new File(filepath);
                    reader = new BufferedReader(new FileReader(file));
                    String str;
                    // readLine drops line terminators, so lines are joined with nothing between
                    // them: "a\nb" comes back as "ab".
                    while ((str = reader.readLine()) != null) {
                        buffer.append(str);
                    }
                    return buffer.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 功能：删除指定目录下的指定文件
     *
     * @param sdRelativePath 相对SD卡根的路径
     * @param fileName       文件名
     */
    public static void DeleteFileInSDCard(String sdRelativePath, String fileName) {
        String sdPath = getSdCardPath();
        if (sdPath == null)
            return;
        // 判断文件夹是否存在
        String folderpath = sdPath + sdRelativePath;
        if (isFolderExists(folderpath)) {
            // 判断某一文件是否存在
            String filepath = folderpath + "/" + fileName;
            // isFileExists creates the file when missing, so the exists check below is true on
            // either path and the file is then deleted.
            if (isFileExists(filepath, false)) {
                File file = new File(filepath);
                if (file.exists())
                    deleteFile(file);
            }
        }
    }

    /**
     * 功能：判断指定文件路径是否存在
     *
     * @param path      文件路径
     * @param isReplace 是否替换，true表示替换，如果文件已经存在，那么删除后再建空文件。false表示不会覆盖 文件原内容
     * @return 返回文件路劲是否已经存在
     */
    public static boolean isFileExists(String path, boolean isReplace) {
        // Returns true when the file exists and is kept, or when a new empty file could be
        // created; false for a null path, a failed create or an IOException.
        if (path == null)
            return false;
        File file = new File(path);
        if (file.exists()) {
            // Replace mode deletes the file and creates it again, leaving it empty; the result is
            // then whether that creation succeeded.
            if (isReplace) {
                file.delete();
                try {
                    return file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                return true;
            }
        } else {
            try {
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 功能：check the folder path ,if not exist, create the folder. 判断路径是否存在，如果不存在则创建文件夹
     */
    public static boolean isFolderExists(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only the last path component, so a folder whose parent is missing
            // yields false and callers skip their work.
            if (file.mkdir()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public static void delete(JSONObject json) {
        // optString yields an empty string when the "Directory" key is absent, which the check
        // below turns into an early return.
        String strPath = json.optString("Directory");
        if (strPath == null || "".equals(strPath)) {
            return;
        }
        File dir = new File(strPath);
        if (dir.exists()) {
            deleteFile(dir);
        }
    }

    public static void deleteFile(File dir) {
        if (dir == null) {
            return;
        }
        // Directories are walked recursively through listFiles; listFiles can return null, which
        // the loop condition guards against.
        if (dir != null && dir.isDirectory()) { // 判断是否是目录
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                deleteFile(files[i]); // 递归删除目录中的子目录下
            }
        } else {
            dir.delete(); // 删除文件
        }
    }

    public static String getSdCardPath() {
        boolean exist = isSdCardExist();
        String sdPath = "";
        if (exist) {
            sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return null;
        }
        return sdPath;
    }

    /**
     * 功能：检测sd卡是否存在
     */
    public static boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static  String readAssetsTxt(Context context, String fileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(fileName + ".txt");
            // The buffer is sized from available() and filled with one read call, then decoded as
            // UTF-8; the name gets ".txt" appended, and any IOException yields an empty string.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }


    }


}
