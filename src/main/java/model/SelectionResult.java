/*
 * A null SelectionResult from checkCanSelect means the photo may be selected.
 */
package model;

/**
 * Why a photo may not be selected.
 */
public final class SelectionResult {
    public final String message;

    public SelectionResult(String message) {
        this.message = message;
    }
}
