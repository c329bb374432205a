package app.clock.hands;

/**
 * Index-based implementations
 */
public interface IndexHolder {

    /**
     * Set the index value
     */
    void setIndex(int index);

    /**
     * Get the index value
     */
    int getIndex();
}
