/*
 * Declares an empty interface that only inherits GameBridge's calls and adds no members.
 */
package app.bridge

interface BridgeContract : GameBridge {
}
