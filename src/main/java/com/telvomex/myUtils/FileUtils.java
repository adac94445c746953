/*
 * Reads agreement texts from assets, rounds floats, downloads chapter files into
 * internalStorageDir and opens BookReadActivity. Downloads run on a new thread with their own
 * OkHttpClient. Each one streams into a .part file, renames it into place, then reports to a
 * DownloadCallback on the main thread. internalStorageDir is shared state that downloadFile and
 * MineFragment's cache count both read, so it must be set before a download starts.
 */
package com.telvomex.myUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.telvomex.Data.GlobalDataManager;
import com.telvomex.MainApplication;
import com.telvomex.activity.BookReadActivity;
import com.telvomex.domain.BookRecord;
import com.telvomex.domain.NovelBook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Files of the novel reader: the agreement texts in assets, the downloaded chapters in internal
 * storage, and opening a book in the reader.
 */
public class FileUtils {

    /** Where downloaded chapters are kept; set by MainApplication.onCreate to the app's files dir. */
    public static File internalStorageDir;

    /**
     * A default client, so these downloads use OkHttp's default timeouts rather than the 30-second
     * ones in HttpUtils.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface DownloadCallback {
        void onDownloadComplete();

        void onDownloadFailed(Exception e);
    }

    /** The whole asset file as UTF-8 text, or "" when it cannot be read. */
    public static String getAssestFileString(String fileName) {
        try (InputStream in = MainApplication.getAppContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once, after all bytes are read, keeps a multi-byte character that spans two
            // buffer reads intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.showLog("读取文件失败：" + fileName + " " + e.getMessage());
            return "";
        }
    }

    /** value rounded half up to scale decimals. */
    public static float getFloatFormat(float value, int scale) {
        // Float.toString gives the shortest decimal for the float, so 2.675f rounds to 2.68 at
        // scale 2, whereas new BigDecimal(2.675f) would hold 2.67499995... and round to 2.67.
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Saves url into internalStorageDir/fileName on a background thread; a file already there is
     * used as it is. The callback runs on the main thread.
     */
    public static void downloadFile(String url, String fileName, DownloadCallback callback) {
        // Posting even the immediate result keeps the callback asynchronous and on the main
        // thread, whichever thread calls.
        Handler main = new Handler(Looper.getMainLooper());
        File target = new File(internalStorageDir, fileName);
        // Any existing file counts as done; the .part step below is what keeps a half-written
        // download from ever taking this name.
        if (target.exists()) {
            main.post(callback::onDownloadComplete);
            return;
        }
        new Thread(() -> {
            File part = new File(internalStorageDir, fileName + ".part");
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx answer becomes an IOException, so the catch below removes the .part
                // file and reports failure.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                // renameTo returns false instead of throwing, so a failed rename is turned into an
                // error here.
                if (!part.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
                main.post(callback::onDownloadComplete);
            } catch (Exception e) {
                part.delete();
                main.post(() -> callback.onDownloadFailed(e));
            }
        }).start();
    }

    /** Opens the reader at the chapter of the book's reading record, or at chapter 1. */
    public static void bookClick(View view, NovelBook novelBook) {
        Context context = view.getContext();
        BookRecord record = GlobalDataManager.getInstance().getBookRecordByBookId(novelBook.getBookId());
        Intent intent = new Intent(context, BookReadActivity.class);
        intent.putExtra("bookId", (long) novelBook.getBookId());
        intent.putExtra("bookName", novelBook.getBookName());
        // With no record, or a record without a chapter, the reader starts at chapter 1; the long
        // casts make both extras long values.
        intent.putExtra("chapter", record != null && record.getChapter() != null ? (long) record.getChapter() : 1L);
        context.startActivity(intent);
    }
}
