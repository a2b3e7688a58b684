/*
 * Download state for a failed download, holding the exception that ended it.
 */
package ru.yandex.games.libs.game_screen.offline;

public final class Failed extends DownloadState {
    
    public final Exception error;
    
    public Failed(Exception error) {
        this.error = error;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        else if (!(other instanceof Failed))
            return false;
        else {
            Failed that = (Failed) other;
            // Throwable does not override equals, so two Failed states match only when they hold
            // the same exception object.
            return error.equals(that.error);
        }
    }
    
    @Override
    public int hashCode() {
        return error.hashCode();
    }
    
    @Override
    public String toString() {
        return "Failed(error=" + error + ")";
    }
    
}
