/*
 * Holds four public raw-typed lists named tasks, completed, failed and paused, each created empty,
 * in one Serializable object so they can be stored together.
 */
package app.download.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class DownloadLists implements Serializable {

    private static final long serialVersionUID = 1234567890123456789L;
    public ArrayList tasks;
    public ArrayList completed;
    public ArrayList failed;
    public ArrayList paused;

    public DownloadLists() {
        tasks = new ArrayList<>();
        completed = new ArrayList<>();
        failed = new ArrayList<>();
        paused = new ArrayList<>();
    }
}
