package com.tf.calc;

/** Stand-in for the maker's editable book: its saved state. */
public class CalcBook {

    private final State state = new State();

    public void markSaved() {
        state.markSaved();
    }

    public State getState() {
        return state;
    }

    /** Frees resources shared by the books; this stand-in holds none. */
    public static void releaseResources() {
    }

    /** The book's save state: when it was last saved (0 = never). */
    public static class State {
        private long savedAt;

        public void markSaved() {
            savedAt = System.currentTimeMillis();
        }
    }
}
