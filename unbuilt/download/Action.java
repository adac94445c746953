package download;

/**
 * A single operation, carried out by run.
 */
public interface Action {
    void run();
}
