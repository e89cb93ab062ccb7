/*
 * Adds nothing to ExecutorService beyond a name of its own.
 */
package com.bytedance.bdtracker;

import java.util.concurrent.ExecutorService;

public interface TaskExecutorService extends ExecutorService {

}
