/*
 * Continuation for BalanceRepository.fetchBalance, which it calls again on owner, with itself,
 * after saving the resumed value.
 */
package app.billing2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final BalanceRepository owner;
    public Object result;
    public int resumeFlags;
    public BalanceRepository pending;

    public FetchContinuation(BalanceRepository balanceRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = balanceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only bit 31: a value of 1 becomes 0x80000001 and keeps
        // its low bits.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.fetchBalance(this);
    }
}
