/*
 * Copies a collection's elements into an object array, letting the iterator, not size(), decide
 * how many elements land, so a collection that grows or shrinks while being read still comes out
 * whole. The first overload allocates its own array and returns the shared empty array when
 * nothing arrives. The second fills the caller's array when it is large enough, otherwise a new
 * array of the same component type. Both grow by half when the iterator outruns the capacity and
 * trim or null-terminate when it falls short.
 */
@file:JvmName("e_2")
package e.b.b

/**
 * Zero-length array shared by every empty result of the first overload, so empty collections
 * allocate nothing.
 */
@JvmField
val a: Array<Any?> = arrayOfNulls(0)

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0)
        return a
    val iterator = collection.iterator()
    if (!iterator.hasNext())
        return a
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        // The array is full, so return it only if the iterator is also done; otherwise grow and
        // keep filling.
        if (i >= result.size) {
            if (!iterator.hasNext())
                return result
            // Grow by about half, capping just below Int.MAX_VALUE
            val newSize = (i * 3 + 1).ushr(1)
            // For example, i = 10 gives (31 ushr 1) = 15; ushr keeps this right until 3*i+1 passes
            // 2^32, after which newSize drops to i or below and the cap branch runs.
            result = result.copyOf(if (newSize > i) newSize else {
                if (i >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            })
        } else {
            if (!iterator.hasNext())
                // Fewer elements arrived than size() reported, so trim to the count actually read.
                return result.copyOf(i)
        }
    }
}

fun a(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null)
        throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) {
            // A null at index 0 marks that nothing was written.
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    // Reuse the given array when it is large enough, else allocate one of the same component type
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext())
                return result
            // Grow by about half, capping just below Int.MAX_VALUE
            val newSize = (i * 3 + 1).ushr(1)
            result = result.copyOf(if (newSize > i) newSize else {
                if (i >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            })
        } else {
            if (!iterator.hasNext()) {
                if (result === array) {
                    // The caller's array had room to spare, so a null after the last element marks
                    // where the copied elements end; slots beyond it are left as they were.
                    array[i] = null
                    return array
                }
                return result.copyOf(i)
            }
        }
    }
}
