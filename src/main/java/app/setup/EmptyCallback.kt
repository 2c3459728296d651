/*
 * Supplies a StartupConfig.Listener that overrides nothing, passed to StartupConfig.Builder by
 * createStartupConfig.
 */
package app.setup

import modules.commerce.sdk.buychannel.StartupConfig

object EmptyCallback : StartupConfig.Listener {
}
