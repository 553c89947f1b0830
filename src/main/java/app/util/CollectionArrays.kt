/*
 * Copies a collection's elements into an array and copes with an iterator that yields fewer or
 * more elements than the reported size. The array is trimmed when elements run out early and grown
 * by about half when more keep coming. The second form fills a caller-supplied array when it is
 * large enough; otherwise it allocates a new array of the same component type.
 */
package app.util

object CollectionArrays {

    /**
     * Shared result for empty input, so callers must not rely on getting a fresh array.
     */
    private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

    fun toArray(collection: Collection<*>): Array<Any?> {
        val size: Int = collection.size
        if (size == 0)
            return EMPTY_ARRAY
        val iterator = collection.iterator()

        if (!iterator.hasNext())
            return EMPTY_ARRAY
        var i = 0
        var array = arrayOfNulls<Any?>(size)
        while (true) {
            array[i] = iterator.next()
            if (++i < array.size) {
                if (!iterator.hasNext())
                    return array.copyOf(i)
            } else {
                if (!iterator.hasNext())
                    break
                // Parses as (1 + i*3) ushr 1, so i = 4 gives 6. If the multiply overflows, cap may
                // not exceed i; the size is then pinned just below Int.MAX_VALUE, or an error is
                // thrown when it is already there.
                var cap = 1 + (i * 3) ushr 1
                if (cap <= i) {
                    if (i >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    cap = Int.MAX_VALUE - 2
                }
                array = array.copyOf(cap)
            }
        }
        return array
    }

    fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        var array: Array<Any?> = array

        val size: Int = collection.size
        if (size == 0) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
        } else {
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            } else {
                var i = 0
                var destArray =
                    if (size <= array.size)
                        array
                    else
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                while (true) {
                    destArray[i] = iterator.next()
                    if (++i < destArray.size) {
                        if (!iterator.hasNext()) {
                            // A supplied array that fits is marked with null right after the last
                            // element; an allocated array is trimmed to the count instead.
                            if (destArray !== array) {
                                array = destArray.copyOf(i)
                            } else {
                                array[i] = null
                            }
                            break
                        }
                    } else {
                        if (!iterator.hasNext()) {
                            array = destArray
                            break
                        }

                        var cap: Int = 1 + (i * 3) ushr 1

                        if (cap <= i) {
                            if (i >= Int.MAX_VALUE - 2) {
                                throw OutOfMemoryError()
                            }
                            cap = Int.MAX_VALUE - 2
                        }
                        destArray = destArray.copyOf(cap)
                    }
                }
            }
        }
        return array
    }

}
