/*
 * Receives an A/B request's outcome: the response text, or an error text with its HTTP status or
 * -1.
 */
package app.setup

interface AdRequestCallback {
    fun onError(errorMessage: String, statusCode: Int)

    fun onResponse(response: String)
}
