/*
 * Immutable holder pairing a bitmap with its extras map and an integer size.
 */
package cache;

import android.graphics.Bitmap;

import java.util.Map;

public final class BitmapEntry {
  public final Bitmap bitmap;
  public final Map extras;
  public final int size;

  public BitmapEntry(Bitmap bitmap, Map extras, int size) {
    this.bitmap = bitmap;
    this.extras = extras;
    this.size = size;
  }
}
