/*
 * Holds five named Symbol constants; each is a single static instance, so a reference to one can
 * be compared by identity.
 */
package app.flow;

import symbol.Symbol;

public abstract class SelectState {
  public static final Symbol stateReg = new Symbol("STATE_REG", 1, false);

  public static final Symbol stateCompleted = new Symbol("STATE_COMPLETED", 1, false);

  public static final Symbol stateCancelled = new Symbol("STATE_CANCELLED", 1, false);

  public static final Symbol noResult = new Symbol("NO_RESULT", 1, false);

  public static final Symbol paramClause0 = new Symbol("PARAM_CLAUSE_0", 1, false);
}
