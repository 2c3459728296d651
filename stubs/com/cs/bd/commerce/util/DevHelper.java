/* Stand-in for the maker's commerce utilities (com.cs.bd.commerce.util.DevHelper): keeps the
 * package that registered with the commerce SDKs. */
package com.cs.bd.commerce.util;

public class DevHelper {
    public static String register;

    public static void setRegister(String packageName) {
        register = packageName;
    }
}
