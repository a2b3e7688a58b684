/*
 * Keeps HeapNode items in an array laid out as a binary min-heap, where the children of slot i sit
 * at 2i+1 and 2i+2. add and removeAt change the count first, then restore order by sifting up or
 * down. swap keeps each node's index equal to its slot, so a node can later be removed by that
 * index. A stored node records this heap as its owner, and on removal it is reset to no owner and
 * index -1.
 */
package app.concurrent

import app.di.HeapNode
import app.di.HeapOwner
import kotlinx.atomicfu.atomic

// Array-backed min-heap; every node keeps track of its own index.
open class BinaryHeap {
    /**
     * Number of occupied slots; every slot from this count onward is null.
     */
    private val _size = atomic(0)

    @JvmField
    var heap: Array<HeapNode?>? = null

    fun add(node: HeapNode) {
        // Only a subclass that also implements HeapOwner can add nodes, because otherwise this
        // cast throws.
        node.owner = this as HeapOwner
        var currentHeap = heap
        if (currentHeap == null) {
            currentHeap = arrayOfNulls(4)
            heap = currentHeap
        } else if (_size.value >= currentHeap.size) {
            // Capacity starts at 4 and doubles when full, so it grows 4, 8, 16.
            currentHeap = currentHeap.copyOf(_size.value * 2)
            heap = currentHeap
        }

        val i = _size.value
        _size.value = i + 1
        
        currentHeap[i] = node
        node.index = i
        siftUp(i)
    }

    fun removeAt(index: Int): HeapNode {
        val currentHeap = heap!!
        var i = index
        // Shrinking first makes _size point at the last occupied slot, whose node is moved into
        // the hole.
        _size.value = _size.value - 1
        if (i < _size.value) {
            swap(i, _size.value)
            val parent = (i - 1) / 2
            // The moved node came from another subtree, so it may be smaller than the hole's
            // parent and must go up; otherwise it may need to go down.
            if (i > 0 && currentHeap[i]!! < currentHeap[parent]!!) {
                swap(i, parent)
                siftUp(parent)
            } else {
                while (true) {
                    val left = 2 * i + 1
                    if (left >= _size.value) break
                    val right = left + 1
                    // The right child is compared only when it lies within the current size.
                    val smallest = if (right < _size.value && currentHeap[right]!! < currentHeap[left]!!) right else left
                    if (currentHeap[i]!! > currentHeap[smallest]!!) {
                        swap(i, smallest)
                        i = smallest
                    } else {
                        break
                    }
                }
            }
        }

        // After the swap the removed node sits at the old last slot, and when the last slot itself
        // was removed no swap happened.
        val removed = currentHeap[_size.value]!!
        removed.owner = null
        removed.index = -1
        currentHeap[_size.value] = null
        return removed
    }

    fun siftUp(index: Int) {
        var i = index
        while (i > 0) {
            val parent = (i - 1) / 2
            // Stopping on equal keys leaves equal nodes where they are.
            if (heap!![parent]!! <= heap!![i]!!) break
            swap(i, parent)
            i = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val currentHeap = heap!!
        val atJ = currentHeap[j]!!
        val atI = currentHeap[i]!!
        currentHeap[i] = atJ
        currentHeap[j] = atI
        atJ.index = i
        atI.index = j
    }
}
