/*
 * Contract for saving, reading and clearing a Future loading task.
 */
package com.yandex.div.core.view2.divs.widgets;

import java.util.concurrent.Future;

public interface LoadingTaskHolder {
    void cleanLoadingTask();

    Future getLoadingTask();

    void saveLoadingTask(Future task);
}
