/*
 * Turns data source callbacks into two hooks that subclasses implement, handleFailure and
 * handleNewResult, and ignores cancellation and progress. After a hook runs, the data source is
 * closed, but only if it was already finished when the callback arrived.
 */
package com.bytedance.bdtracker;

import com.facebook.datasource.DataSource;

public abstract class AbstractResultSubscriber<T> implements DataSubscriber<T> {

  protected abstract void handleFailure(DataSource<T> dataSource);

  protected abstract void handleNewResult(DataSource<T> dataSource);

  @Override
  public void consumeCancellation(DataSource<T> dataSource) {
  }

  @Override
  public void consumeFailure(DataSource<T> dataSource) {
    // This is read before the hook runs, and the finally block still closes the source if the hook
    // throws.
    boolean finished = dataSource.isFinished();

    try {
      this.handleFailure(dataSource);
    } finally {
      if (finished) {
        dataSource.close();
      }

    }

  }

  @Override
  public void consumeNewResult(DataSource<T> dataSource) {
    boolean finished = dataSource.isFinished();

    try {
      this.handleNewResult(dataSource);
    } finally {
      if (finished) {
        dataSource.close();
      }
    }

  }

  @Override
  public void consumeProgress(DataSource<T> dataSource) {
  }
}
