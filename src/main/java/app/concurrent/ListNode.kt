package app.concurrent

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Node of a doubly linked list whose links are read and changed through atomic field updaters.
 */
abstract class ListNode(
    segment: ListSegment?
) {
    // Next node, or ListConstants.CLOSED once the list is closed
    @Volatile
    private var `_next$volatile`: Any? = null

    // Previous node, or null
    @Volatile
    private var `_prev$volatile`: Any? = segment

    // Drops the link to the previous node
    fun unlinkPrev() {
        prevUpdater[this] = null
    }

    // Null for the last node and when the list is closed
    fun getNext(): ListNode? {
        val next = nextUpdater[this]
        if (next === ListConstants.CLOSED) {
            return null
        }
        return next as ListNode?
    }

    abstract val isRemoved: Boolean

    /**
     * Unlinks this node together with the removed nodes around it by linking its nearest
     * non-removed neighbours. The last node is never unlinked.
     */
    fun remove() {
        // The last node is never unlinked, so the list keeps its tail. A closed list also reads as
        // having no next node.
        if (getNext() == null) return
        while (true) {
            // Nearest non-removed node to the left, or null
            var pred = prevUpdater[this] as ListNode?
            while (pred != null && pred.isRemoved) {
                pred = prevUpdater[pred] as ListNode?
            }
            // Nearest non-removed node to the right, or the last node
            var node = getNext()!!
            while (node.isRemoved) {
                // Stops at the last node even if that node is removed, because the last node stays
                // linked.
                node = node.getNext() ?: break
            }
            // Link `node` back to `pred`, keeping a null prev as null
            while (true) {
                val currentPrev = prevUpdater[node]
                // A prev that is already null stays null. The compare-and-set retries if another
                // thread changed prev in between.
                val prevResult = if (currentPrev == null) null else pred
                if (prevUpdater.compareAndSet(node, currentPrev, prevResult)) break
            }
            if (pred != null) {
                nextUpdater[pred] = node
            }
            // Retry if a neighbour got removed in the meantime
            if (node.isRemoved && node.getNext() != null || pred != null && pred.isRemoved) continue
            return
        }
    }

    companion object {
        @JvmField
        val nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, Any::class.java, "_next\$volatile")

        @JvmField
        val prevUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, Any::class.java, "_prev\$volatile")
    }
}
