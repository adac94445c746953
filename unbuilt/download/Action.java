package download;

/**
 * A single operation, run when performAction is called.
 */
public interface Action {
    void performAction();
}
