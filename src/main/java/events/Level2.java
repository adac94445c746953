/*
 * Enumeration with two constants and no fields or behavior.
 */
package events;

public enum Level2 {
  L0,
  L1
}
