/*
 * Reads one Object field and one int field differently in each method: as a LinkedHashMap of
 * bitmap buckets with a put counter, as a download handler with a mode, or as an ArrayList with a
 * position. put and trimToSize hold bitmaps only through weak references, so collected ones can be
 * pruned. The download methods log, retry a download or a button click, and report whether a
 * market deeplink opened.
 */
package cache;

import app.exitinfo.CardUpdate;
import app.exitinfo.DownloadButtonHandler;

import android.graphics.Bitmap;

import content.ChapterRowItems;

import com.bytedance.sdk.component.utils.mq;

import effects.ActivityLaunchEffect;

import global.Globals;

import install.InstallUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import market.MarketHelper;

import org.json.JSONObject;

import app.core.IdentityHelper;

public final class BitmapCache {

  public Object entries;
  public int size;

  // Drops entries whose bitmaps have been collected, and buckets left empty.
  public void trimToSize() {
    this.size = 0;
    for (Iterator<ArrayList<WeakBitmapEntry>> it = ((LinkedHashMap) this.entries).values().iterator();
      it.hasNext(); ) {
      ArrayList<WeakBitmapEntry> bucket = it.next();
      // firstOrNull covers an empty bucket, so an empty bucket and a bucket whose single bitmap
      // was collected are both removed.
      if (bucket.size() <= 1) {
        WeakBitmapEntry entry = (WeakBitmapEntry) CollectionsKt.firstOrNull(bucket);
        Reference<Bitmap> reference = null;
        Bitmap bitmap = entry != null && (reference = entry.bitmapRef) != null ? reference.get() : null;
        if (bitmap == null) {
          it.remove();
        }
      } else {
        int size = bucket.size();
        int removed = 0;
        for (int i = 0; i < size; i++) {
          // Reading at i - removed makes up for the shift after each removal: with entries
          // [cleared, A, B], i=0 removes index 0, then i=1 reads index 0, which is A.
          if (bucket.get(i - removed).bitmapRef.get() == null) {
            bucket.remove(i - removed);
            removed++;
          }
        }
        if (bucket.isEmpty()) {
          it.remove();
        }
      }
    }
  }

  // The counter field holds the download mode here (1 or 2).
  public void handleDownloadFailure() {
    int mode = this.size;
    DownloadButtonHandler handler = (DownloadButtonHandler) this.entries;
    // Mode 1 retries the download, mode 2 retries the button click, and any other mode does
    // nothing.
    if (mode != 1) {
      if (mode == 2) {
        com.ss.android.socialbase.downloader.an.d.d("v", "miui new get miui deeplink fail: handleDownload id:" + handler.downloadId + ",tryPerformButtonClick:", null);
        handler.performButtonClick(true);
      }
    } else {
      com.ss.android.socialbase.downloader.an.d.d("v", "miui new get miui deeplink fail: handleDownload id:" + handler.downloadId + ",tryPerformButtonClick:", null);
      handler.handleDownload(true);
    }
  }

  public void handleMiuiMarketFallback(String deeplink) {
    int mode = this.size;
    DownloadButtonHandler handler = (DownloadButtonHandler) this.entries;
    CardUpdate cardUpdate = handler.cardUpdate;
    ChapterRowItems adModel;
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.putOpt("download_miui_new_market", 1);
      jsonObject.putOpt("download_miui_market_deeplink", deeplink);
      // If the market fails to open, the two flags are 0 and 1 and the download falls back by
      // mode; if it opens, they are 1 and 0 and there is no fallback.
      if (!InstallUtils.tryOpenMarket(DownloadButtonHandler.getContext(handler), cardUpdate.adModel, deeplink, jsonObject, mode)) {
        jsonObject.putOpt("download_miui_jump_market_success", 0);
        MarketHelper marketHelper = Globals.marketHelper;
        adModel = cardUpdate.adModel;
        // getClass() throws NullPointerException when the helper is null, and the outer catch logs
        // it.
        marketHelper.getClass();
        try {
          jsonObject.putOpt("download_miui_market_success_result", 1);
        } catch (Exception e) {
          mq.d(e);
        }
        ActivityLaunchEffect.sendEvent("get_miui_market_compliance_success", jsonObject, adModel);
        if (mode != 1) {
          if (mode == 2) {
            com.ss.android.socialbase.downloader.an.d.d("v", "miui new rollback fail: handleDownload id:" + handler.downloadId + ",tryPerformButtonClick:", null);
            handler.performButtonClick(true);
          }
        } else {
          com.ss.android.socialbase.downloader.an.d.d("v", "miui new rollback fail: handleDownload id:" + handler.downloadId + ",tryPerformButtonClick:", null);
          handler.handleDownload(true);
        }
      } else {
        jsonObject.putOpt("download_miui_jump_market_success", 1);
        MarketHelper marketHelper = Globals.marketHelper;
        marketHelper.getClass();
        adModel = cardUpdate.adModel;
        try {
          jsonObject.putOpt("download_miui_market_success_result", 0);
        } catch (Exception e) {
          mq.d(e);
        }
        ActivityLaunchEffect.sendEvent("get_miui_market_compliance_success", jsonObject, adModel);
      }
    } catch (Exception e) {
      // A failure at any earlier step lands here and skips every step after it, including the
      // event and the fallback.
      IdentityHelper.logError(true, e, "generate miui new market param error");
    }
  }

  public boolean hasMore() {
    return this.size < ((ArrayList) this.entries).size();
  }

  // Buckets stay ordered by size, largest first; the same bitmap replaces its old entry.
  public synchronized void put(CacheKey key, Bitmap bitmap, Map map, int entrySize) {
    Map<CacheKey, ArrayList<WeakBitmapEntry>> buckets = (LinkedHashMap) this.entries;
    ArrayList<WeakBitmapEntry> arrayList = buckets.get(key);
    if (arrayList == null) {
      arrayList = new ArrayList<>();
      buckets.put(key, arrayList);
    }
    // The identity hash is a cheap check before the weak referent is compared; an entry is
    // replaced only when the same bitmap sits at the index where the walk stops.
    int identityHashCode = System.identityHashCode(bitmap);
    WeakBitmapEntry entry = new WeakBitmapEntry(identityHashCode, new WeakReference<>(bitmap), map, entrySize);
    int size = arrayList.size();
    int index = 0;
    while (true) {
      if (index >= size) {
        arrayList.add(entry);
        break;
      }
      // Walks past strictly larger entries: with sizes [50, 30], a new size 40 stops at index 1
      // and is inserted there, giving [50, 40, 30].
      if (entrySize < arrayList.get(index).size) {
        index++;
      } else {
        if (arrayList.get(index).identityHashCode == identityHashCode && arrayList.get(index).bitmapRef.get() == bitmap) {
          arrayList.set(index, entry);
        } else {
          arrayList.add(index, entry);
        }
        break;
      }
    }
    // Post-increment tests the old count: starting from 0, the eleventh put sees 10 and trims, and
    // trimToSize resets the counter to 0.
    if (this.size++ >= 10) {
      trimToSize();
    }
  }
}
