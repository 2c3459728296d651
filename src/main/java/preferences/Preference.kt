/*
 * Provides a property delegate that keeps one value under a fixed key in the app's private
 * SharedPreferences file, named after the package. Reads and writes branch on runtime type: Long,
 * Int, String, Float and Boolean use the typed accessors, and any other value goes through Java
 * serialization into a URL-encoded string. The preferences object is fetched on first access, so
 * the application context must exist by then. Failed reads return the default, and failed writes
 * are silently dropped.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import com.free.lucky.coinpusher.GameApplication
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.reflect.KProperty

// A preference holder version of SharedPreferences:
class Preference<A>(private val key: String, private val defaultValue: A) {

    private val prefsLazy: Lazy<SharedPreferences> = lazy {
        GameApplication.getContext().getSharedPreferences(
            GameApplication.getContext().packageName,
            Context.MODE_PRIVATE)
    }

    /**
     * The branch follows the default's type, not the stored one: with an Int default, a String
     * saved under the same key makes getInt throw, and the catch returns the default.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): A {
        val d: Any? = defaultValue
            // A null result from any branch trips the !! below and is caught, so a null default
            // also comes back through the catch.
            try {
                // A missing value falls back to the default through the catch below
                return when(d) {
                    is Long -> prefsLazy.value.getLong(key, d)
                    is Int -> prefsLazy.value.getInt(key, d)
                    is String -> prefsLazy.value.getString(key, d)
                    is Float -> prefsLazy.value.getFloat(key, d)
                    is Boolean -> prefsLazy.value.getBoolean(key, d)
                    else -> {
                        // The serialized default is the fallback, so a missing key still takes the
                        // full serialize and deserialize round trip.
                        deserialize(prefsLazy.value.getString(key, serialize(d)) ?: "")
                    }
                }!! as A
            } catch (e: Exception) {
                return defaultValue
            }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: A) {
        return try {
            prefsLazy.value.edit().run {
                val v: Any? = value
                // Each branch returns the same Editor, so apply() writes asynchronously whichever
                // put ran.
                when(v) {
                    is Long -> putLong(key, v)
                    is Int -> putInt(key, v)
                    is String -> putString(key, v)
                    is Float -> putFloat(key, v)
                    is Boolean -> putBoolean(key, v)
                    else -> {
                        // A value that cannot be serialized throws here, and the empty catch
                        // leaves the stored value unchanged.
                        putString(key, serialize(v))
                    }
                }.apply()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Deserialize a string  to the object
     * @param data String that store the serialized object
     * @return deserialized class object
     */
    private fun <A> deserialize(data: String): A {
        // Reverses serialize: ISO-8859-1 turns each char back into one byte, restoring the exact
        // stream bytes.
        val decodedData = URLDecoder.decode(data, "UTF-8")
        val stream: ByteArrayInputStream =
            ByteArrayInputStream(decodedData.toByteArray(Charset.forName("ISO-8859-1")))
        val inputStream: ObjectInputStream = ObjectInputStream(stream)
        val store = inputStream.readObject()
        inputStream.close()
        stream.close()
        return store as A
    }

    /**
     * Serialize an object to string
     * @param obj The object need to be serialized
     * @return String that store the serialized object
     */
    private fun <A> serialize(obj: A): String {
        val stream: ByteArrayOutputStream = ByteArrayOutputStream()
        val outputStream = ObjectOutputStream(stream)
        outputStream.writeObject(obj)
        // ISO-8859-1 maps every byte to one char, so binary output survives as a String, and URL
        // encoding keeps it plain text.
        val content = URLEncoder.encode(stream.toString("ISO-8859-1"), "UTF-8")
        outputStream.close()
        stream.close()
        return content
    }

}
