/*
 * Declares six bridge calls: game entry and exit, payment, ads, video watching and banner
 * visibility.
 */
package app.bridge

interface GameBridge {
  fun EnterGameBridge()

  fun QuitGameBridge()

  fun PayBridge(productId: String)

  fun PlayAdsBridge(adType: Int, entrance: String)

  fun WatchVideoBridge()

  fun SetBannerActiveBridge(active: Boolean)
}
