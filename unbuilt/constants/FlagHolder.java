/*
 * isEnabled returns true for every argument; the shared marker is created once.
 */
package constants;

import kotlin.d;

import support.Marker;

public abstract class FlagHolder {
  public static final Marker marker = new Marker();

  public static final boolean isEnabled(int i) {

    d.b.getClass();
    return true;
  }
}
