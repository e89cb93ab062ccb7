/*
 * Four callbacks, each handed the data source: new result, failure, cancellation and progress.
 */
package com.bytedance.bdtracker;

import com.facebook.datasource.DataSource;

public interface DataSubscriber<T> {
  void consumeNewResult(DataSource<T> dataSource);

  void consumeFailure(DataSource<T> dataSource);

  void consumeCancellation(DataSource<T> dataSource);

  void consumeProgress(DataSource<T> dataSource);
}
