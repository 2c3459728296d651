/*
 * Thrown when an A/B request cannot be built; its message is also kept as errorMessage.
 */
package app.setup.error

class AdRequestException(val errorMessage: String) : Exception(errorMessage)
