package com.syvolin.wifitool.PcShare;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Runs, while started, an HTTP server on the Wi-Fi address and Constants.HTTP_PORT that serves
 * Constants.DIR: "/" lists the files with an upload form, /files/<name> downloads one.
 */
public class WebService extends Service {

    private NanoHTTPD mServer;

    public static void start(Context context) {
        context.startService(new Intent(context, WebService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, WebService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The address is read once here. The server keeps it until the service is created again.
        mServer = new NanoHTTPD(WifiUtils.getWifiIp(this), Constants.HTTP_PORT) {
            @Override
            public Response serve(IHTTPSession session) {
                String uri = session.getUri();
                if (session.getMethod() == Method.POST) {
                    // Every POST counts as an upload, whatever its path. It then falls through, so
                    // the browser gets the list page back.
                    upload(session);
                } else if (uri.startsWith("/files/")) {
                    // Only the last segment counts, so a link carrying a whole path reaches the
                    // same file of DIR and nothing outside it.
                    File file = new File(Constants.DIR, uri.substring(uri.lastIndexOf('/') + 1));
                    try {
                        // A missing file, or a name that is a directory, makes FileInputStream
                        // throw FileNotFoundException, which becomes the 404 below.
                        return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                                new FileInputStream(file), file.length());
                    } catch (IOException e) {
                        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "404 Not Found");
                    }
                }
                // Every other GET path gets the list page.
                return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", listPage());
            }
        };
        try {
            // A failed start, such as a port already in use, is only logged. The service stays
            // started without a listening server.
            mServer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Saves the uploaded file into DIR under its own name and tells the screen to reload. */
    private void upload(NanoHTTPD.IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        // Browsers send multipart/form-data without a charset, and NanoHTTPD then reads the file name
        // as US-ASCII; the page is UTF-8, so the name comes as UTF-8.
        String type = session.getHeaders().get("content-type");
        if (type != null && !type.toLowerCase().contains("charset=")) {
            session.getHeaders().put("content-type", type + "; charset=UTF-8");
        }
        try {
            session.parseBody(files);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // NanoHTTPD maps the field name to a temporary file path in files, and to the original
        // file name in parms.
        String tmp = files.get("file");
        String name = session.getParms().get("file");
        if (tmp != null && !TextUtils.isEmpty(name)) {
            // getName keeps only the last segment, so a name with a path still lands directly in
            // DIR.
            PcShareActivity.copyFile(new File(tmp), new File(Constants.DIR, new File(name).getName()));
            // Posted after each named upload. An upload with no file name posts nothing.
            EventBus.getDefault().post(new FileChangeBean(true));
        }
    }

    private String listPage() {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>电脑互传</title></head><body>"
                + "<form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\">"
                + "<input type=\"file\" name=\"file\"/> <input type=\"submit\" value=\"上传\"/></form><ul>");
        File[] files = Constants.DIR.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    String name = f.getName();
                    try {
                        // URLEncoder turns spaces into +, which a path does not read as a space,
                        // so they become %20. For example, "a b.txt" links to /files/a%20b.txt.
                        sb.append("<li><a href=\"/files/").append(URLEncoder.encode(name, "UTF-8").replace("+", "%20"))
                                .append("\">").append(TextUtils.htmlEncode(name)).append("</a> (").append(f.length()).append(" B)</li>");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sb.append("</ul></body></html>").toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mServer is always set in onCreate, which runs before this.
        mServer.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
