/*
 * Reads files into memory. getFileString and readFileToString read 4096-character chunks through a
 * buffered reader, using the platform default charset. On a read error they print the stack trace
 * and return the text read so far, and they return null when the file does not exist.
 * fileToBase64String reads the raw bytes and returns them as Base64, and passes any error on to
 * the caller.
 */
package com.syvolin.wifitool.Util;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * The context argument plays no part in the result, so only the file decides what comes back.
     */
    public static String getFileString(Context context, File f){
        if (f.exists()) {
            String str = "";
            InputStream in = null;
            BufferedReader bufferedReader = null;
            try {
                in = new FileInputStream(f);
                bufferedReader = new BufferedReader(new InputStreamReader(in));
                char[] temp = new char[4096];
                int len;
                // Whole chunks, not lines, so line breaks are kept as the file has them.
                while ((len = bufferedReader.read(temp)) != -1) {
                    str += new String(temp, 0, len);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // If opening the stream failed, bufferedReader is still null here. The resulting
                // exception is caught just below, so the method returns the empty string it
                // started with.
                try {
                    bufferedReader.close();
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return str;
        }
        return null;
    }

    //将指定路径下的文件读取为base64格式的字符串
    public static String fileToBase64String(String inputFile) throws Exception {
        File file = new File(inputFile);
        FileInputStream fileInputStream = new FileInputStream(file);
        // The buffer is sized from file.length() cast to int, so the whole file must fit in one
        // array. An empty file gives an empty buffer, which readFully accepts at once, and the
        // method returns an empty string.
        byte[] buffer = new byte[(int) file.length()];
        // readFully reads until the whole buffer is filled.
        new DataInputStream(fileInputStream).readFully(buffer);
        fileInputStream.close();
        // NO_WRAP keeps the output on one line with no line breaks. For example, 3 input bytes
        // become 4 Base64 characters.
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * 读文件
     */
    public static String readFileToString(File file) {
        // Same behaviour as getFileString: null when the file is missing, line breaks kept,
        // partial text on failure.
        if (file.exists()) {
            String str = "";
            InputStream in = null;
            BufferedReader bufferedReader = null;
            try {
                in = new FileInputStream(file);
                bufferedReader = new BufferedReader(new InputStreamReader(in));
                char[] temp = new char[4096];
                int len;
                while ((len = bufferedReader.read(temp)) != -1) {
                    str += new String(temp, 0, len);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                try {
                    bufferedReader.close();
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return str;
        }
        return null;
    }
}
