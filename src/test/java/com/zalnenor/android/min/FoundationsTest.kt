/*
 * Checks the list stream, the observable types and the countdown text formatter as separate units,
 * with no Android runtime.
 */
package com.zalnenor.android.min

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

import java.lang.ref.WeakReference

/**
 * The feed-ad SDK's small foundations: the list stream, the observables and the countdown texts.
 */
class FoundationsTest {
    @Test
    fun aListStreamFiltersMapsSortsAndReduces() {
        val words = ListStream.of(listOf("pear", "fig", "apple", "kiwi", "date"))

        // The filter drops "fig", the only word of three letters. The words are then sorted by
        // length, and ties are broken alphabetically, so date, kiwi and pear come before apple.
        val sorted = words.filter { it.length > 3 }
            .sorted(Comparator { a, b -> a.length - b.length }, Comparator { a, b -> a.compareTo(b) })
        assertEquals(listOf("date", "kiwi", "pear", "apple"), sorted.items)
        assertEquals(listOf(4, 4, 4, 5), sorted.map { it.length }.toList())
        // The reduce starts from 0 and sums 4 + 4 + 4 + 5 = 17.
        assertEquals(17, sorted.map { it.length }.reduce({ sum, n -> sum + n }, 0))
        assertEquals("date", sorted.first())
        // A stream over a null list gives null from first() instead of throwing.
        assertNull(ListStream.of<String>(null).first())
    }

    @Test
    fun observablesTellTheirListenersOfChangesOnly() {
        val seen = mutableListOf<Int?>()
        val value = ObservableValue(1)
        value.addListener { seen += it }
        // Setting the value it already holds, 1, tells no listener, so only the change to 2 is
        // seen.
        value.setValue(1)
        value.setValue(2)
        assertEquals(listOf<Int?>(2), seen)

        val switchable = SwitchableObservable(0)
        val other = ObservableValue(7)
        switchable.setSource(value)
        // Switching to the second source detaches the first, so 3 on value is not seen and the
        // switchable reads 8 from other.
        switchable.setSource(other)
        value.setValue(3)
        other.setValue(8)
        assertEquals(8, switchable.getValue())

        // Items are ranked by string length in ascending order, and getValue gives the lowest:
        // "to" (2), then "one" (3) once "to" is removed, ahead of "three" (5).
        val ranked = SortedObservableSet<Int, String>({ it.length }, Comparator { a, b -> a - b })
        ranked.add("three")
        ranked.add("to")
        ranked.add("one")
        assertEquals("to", ranked.getValue())
        ranked.remove("to")
        assertEquals("one", ranked.getValue())
        // A ShutterState set to null reads false.
        assertEquals(false, ShutterState().apply { setValue(null) }.getValue())
    }

    @Test
    fun aWeakObservableLetsItsValueGo() {
        // This variable holds the only strong reference, so setting it to null lets the object be
        // collected.
        var value: Any? = Any()
        val observable = WeakObservable(value)
        val mapped = observable.map { it?.javaClass?.simpleName }
        assertEquals("Object", mapped.getValue())
        val reference = WeakReference(value)
        value = null
        // Gives the collector up to 50 rounds, 10 ms apart, and stops asking once the reference is
        // cleared.
        repeat(50) {
            if (reference.get() != null) {
                System.gc()
                Thread.sleep(10)
            }
        }
        assertNull(reference.get())
        assertNull(observable.getValue())
        // Once the value is gone, getValueOr gives the fallback.
        assertTrue(observable.getValueOr("gone") == "gone")
    }

    @Test
    fun countdownTextsRoundUpToWholeSeconds() {
        // 4200 ms rounds up to 5 whole seconds. Both %d and {s} are filled, a negative time gives
        // 0, a template with no placeholder is returned as is, and a null template gives an empty
        // string.
        assertEquals("Skip in 5", TemplateFormatter.format("Skip in %d", 4200))
        assertEquals("0:3 left", TemplateFormatter.format("0:{s} left", 3000))
        assertEquals("Skip in 0", TemplateFormatter.format("Skip in %d", -50))
        assertEquals("Skip", TemplateFormatter.format("Skip", 4200))
        assertEquals("", TemplateFormatter.format(null, 1))
    }
}
