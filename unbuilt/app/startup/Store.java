package app.startup;

/**
 * Untyped store contract; implementations decide the key and value types.
 */
public interface Store {
    boolean contains(Object key);

    Object get();

    void set(Object value);

    boolean matches(Object a, Object b);

    Object transform(Object initialValue, Object key, ConfigHolder cfg);
}
