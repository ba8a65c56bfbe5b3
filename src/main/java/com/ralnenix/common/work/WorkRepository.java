/*
 * Acts as a lazily created singleton that holds the list last loaded from WorkDao and a single
 * RefreshListener. Each queryWorks call reloads from the database and replaces the cached list.
 */
package com.ralnenix.common.work;

import java.util.ArrayList;

public final class WorkRepository {
    static WorkRepository instance;
    RefreshListener listener;

    /**
     * This field is null until queryWorks first runs.
     */
    ArrayList works;

    public static WorkRepository getInstance() {
        if (instance == null) {
            instance = new WorkRepository();
        }
        return instance;
    }

    public final void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public final ArrayList queryWorks() {
        works = WorkDao.loadWorks();
        return works;
    }
}
