package download;

/**
 * Offers a boolean isValid check and a separate onStart step.
 */
public interface CheckState {
    boolean isValid();
    void onStart();
}
