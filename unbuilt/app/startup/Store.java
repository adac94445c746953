/*
 * Declares store operations: membership check, read, write, pairwise match and config-driven
 * transform.
 */
package app.startup;

public interface Store {
    boolean contains(Object key);

    Object get();

    void set(Object value);

    boolean matches(Object first, Object second);

    Object transform(Object initialValue, Object key, ConfigHolder cfg);
}
