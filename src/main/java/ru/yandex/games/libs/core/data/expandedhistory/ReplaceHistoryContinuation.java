/*
 * Resume frame for HistoryDao.DefaultImpls.replaceHistory: invokeSuspend stores the value it was
 * resumed with, flags the resume, and calls replaceHistory again with two null arguments and this
 * object as the continuation.
 */
package ru.yandex.games.libs.core.data.expandedhistory;

import java.util.List;

import coroutines.Continuation;

import continuations.ContinuationImpl;

public final class ReplaceHistoryContinuation extends ContinuationImpl {
  /**
   * Value or failure delivered on the most recent resume.
   */
  public Object result;
  public int label;
  public HistoryDao dao;
  public List records;
  public ReplaceHistoryContinuation(Continuation continuation) {
    super(continuation);
  }
  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sign bit tells replaceHistory that this continuation is being resumed
    this.label |= Integer.MIN_VALUE;
    return HistoryDao.DefaultImpls.replaceHistory(null, null, this);
  }
}
