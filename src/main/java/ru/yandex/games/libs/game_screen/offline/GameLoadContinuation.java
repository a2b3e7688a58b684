/*
 * Holds the saved progress of a suspended OfflineRequestInterceptor.interceptRequest call: the
 * step reached is kept in label, and its object, String and Map locals are kept in the L$ fields.
 */
package ru.yandex.games.libs.game_screen.offline;

import java.util.Map;

public final class GameLoadContinuation extends r5.c {
   public Object result;
   public int label;
   public Object L$0;
   public String L$1;
   public Map L$2;
   public final OfflineRequestInterceptor owner;

   public GameLoadContinuation(OfflineRequestInterceptor owner, r5.c completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public java.lang.Object invokeSuspend(java.lang.Object result) {
      this.result = result;
      // Sets the top bit of label before re-entering interceptRequest with this object, which
      // marks the call as a resumption.
      this.label |= Integer.MIN_VALUE;
      return OfflineRequestInterceptor.interceptRequest(this.owner, (java.lang.String)null, (java.util.Map)null, this);
   }
}
