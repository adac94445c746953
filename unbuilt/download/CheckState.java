package download;

/**
 * Offers a boolean check and a separate readyCheck step.
 */
public interface CheckState {
    boolean checkState();
    void readyCheck();
}
