/*
 * Reads the data file on the calling thread and, when it parses, hands the result to the callback
 * before getDson returns, so the data is in place as soon as the call ends. Gson fills Inform and
 * its nested App, Ad, Http and Dev objects by matching JSON keys to field names. A key the file
 * lacks leaves its field null, so callers must null-check what they read.
 */
package ru.lanlelin.mcpe.maps;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The app's data: image addresses, ad units, links and the analytics key, read from dson.json in
 * assets. A file that can't be read or parsed is logged and the callback is not called, so the
 * screen keeps its progress indicator.
 */
public class Dson {
    private static final String TAG = "Dson";
    private static final String FILE = "dson.json";

    private final Context context;

    public Dson(Context context) {
        this.context = context;
    }

    public void getDson(Callback callback) {
        Inform inform;
        // Try-with-resources closes the reader on every path, including the early returns below.
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE), "UTF-8")) {
            inform = new Gson().fromJson(reader, Inform.class);
        } catch (IOException | JsonParseException e) {
            Log.e(TAG, "Can't read " + FILE, e);
            return;
        }
        // Gson gives null rather than throwing when the file holds no JSON value at all, so that
        // case is caught here.
        if (inform == null) {
            Log.e(TAG, FILE + " is empty");
            return;
        }
        // Runs outside the try, so an exception from the callback reaches the caller instead of
        // being logged as a read failure.
        callback.onComplete(inform, context);
    }

    public interface Callback {
        void onComplete(Inform inform, Context context);
    }

    public static class Inform {
        private App app;
        private Ad ad;
        private Http http;
        private Dev dev;

        public App getApp() { return app; }
        public Ad getAd() { return ad; }
        public Http getHttp() { return http; }
        public Dev getDev() { return dev; }
    }

    public static class App {
        private String imgmain;
        private String img1;
        private String img2;
        private String img3;

        public String getImgmain() { return imgmain; }
        public String getImg1() { return img1; }
        public String getImg2() { return img2; }
        public String getImg3() { return img3; }
    }

    public static class Ad {
        private String banner;
        private String interstetial;
        private String pubid;

        public String getBanner() { return banner; }
        public String getInterstetial() { return interstetial; }
        public String getPubid() { return pubid; }
    }

    public static class Http {
        private String policyurl;
        private String bonusurl;

        public String getPolicyurl() { return policyurl; }
        public String getBonusurl() { return bonusurl; }
    }

    public static class Dev {
        private String metrika;

        public String getMetrika() { return metrika; }
    }
}
