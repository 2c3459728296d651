/*
 * Accepts a non-null address whose trimmed text matches Android's email pattern; null is rejected
 * instead of throwing.
 */
package app.dalnetro.util;

import android.util.Patterns;

public class EmailValidator {
    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
