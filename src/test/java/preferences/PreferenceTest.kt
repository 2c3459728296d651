/*
 * Robolectric tests of the Preference delegate, which binds a property to a key and a default of
 * the value's type. The first test round-trips a Long, Int, String, Float, Boolean and a
 * Serializable data class. The second reads a key as another type than it holds.
 */
package preferences

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class PreferenceTest {

    data class Point(val x: Int, val label: String) : Serializable

    private var aLong by Preference("k_long", 0L)
    private var anInt by Preference("k_int", 0)
    private var aString by Preference("k_string", "")
    private var aFloat by Preference("k_float", 0f)
    private var aBoolean by Preference("k_boolean", false)
    private var anObject by Preference("k_object", Point(0, "origin"))
    private var sameKeyAsString by Preference("k_string", 7)

    @Test
    fun keepsEachKindOfValue() {
        assertEquals(Point(0, "origin"), anObject)
        // 1L shl 40 is 1099511627776, above Int's range, so a value cut to 32 bits would fail the
        // check.
        aLong = 1L shl 40
        anInt = 42
        aString = "é & 100%"
        aFloat = 2.5f
        aBoolean = true
        anObject = Point(3, "a b/c")
        assertEquals(1L shl 40, aLong)
        assertEquals(42, anInt)
        assertEquals("é & 100%", aString)
        assertEquals(2.5f, aFloat)
        assertEquals(true, aBoolean)
        assertEquals(Point(3, "a b/c"), anObject)
    }

    @Test
    fun givesTheDefaultForAValueStoredUnderAnotherKind() {
        aString = "text"
        assertEquals(7, sameKeyAsString)
    }
}
